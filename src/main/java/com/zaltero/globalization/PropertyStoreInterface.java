package com.zaltero.globalization;

/**
 * Key/value store for application properties.
 */

public interface PropertyStoreInterface
{

   String getProperty (String class_and_property);

   void setProperty (String class_and_property, String value);
}
