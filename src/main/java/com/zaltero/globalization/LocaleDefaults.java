/*
 * Shared default values for locale contexts; the UNDEFINED_ constants are null, which
 * LocaleContext's set-once setters treat as not yet set.
 */
package com.zaltero.globalization;

public final class LocaleDefaults
{

   static final String _classRevision_ = "$Revision$"; //$NON-NLS-1$

   public static final String INVARIANT_LOCALE = "en"; //$NON-NLS-1$

   public static final String UNDEFINED_ACCEPTED_LOCALES = null;

   public static final String UNDEFINED_PREFERRED_LOCALE = null;

   public static final String INVARIANT_TIMEZONE_ID = "UTC"; //$NON-NLS-1$

   public static final String UNDEFINED_TIMEZONE_ID = null;

   private LocaleDefaults ()
   {
   }

}
