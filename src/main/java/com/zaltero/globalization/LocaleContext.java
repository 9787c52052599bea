/*
 * Holds a locale context: accepted, preferred and supported locales, a timezone id, a context
 * type, and a per-instance property map. Each of the five values can be assigned once; its setter
 * throws IllegalStateException if the field is already non-null, so a context is filled after
 * construction and then only read. Two shared instances, ADMIN and INVARIANT, are built when the
 * class loads. Java serialization writes the five values under fixed stream names through
 * writeObject and readObject, which reuse the set-once setters; the property map is not
 * serialized.
 */
package com.zaltero.globalization;

import com.zaltero.globalization.util.LocaleContextType;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.joda.time.DateTimeZone;

public class LocaleContext implements LocaleContextInterface
{
   static final String _classRevision_ = "$Revision$"; //$NON-NLS-1$
   private static final long serialVersionUID = 1L;

   /**
    * Built once from the JVM default locale in Locale.toString form, such as en_US, and the Joda
    * default zone; later changes to those defaults do not reach it.
    */
   public static final LocaleContextInterface ADMIN =
      createAdminLocaleContext ();

   /**
    * Uses LocaleDefaults' invariant locale and UTC zone, so it does not follow JVM defaults.
    */
   public static final LocaleContextInterface INVARIANT =
      createInvariantLocaleContext ();

   private static LocaleContextInterface createAdminLocaleContext ()
   {
      LocaleContext context = new LocaleContext ();
      context.setLocaleContextType (LocaleContextType.ADMIN);
      context.setAcceptedLocales (LocaleDefaults.UNDEFINED_ACCEPTED_LOCALES);
      context.setPreferredLocale (context.getRuntimeLocale ());
      context.setTimezoneId (context.getRuntimeTimezoneId ());
      context.setSupportedLocales (GlobalizationService.getSupportedLocales ());
      return context;
   }

   private static LocaleContextInterface createInvariantLocaleContext ()
   {
      LocaleContext context = new LocaleContext ();
      context.setLocaleContextType (LocaleContextType.INVARIANT);
      context.setAcceptedLocales (LocaleDefaults.UNDEFINED_ACCEPTED_LOCALES);
      context.setTimezoneId (LocaleDefaults.INVARIANT_TIMEZONE_ID);
      context.setPreferredLocale (LocaleDefaults.INVARIANT_LOCALE);
      context.setSupportedLocales (GlobalizationService.getSupportedLocales ());
      return context;
   }

   /**
    * Fixes the serialized form apart from the Java field names: timezoneId is written as
    * timeZoneId and localeContextType as contextType. writeObject and readObject must use exactly
    * these names and types.
    */
   private static final ObjectStreamField[] serialPersistentFields =
   {new ObjectStreamField ("acceptedLocales", String.class), //$NON-NLS-1$

   new ObjectStreamField ("preferredLocale", String.class), //$NON-NLS-1$

   new ObjectStreamField ("supportedLocales", String[].class), //$NON-NLS-1$

   new ObjectStreamField ("timeZoneId", String.class), //$NON-NLS-1$

   new ObjectStreamField ("contextType", LocaleContextType.class) }; //$NON-NLS-1$

   /**
    * Both defaults are null, so the first setter call on a new context passes the set-once check.
    */
   private String acceptedLocales =
         LocaleDefaults.UNDEFINED_ACCEPTED_LOCALES;
   private String preferredLocale =
         LocaleDefaults.UNDEFINED_PREFERRED_LOCALE;
   private String[] supportedLocales = null;
   private LocaleContextType localeContextType = null;
   private String timezoneId = null;
   /**
    * ConcurrentHashMap rejects null keys and values, so getContextProperty and putContextProperty
    * throw NullPointerException on them.
    */
   private transient Map<String, Object> contextCache =
            new ConcurrentHashMap<String, Object> ();

   /**
    * Null means unset. A setter given null leaves its field unset, so that setter may be called
    * again.
    */
   private void assertIsNotSet (LocaleContextType field)
   {
      if (field != null)
         throw new IllegalStateException ();
   }

   private void assertIsNotSet (String field)
   {
      if (field != null)
         throw new IllegalStateException ();
   }

   private void assertIsNotSet (String[] field)
   {
      if (field != null)
         throw new IllegalStateException ();
   }

   @Override
   public String getAcceptedLocales ()
   {
      return acceptedLocales;
   }

   @Override
   public LocaleContextInterface getAdminLocaleContext ()
   {
      // Asks the global provider on each call, so the result follows setAdminLocaleAndTimezone,
      // not this context's values.
      return GlobalizationService.getProvider ().getAdminLocaleContext ();
   }

