package com.zaltero.globalization.util;

/**
 * Display-exportable locale object. This will contain the Locale in display context.
 */
public class LocaleDisplay implements LocaleDisplayInterface {

	/* $Revision$ */
	final static String _classRevision_ = "$Revision$"; //$NON-NLS-1$
	private static final long serialVersionUID = 1L;

	/** Display country of the locale. */
	private String displayCountry = null;

	/** Display language of the locale. */
	private String displayLanguage = null;

	/** Display name of the locale. */
	private String displayName = null;

	/** Display variant of the locale. */
	private String displayVariant = null;

	/** Locale ID. */
	private String localeId = null;

	/**
	 * Constructor.
	 * 
	 * @param locId
	 *            Locale ID; must not be null.
	 */
	public LocaleDisplay(String locId) {
		// Rejecting null here means compareTo, equals and hashCode never fail on this object's own
		// id.
		if (locId == null) {
			throw new IllegalArgumentException();
		}

		localeId = locId;
	}

	/**
	 * Compare this object to another by locale ID.
	 * 
	 * @param otherDisplay
	 *            The other object to compare to.
	 * 
	 * @return 0 if equal. Less than/greater than 0 if less than/greater than specified object.
	 */
	@Override
	public int compareTo(LocaleDisplayInterface otherDisplay) {
		if (otherDisplay == null) {
			throw new NullPointerException();
		}

		// Plain case-sensitive String ordering. For example, "de_DE" sorts before "en_US", and
		// "en" before "en_US".
		return getLocaleId().compareTo(otherDisplay.getLocaleId());
	}

	/**
	 * Determine equality by locale ID. The display contents are not included.
	 * 
	 * @param otherDisplay
	 *            Other object to compare to.
	 * 
	 * @return true if equal, or otherwise false.
	 */
	@Override
	public boolean equals(Object otherDisplay) {
		// Any LocaleDisplayInterface implementation with the same id counts as equal, and null
		// gives false. The display texts are ignored.
		if (!(otherDisplay instanceof LocaleDisplayInterface)) {
			return false;
		}

		return compareTo((LocaleDisplayInterface) otherDisplay) == 0;
	}

	@Override
	public String getDisplayCountry() {
		return this.displayCountry;
	}

	@Override
	public String getDisplayLanguage() {
		return this.displayLanguage;
	}

	@Override
	public String getDisplayName() {
		return this.displayName;
	}

	@Override
	public String getDisplayVariant() {
		return this.displayVariant;
	}

	@Override
	public String getLocaleId() {
		return this.localeId;
	}

	@Override
	public int hashCode() {
		// Based on the id only, which keeps it consistent with equals and compareTo.
		return getLocaleId().hashCode();
	}

	/**
	 * Sets the display name of the country. Can only be set once.
	 * 
	 * @param displayCountry
	 *            Country in display context.
	 */
	public void setDisplayCountry(String displayCountry) {

		// Set-once rule: a second non-null value throws IllegalStateException. Passing null leaves
		// the field unset, so it can be set again later.
		if (this.displayCountry != null) {
			throw new IllegalStateException();
		}

		this.displayCountry = displayCountry;
	}

	/**
	 * Sets the display name of language. Can only be set once.
	 * 
	 * @param displayLanguage
	 *            Language in display context.
	 */
	public void setDisplayLanguage(String displayLanguage) {

		// Same set-once rule as the country.
		if (this.displayLanguage != null) {
			throw new IllegalStateException();
		}

		this.displayLanguage = displayLanguage;
	}

	/**
	 * Sets the display name. Can only be set once.
	 * 
	 * @param displayName
	 *            Name in display context.
	 */
	public void setDisplayName(String displayName) {

		// Same set-once rule as the country.
		if (this.displayName != null) {
			throw new IllegalStateException();
		}

		this.displayName = displayName;
	}

	/**
	 * Sets the display variant. Can only be set once.
	 * 
	 * @param displayVariant
	 *            Variant in display context.
	 */
	public void setDisplayVariant(String displayVariant) {

		// Same set-once rule as the country.
		if (this.displayVariant != null) {
			throw new IllegalStateException();
		}

		this.displayVariant = displayVariant;
	}
}
