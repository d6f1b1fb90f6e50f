/*
 * Keeps each cache name as one constant, covering single and full collection lookups, collection
 * properties and attributes, search counts and bins; the protected constructor limits
 * instantiation.
 */
package com.renvazo.inventory.constant;

public class CacheConstants {
	public static final String COLLECTION_CACHE_NAME="collectionCache";
	public static final String ALL_COLLECTION_CACHE_NAME="allCollectionCache";
	public static final String COLLECTION_PROPERTY_CACHE_NAME="collectionPropertyCache";
	public static final String COLLECTION_ATTRIBUTE_CACHE_NAME="collectionAttributeCache";
	public static final String SEARCH_COUNT_CACHE_NAME="searchCountCache";
	public static final String BIN_CACHE_NAME="binCache";
	
	protected CacheConstants() {
	}

}