   @Override
   public LocaleContextInterface getInvariantLocaleContext ()
   {
      return INVARIANT;
   }

   @Override
   public LocaleContextType getLocaleContextType ()
   {
      return localeContextType;
   }

   @Override
   public String getPreferredLocale ()
   {
      return preferredLocale;
   }

   public String getRuntimeLocale ()
   {
      return Locale.getDefault ().toString ();
   }

   public String getRuntimeTimezoneId ()
   {
      return DateTimeZone.getDefault ().getID ();
   }

   @Override
   public String[] getSupportedLocales ()
   {
      return supportedLocales;
   }

   @Override
   public String getTimezoneId ()
   {
      return timezoneId;
   }

   private void readObject (ObjectInputStream stream)
      throws IOException, ClassNotFoundException
   {
      // transient fields are not initialized on deserialization
      contextCache = new ConcurrentHashMap<String, Object> ();

      // Field initializers do not run during deserialization, so all five fields are null here and
      // each set-once setter passes. Missing stream fields get the listed defaults.
      ObjectInputStream.GetField fields = stream.readFields ();

      setAcceptedLocalesInner (
         ((String) fields.get ("acceptedLocales", //$NON-NLS-1$
            LocaleDefaults.UNDEFINED_ACCEPTED_LOCALES)));

      setPreferredLocaleInner (
         (String) fields.get ("preferredLocale", //$NON-NLS-1$
            LocaleDefaults.UNDEFINED_PREFERRED_LOCALE));

      setSupportedLocalesInner (
         ((String[]) fields.get ("supportedLocales", //$NON-NLS-1$
            null)));

      setTimezoneIdInner (
         (String) fields.get ("timeZoneId", //$NON-NLS-1$
            DateTimeZone.getDefault ().getID ()));

      setLocaleContextTypeInner (
         (LocaleContextType) fields.get ("contextType", //$NON-NLS-1$
            null));
   }

   public void setAcceptedLocales (String locales)
   {
      setAcceptedLocalesInner (locales);
   }

   private void setAcceptedLocalesInner (String locales)
   {
      assertIsNotSet (acceptedLocales);
      this.acceptedLocales = locales;
   }

   public void setLocaleContextType (LocaleContextType contextType)
   {
      setLocaleContextTypeInner (contextType);
   }

   private void setLocaleContextTypeInner (LocaleContextType contextType)
   {
      assertIsNotSet (this.localeContextType);
      this.localeContextType = contextType;
   }

   public void setPreferredLocale (String locale)
   {
      setPreferredLocaleInner (locale);
   }

   private void setPreferredLocaleInner (String locale)
   {
      assertIsNotSet (this.preferredLocale);
      this.preferredLocale = locale;
   }

   public void setSupportedLocales (String[] locales)
   {
      setSupportedLocalesInner (locales);
   }

   private void setSupportedLocalesInner (String[] locales)
   {
      assertIsNotSet (this.supportedLocales);
      this.supportedLocales = locales;
   }

   public void setTimezoneId (String timezone)
   {
      setTimezoneIdInner (timezone);
   }

   private void setTimezoneIdInner (String timezone)
   {
      assertIsNotSet (this.timezoneId);

      // Null or empty input stores the Joda default zone's ID; if that zone is UTC, UTC is stored.
      // The field is therefore non-null after any call, so a second call always throws.
      if (timezone == null || timezone.length () == 0)
         this.timezoneId = DateTimeZone.getDefault ().getID ();
      else
         this.timezoneId = timezone;
   }

   private void writeObject (ObjectOutputStream stream) throws IOException
   {
      ObjectOutputStream.PutField fields = stream.putFields ();

      // Reads through the getters and writes under the serialPersistentFields names; contextCache
      // is left out.
      fields.put ("acceptedLocales", getAcceptedLocales ()); //$NON-NLS-1$
      fields.put ("preferredLocale", getPreferredLocale ()); //$NON-NLS-1$
      fields.put ("supportedLocales", getSupportedLocales ()); //$NON-NLS-1$
      fields.put ("timeZoneId", getTimezoneId ()); //$NON-NLS-1$
      fields.put ("contextType", getLocaleContextType ()); //$NON-NLS-1$

      stream.writeFields ();
   }

   @Override
   public Object getContextProperty (String key)
   {
      // Returns null for an absent key.
      return contextCache.get (key);
   }

   @Override
   public void putContextProperty (String key, Object value)
   {
      contextCache.put (key, value);
   }
}
