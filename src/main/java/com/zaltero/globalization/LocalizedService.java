/*
 * Base for localized services: holds the locale context a service works in, set by
 * setLocaleContext and null until then.
 */
package com.zaltero.globalization;

public abstract class LocalizedService implements LocalizedServiceInterface
{
   static final String _classRevision_ = "$Revision$"; //$NON-NLS-1$

   private LocaleContextInterface context;

   protected LocalizedService ()
   {
   }

   @Override
   public LocaleContextInterface getLocaleContext ()
   {
      return this.context;
   }

   @Override
   public void setLocaleContext (LocaleContextInterface localeContext)
   {
      this.context = localeContext;
   }
}
