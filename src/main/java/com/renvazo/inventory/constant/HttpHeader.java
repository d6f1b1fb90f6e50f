/*
 * Keeps header names as lowercase constants for version, locale, collection ID, status and
 * business ID, the last without an x- prefix.
 */
package com.renvazo.inventory.constant;

public class HttpHeader {

	public static final String X_VERSION = "x-version";
	public static final String LOCALE = "locale";
	public static final String X_COLLECTION_ID = "x-collection-id";
	public static final String X_STATUS = "x-status";
	public static final String BUSINESS_ID = "business-id";

	protected HttpHeader(){
		
	}
}
