/*
 * Holds the key names looked up in the Config resource bundle through XPropertyUtil.get, where
 * each key's string equals its constant name. PROP_FILE instead names the bundle itself. The keys
 * cover WSDL and URL endpoints for the document-format, xRevise and data-source services, with
 * variants marked QA, UAT, UAT2 and MOD.
 */
package com.melnomex.client.constants;

/**
 * Keys of the entries in the Config properties file.
 * 
 */

public class XpressionConstant {
	
	public static final String XPRESSION_WSDL_URL="XPRESSION_WSDL_URL";
	public static final String XML_FILE_PATH="XML_FILE_PATH";
	public static final String ENVIRONMENT="ENVIRONMENT";
	public static final String XPRESSION_WSDL_URL_DOCFORMAT_QA="XPRESSION_WSDL_URL_DOCFORMAT_QA";
	public static final String XPRESSION_WSDL_DEV_XREVISE="XPRESSION_WSDL_DEV_XREVISE";
	public static final String XPRESSION_WSDL_QA_XREVISE="XPRESSION_WSDL_QA_XREVISE";
	public static final String XPRESSION_WSDL_URL_QA="XPRESSION_WSDL_URL_QA";
	public static final String XPRESSION_URL_DEV="XPRESSION_URL_DEV";
	public static final String XPRESSION_URL_QA="XPRESSION_URL_QA";
	
	/**
	 * Base name passed to ResourceBundle.getBundle, so the values come from Config.properties on
	 * the classpath or from a locale-specific variant of it.
	 */
	public static final String PROP_FILE="Config";
	public static final String XPRESSION_WSDL_URL_DOCFORMAT="XPRESSION_WSDL_URL_DOCFORMAT";
	public static final String XPRESSION_WSDL_DS="XPRESSION_WSDL_DS";
	public static final String XPRESSION_WSDL_OD="XPRESSION_WSDL_OD";
	
	public static final String XPRESSION_WSDL_URL_DOCFORMAT_MOD="XPRESSION_WSDL_URL_DOCFORMAT_MOD";
	public static final String XPRESSION_WSDL_URL_DOCFORMAT_UAT="XPRESSION_WSDL_URL_DOCFORMAT_UAT";
	public static final String XPRESSION_WSDL_URL_DOCFORMAT_UAT2="XPRESSION_WSDL_URL_DOCFORMAT_UAT2";
	public static final String XPRESSION_WSDL_URL_MOD="XPRESSION_WSDL_URL_MOD";
	public static final String XPRESSION_WSDL_DEV_XREVISE_MOD="XPRESSION_WSDL_DEV_XREVISE_MOD";
	public static final String XPRESSION_WSDL_DS_MOD="XPRESSION_WSDL_DS_MOD";
	public static final String XPRESSION_WSDL_OD_MOD="XPRESSION_WSDL_OD_MOD";
	
	/**
	 * The private constructor stops other classes from creating instances.
	 */
	private XpressionConstant() {
	  }
}
