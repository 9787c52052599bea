/*
 * Makes XMLEncoder write a LocaleContextType as a call to LocaleContextType.valueOf with the
 * constant's toString() text. Decoding therefore round-trips only while toString() returns a name
 * valueOf accepts. Equal instances count as already matching, so nothing more is written for them.
 */
package com.zaltero.globalization;

import com.zaltero.globalization.util.LocaleContextType;

import java.beans.Encoder;
import java.beans.Expression;
import java.beans.PersistenceDelegate;

class LocaleContextTypeEnumDelegate extends PersistenceDelegate
{
   static final String _classRevision_ = "$Revision$"; //$NON-NLS-1$

   @Override
   protected Expression instantiate (final Object oldInstance,
      final Encoder out)
   {
      final LocaleContextType contextType =
         (LocaleContextType) oldInstance;
      return new Expression (contextType, LocaleContextType.class,
         "valueOf", new Object[] { contextType.toString () }); //$NON-NLS-1$
   }

   @Override
   protected boolean mutatesTo (final Object oldInstance,
      final Object newInstance)
   {
      return oldInstance.equals (newInstance);
   }

}
