package com.zaltero.globalization.impl;

import com.ibm.icu.lang.UCharacter;
import com.ibm.icu.text.BreakIterator;
import com.ibm.icu.text.Collator;
import com.ibm.icu.text.Normalizer;
import com.ibm.icu.text.StringSearch;
import com.ibm.icu.util.ULocale;
import com.zaltero.globalization.TextGlobalizationService;
import com.zaltero.globalization.util.BreakIteratorType;
import com.zaltero.globalization.util.CollatorCompareType;
import com.zaltero.globalization.util.NormalizationForm;

import java.util.Arrays;

/**
 * The Text service which provides locale-sensitive text related operations.
 * These operations include string normalization, comparison, truncation and
 * specialized casing operations.
 * 
 */
public class IcuTextGlobalizationService
        extends TextGlobalizationService
{
    static final String _classRevision_ = "$Revision$";

    /**
     * Default constructor.
     */
    public IcuTextGlobalizationService()
    {

    }


    /*
     * (non-Javadoc)
     * 
     * @see
     * com.zaltero.globalization.TextGlobalizationService#areEqual(java.lang
     * .String, java.lang.String)
     */
    @Override
    public boolean areEqual(String string1, String string2)
    {
        return compare(string1, string2) == 0;
    }


    /*
     * (non-Javadoc)
     * 
     * @see
     * com.zaltero.globalization.TextGlobalizationService#areEqualIgnoreCase
     * (java.lang.String, java.lang.String)
     */
    @Override
    public boolean areEqualIgnoreCase(String string1, String string2)
    {
        return compareIgnoreCase(string1, string2) == 0;
    }


    /*
     * (non-Javadoc)
     * 
     * @see com.zaltero.globalization.TextGlobalizationService#compare(java.
     * lang.String, java.lang.String)
     */
    @Override
    public int compare(String string1, String string2)
    {
        Collator collator = getCollator();
        // Strength is set on each call rather than relied on, because compareIgnoreCase and sort
        // also set a strength through getCollator().
        collator.setStrength(convertToCollatorEnum(CollatorCompareType.LETTERS_ACCENTS_CASE));

        return collator.compare(string1, string2);
    }


    /*
     * (non-Javadoc)
     * 
     * @see
     * com.zaltero.globalization.TextGlobalizationService#compareIgnoreCase(
     * java.lang.String, java.lang.String)
     */
    @Override
    public int compareIgnoreCase(String string1, String string2)
    {
        Collator collator = getCollator();
        // SECONDARY strength ignores case but still tells accents apart, so "résumé" and "RESUME"
        // compare unequal.
        collator.setStrength(convertToCollatorEnum(CollatorCompareType.LETTERS_ACCENTS));

        // Full case folding first, so that for instance "Straße" and "STRASSE" compare equal
        return collator.compare(UCharacter.foldCase(string1, true), UCharacter.foldCase(string2, true));
    }


    /*
     * (non-Javadoc)
     * 
     * @see
     * com.zaltero.globalization.TextGlobalizationService#concatenate(java
     * .lang.String, java.lang.String,
     * com.zaltero.globalization.util.NormalizationForm)
     */
    @Override
    public String concatenate(String left, String right, NormalizationForm form)
    {
        // The joined string is normalized as a whole, because a combining mark at the start of
        // right may compose with the end of left.
        return normalize(left.concat(right), form);
    }


    /*
     * (non-Javadoc)
     * 
     * @see com.zaltero.globalization.TextGlobalizationService#contains(java.
     * lang.String, java.lang.String)
     */
    @Override
    public boolean contains(String source, String search)
    {
        return indexOf(source, search) > -1;
    }


    private int convertToCollatorEnum(CollatorCompareType type)
    {
        // A null type throws NullPointerException here. Unlisted values fall back to TERTIARY, the
        // strength compare() uses.
        switch (type)
        {
        case LETTERS:
            return Collator.PRIMARY;
        case LETTERS_ACCENTS:
            return Collator.SECONDARY;
        case LETTERS_ACCENTS_CASE:
            return Collator.TERTIARY;
        case LETTERS_ACCENTS_CASE_PUNCTUATION:
            return Collator.QUATERNARY;
        case IDENTICAL:
            return Collator.IDENTICAL;
        default:
            return Collator.TERTIARY;

        }
    }


    private Normalizer.Mode convertToNormalizerMode(NormalizationForm form)
    {
        switch (form)
        {
        case NFC:
            return Normalizer.NFC;
        case NFD:
            return Normalizer.NFD;
        case NFKC:
            return Normalizer.NFKC;
        case NFKD:
            return Normalizer.NFKD;
        case NONE:
            // NONE leaves text unchanged when passed to normalize.
            return Normalizer.NONE;
        default:
            return Normalizer.DEFAULT;
        }
    }


    /*
     * (non-Javadoc)
     * 
     * @see
     * com.zaltero.globalization.TextGlobalizationService#endsWith(java.lang
     * .String, java.lang.String)
     */
    @Override
    public boolean endsWith(String source, String suffix)
    {
        if (suffix.length() == 0)
        {
            return true;
        }

        if ((source.length() == 0) && (suffix.length() > 0))
        {
            return false;
        }

        StringSearch search = getStringSearch(suffix, source, CollatorCompareType.LETTERS_ACCENTS_CASE);
        // locate the last match
        int searchResult = search.last();
        if (searchResult == StringSearch.DONE)
        {
            return false;
        }

        // A match counts only if it ends exactly at the source's end. For source "abc" and suffix
        // "bc", the last match starts at 1 with length 2, and 1 + 2 == 3. Collation-equal matches
        // can differ in length from the suffix, so the match length is used rather than
        // suffix.length().
        return (search.getMatchStart() + search.getMatchLength()) == source.length();
    }


    /*
     * (non-Javadoc)
     * 
     * @see
     * com.zaltero.globalization.TextGlobalizationService#endsWithIgnoreCase
     * (java.lang.String, java.lang.String)
     */
    @Override
    public boolean endsWithIgnoreCase(String source, String suffix)
    {
        if (suffix.length() == 0)
        {
            return true;
        }

        if ((source.length() == 0) && (suffix.length() > 0))
        {
            return false;
        }

        StringSearch search = getStringSearch(suffix, source, CollatorCompareType.LETTERS_ACCENTS);
        // locate the last match
        int searchResult = search.last();
        if (searchResult == StringSearch.DONE)
        {
            return false;
        }

        // A match counts only if it ends at the source's end. SECONDARY strength ignores case
        // differences but still tells accents apart.
        return (search.getMatchStart() + search.getMatchLength()) == source.length();
    }


    protected BreakIterator getBreakIterator(BreakIteratorType type)
    {
        return getServiceHelper().getBreakIterator(type);
    }


    protected Collator getCollator()
    {
        return getServiceHelper().getCollator();
    }


    protected IcuServiceHelper getServiceHelper()
    {
        if (serviceHelper == null)
        {
            // Created on first use and then reused for the rest of this instance's life.
            serviceHelper = new IcuServiceHelper(this);
        }
        return serviceHelper;
    }
    private IcuServiceHelper serviceHelper;


    /**
     * Retrieve the String search utility for the target text to search for
     * the pattern in.
     * 
     * @param pattern
     * @param target
     * @param strength
     *            - the comparison strength to use
     * @return
     */
    protected StringSearch getStringSearch(String pattern, String target, CollatorCompareType strength)
    {
        return getServiceHelper().getStringSearch(pattern, target, convertToCollatorEnum(strength));
    }


    protected ULocale getULocale()
    {
        return getServiceHelper().getUnicodeLocale();
    }


    /*
     * (non-Javadoc)
     * 
     * @see com.zaltero.globalization.TextGlobalizationService#indexOf(java.
     * lang.String, java.lang.String)
     */
    @Override
    public int indexOf(String source, String search)
    {
        if (search.length() == 0)
        {
            // An empty search matches at 0, as String.indexOf("") does. The early returns keep
            // empty strings out of StringSearch.
            return 0;
        }

        if ((source.length() == 0) && (search.length() > 0))
        {
            return -1;
        }

        StringSearch searchIterator = getStringSearch(search, source, CollatorCompareType.LETTERS_ACCENTS_CASE);

        // locate the first match
        int position = searchIterator.first();
        if (position != StringSearch.DONE)
        {
            // The position is a UTF-16 offset into source.
            return position;
        }
        return -1;
    }


    /*
     * (non-Javadoc)
     * 
     * @see com.zaltero.globalization.TextGlobalizationService#isNormalized
     * (java.lang.String, com.zaltero.globalization.util.NormalizationForm)
     */
    @Override
    public boolean isNormalized(String source, NormalizationForm form)
    {
        Normalizer.Mode mode = convertToNormalizerMode(form);
        // An options value of 0 applies no extra normalization options.
        return Normalizer.isNormalized(source, mode, 0);
    }


    /*
     * (non-Javadoc)
     * 
     * @see com.zaltero.globalization.TextGlobalizationService#lastIndexOf
     * (java.lang.String, java.lang.String)
     */
    @Override
    public int lastIndexOf(String source, String search)
    {
        if (search.length() == 0)
        {
            // An empty search matches at the end, as String.lastIndexOf("") does.
            return source.length();
        }

        if (source.length() == 0)
        {
            return -1;
        }

        StringSearch searchIterator = getStringSearch(search, source, CollatorCompareType.LETTERS_ACCENTS_CASE);

        // locate the last match
        int position = searchIterator.last();
        if (position != StringSearch.DONE)
        {
            return position;
        }

        return -1;

    }


    /*
     * (non-Javadoc)
     * 
     * @see
     * com.zaltero.globalization.TextGlobalizationService#normalize(java.lang
     * .String, com.zaltero.globalization.util.NormalizationForm)
     */
    @Override
    public String normalize(String source, NormalizationForm form)
    {
        Normalizer.Mode mode = convertToNormalizerMode(form);

        return Normalizer.normalize(source, mode);
    }


    /*
     * (non-Javadoc)
     * 
     * @see com.zaltero.globalization.TextGlobalizationService#sort(java.lang
     * .String[])
     */
    @Override
    public String[] sort(String[] text)
    {
        Collator collator = getCollator();
        collator.setStrength(convertToCollatorEnum(CollatorCompareType.LETTERS_ACCENTS_CASE));

        // The array is sorted in place and the same array is returned.
        Arrays.sort(text, collator);
        return text;
    }


    /*
     * (non-Javadoc)
     * 
     * @see
     * com.zaltero.globalization.TextGlobalizationService#startsWith(java.
     * lang.String, java.lang.String)
     */
    @Override
    public boolean startsWith(String source, String prefix)
    {
        if (prefix.length() == 0)
        {
            return true;
        }

        if ((source.length() == 0) && (prefix.length() > 0))
        {
            return false;
        }

        StringSearch search = getStringSearch(prefix, source, CollatorCompareType.LETTERS_ACCENTS_CASE);

        // locate the first match
        int searchResult = search.first();
        if (searchResult == StringSearch.DONE)
        {
            return false;
        }

        // A first match found later in the source means the prefix occurs but does not start the
        // source.
        return search.getMatchStart() == 0;
    }


    /*
     * (non-Javadoc)
     * 
     * @see com.zaltero.globalization.TextGlobalizationService#startsWithIgnoreCase
     * (java.lang.String, java.lang.String)
     */
    @Override
    public boolean startsWithIgnoreCase(String source, String prefix)
    {
        if (prefix.length() == 0)
        {
            return true;
        }

        if ((source.length() == 0) && (prefix.length() > 0))
        {
            return false;
        }

        StringSearch search = getStringSearch(prefix, source, CollatorCompareType.LETTERS_ACCENTS);
        // locate the first match
        int searchResult = search.first();
        if (searchResult == StringSearch.DONE)
        {
            return false;
        }

        return search.getMatchStart() == 0;
    }


    /*
     * (non-Javadoc)
     * 
     * @see
     * com.zaltero.globalization.TextGlobalizationService#substring(java.lang
     * .String, int, int)
     */
    @Override
    public String substring(String source, int startIndex, int endIndex)
            throws IndexOutOfBoundsException
    {

        // check bounds
        if (startIndex < 0 || endIndex > source.length() || startIndex > endIndex)
        {
            throw new IndexOutOfBoundsException();
        }

        // Java's substring method includes the start of beginIndex, but not the
        // end of endIndex
        if (startIndex == source.length())
        {
            return "";
        }

        BreakIterator breakIterator = getBreakIterator(BreakIteratorType.CHARACTER);
        breakIterator.setText(source);

        // adjust the start index up by one to ensure that the start character
        // is included
        int actualStart = breakIterator.following(startIndex - 1);

        // adjust the end index down by one to ensure that the end chracter is
        // not included
        int actualEnd = breakIterator.preceding(endIndex + 1);
        return source.substring(actualStart, actualEnd);
    }


    /*
     * (non-Javadoc)
     * 
     * @see com.zaltero.globalization.TextGlobalizationService#substringCharacters(
     * java.lang.String, int, int)
     */
    @Override
    public String substringCharacters(String source, int startIndex, int endIndex)
            throws IndexOutOfBoundsException
    {

        // check bounds
        if (startIndex < 0 || endIndex > source.length() || startIndex > endIndex)
        {
            throw new IndexOutOfBoundsException();
        }

        // Java's substring method includes the start of beginIndex, but not the
        // end of endIndex
        if (startIndex == source.length())
        {
            return "";
        }

        BreakIterator breakIterator = getBreakIterator(BreakIteratorType.CHARACTER);
        breakIterator.setText(source);

        // move to the boundary before the startIndex-th character
        breakIterator.first();
        int actualStart =
                (startIndex == 0) ? breakIterator.first() : breakIterator.next(startIndex);

        // advance by the number of characters requested, clamping to the end
        int actualEnd = breakIterator.next(endIndex - startIndex);
        // next() returns DONE when asked to move past the last boundary, so a count beyond the end
        // is cut back to the end of the text.
        if (actualEnd == BreakIterator.DONE)
        {
            actualEnd = breakIterator.last();
        }

        return source.substring(actualStart, actualEnd);
    }


    /*
     * (non-Javadoc)
     * 
     * @see com.zaltero.globalization.TextGlobalizationService#toLowerCase
     * (java.lang.String)
     */
    @Override
    public String toLowerCase(String source)
    {
        return UCharacter.toLowerCase(getULocale(), source);
    }


    /* (non-Javadoc)
     * @see com.zaltero.globalization.TextGlobalizationService#toTitleCase(java.lang.String)
     */
    @Override
    public String toTitleCase(String source)
    {
        // The word break iterator decides which letter starts each word. The helper's locale
        // selects rules such as Turkish dotted and dotless i.
        return UCharacter.toTitleCase(getULocale(), source, getBreakIterator(BreakIteratorType.WORD));
    }


    /*
     * (non-Javadoc)
     * 
     * @see com.zaltero.globalization.TextGlobalizationService#toUpperCase
     * (java.lang.String)
     */
    @Override
    public String toUpperCase(String source)
    {
        return UCharacter.toUpperCase(getULocale(), source);
    }

}
