/*
 * Reads string values from the Config resource bundle by key. Each get fetches the bundle again
 * for the default locale and throws MissingResourceException when the key is absent.
 */
package com.melnomex.client.util;

import com.melnomex.client.constants.XpressionConstant;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This class is for getting properties file.
 * 
 */

public final class XPropertyUtil {
	
	private XPropertyUtil() {
	}
	
	private static ResourceBundle getBundles(String filename){
		Locale currentLocale =Locale.getDefault();
	    return ResourceBundle.getBundle(filename,currentLocale);
	  }
	
	 public static String get(String key){
		  ResourceBundle  messages = getBundles(XpressionConstant.PROP_FILE);
		  return messages.getString(key);
	  }
}
