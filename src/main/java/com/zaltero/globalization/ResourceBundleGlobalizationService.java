/*
 * Looks up localized strings and integers in a ResourceBundle chosen by a resource name, the
 * locale of the service's context and an optional class loader. Every lookup goes through
 * getResourceBundle, which uses the protected resourceBundle if set. Otherwise it finds a bundle
 * with ResourceBundle.getBundle and falls back to a shared empty bundle when none exists. Integer
 * values are checked and parsed by the number service for the same context type. Without a
 * resource name, ResourceBundle.getBundle throws NullPointerException for a null name.
 */
package com.zaltero.globalization;

import com.ibm.icu.util.ULocale;
import com.zaltero.globalization.impl.IcuServiceHelper;
import com.zaltero.globalization.util.LocaleContextType;
import com.zaltero.globalization.util.NumberFormatStyle;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

/**
 * Globalization service that processes messages as {@link ResourceBundle}s.
 * 
 */
public abstract class ResourceBundleGlobalizationService extends LocalizedService
    implements ResourceBundleGlobalizationServiceInterface {
    private static Logger logger = Logger.getLogger(ResourceBundleGlobalizationService.class.getName());

    static int counter = 0;

    /**
     * Subclasses may set this directly to bypass the lookup; while it is null, getResourceBundle
     * looks the bundle up on each call.
     */
    protected ResourceBundle resourceBundle;
    private String resource;
    protected ClassLoader classLoader;

    /**
     * Unlike the two-argument form, a missing key is not defaulted: getString throws
     * MissingResourceException, and an empty value throws NumberFormatException.
     */
    public int getInteger(String id) throws NumberFormatException {
        String s = getString(id);
        if (s == null || s.length() == 0) {
            throw new NumberFormatException();
        }
        return convertToNumber(s);
    }
    
    /**
     * Utility method to convert the incoming string value to a Number
     * using the current locale context. 
     */
    public Integer convertToNumber (String s)  {
        LocaleContextInterface lc = getLocaleContext();
        LocaleContextType lct = lc.getLocaleContextType();
        // The number service is looked up by the context's type alone; a null context throws
        // NullPointerException on the line above.
        NumberGlobalizationServiceInterface numSvc = 
                GlobalizationService.getService(lct, 
                    KnownGlobalizationServices.NUMBER);
        Integer num = null;
        // Only strings the service accepts in INTEGER style reach parseAsInteger; anything else
        // becomes a NumberFormatException with no message.
        if (numSvc.isValidNumber(NumberFormatStyle.INTEGER, s))  {
            num = numSvc.parseAsInteger(s);
        }  else  {
            throw new NumberFormatException();
        }
        
        return num;
    }

    public int getInteger(String id, int defValue)
            throws NumberFormatException {
        ResourceBundle rb = getResourceBundle();
        // containsKey also searches parent bundles. A missing key or an empty value gives
        // defValue, but a present non-numeric value still throws NumberFormatException.
        String s = (rb.containsKey(id)) ? rb.getString(id) : null;
        if (s == null || s.length() == 0) {
            return defValue;
        }

        return convertToNumber(s);
    }

    protected Locale getLocale() {
        return getUnicodeLocale().toLocale();
    }

    protected ULocale getUnicodeLocale() {
        LocaleContextInterface lc = getLocaleContext();
        // No locale context means IllegalStateException; otherwise IcuServiceHelper derives the
        // ICU ULocale, which getLocale converts to a java.util.Locale.
        if (lc == null) {
            throw new IllegalStateException();
        }

        return new IcuServiceHelper(lc).getUnicodeLocale();
    }

    protected ResourceBundle getResourceBundle() {

        if (resourceBundle == null) {
            try {
                // No bundle was set, so look it up.
                String rn = getResourceName();
                Locale l = getLocale();
                // The bundle found here is returned without being stored in resourceBundle;
                // ResourceBundle.getBundle keeps its own cache.
                return findResourceBundle(rn, l);
            } catch (MissingResourceException e) {
                // With the empty bundle, getString(id) then throws MissingResourceException for
                // every key, while the defaulted getters return their defaults.
                return EmptyResourceBundle.instance();
            }
        }

        return resourceBundle;
    }
    
    /**
     * Find the resource bundle using an alternative class loader, if it
     * was specified; otherwise, use the default class loader.
     * @param resourceName
     * @param locale
     * @return the resource bundle
     */
    protected ResourceBundle findResourceBundle (final String resourceName,
        final Locale locale)  {
        
        if (this.classLoader == null)  {
            // Without a loader, getBundle uses the caller's class loader.
            return ResourceBundle.getBundle(resourceName, locale);
        }
        
        return ResourceBundle.getBundle(resourceName, locale, this.classLoader);
    }

    protected String getResourceName() {
        return this.resource;
    }

    public String getString(String id) {
        ResourceBundle rb = getResourceBundle();
        // getResourceBundle in this class never returns null, so this check matters only for an
        // overriding subclass.
        if (rb == null) {
            throw new IllegalStateException();
        }
        
        return rb.getString(id);
    }

    public String getString(String id, String defValue) {
        ResourceBundle rb = getResourceBundle();
        // A key mapped to a non-String object makes getString throw ClassCastException.
        return (rb.containsKey(id)) ? rb.getString(id) : defValue;
    }

    public void setResourceName(String resourceName) {
        // The name is set once: null throws IllegalArgumentException, and a second call throws
        // IllegalStateException even with the same name.
        if (resourceName == null) {
            throw new IllegalArgumentException("resource"); //$NON-NLS-1$
        }

        if (this.resource != null) {
            throw new IllegalStateException();
        }

        this.resource = resourceName;
    }
    
    public void setClassLoader(final ClassLoader classLoader)  {
        // May be changed at any time; null restores the default lookup in findResourceBundle.
        this.classLoader = classLoader;
    }
    
    protected ClassLoader getClassLoader()  {
        return this.classLoader;
    }

    /**
     * Empty immutable {@link ResourceBundle} implementation. This implementation
     * is used to eliminate potential null pointer exceptions in the getXXX
     * methods of {@link ResourceBundleGlobalizationService}.
     */
    public static class EmptyResourceBundle extends ResourceBundle {
        private static final ResourceBundle instance = new EmptyResourceBundle();

        private static Hashtable<String, String> hashtable = new Hashtable<String, String>(
                1);

        /**
         * Returns single instance of empty resource bundle.
         */
        public static ResourceBundle instance() {
            return instance;
        }

        private EmptyResourceBundle() {
        }

        @Override
        protected Object handleGetObject(String key) {
            // Returning null for every key makes ResourceBundle.getObject throw
            // MissingResourceException, since no parent is set.
            return null;
        }

        @Override
        public Enumeration<String> getKeys() {
            // Keys come from a table that is never filled, so the bundle lists no keys.
            return hashtable.keys();
        }
    }
}
