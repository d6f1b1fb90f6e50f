/*
 * Holds string constants for audit data: request-type names such as CreateBinRequest, key names
 * such as userId and eventName, and readable event labels for bins, bin items, collections,
 * collection properties and transactions. It only defines values, and the protected constructor
 * means instances can come only from subclasses or this package.
 */
package com.renvazo.inventory.constant;

public class AuditConstants {

	
	/** Field Name Constants **/
	public static final String  FIELD_CREATE_COLLECTION_REQUEST="CreateCollectionRequest";
	public static final String FIELD_UPDATE_COLLECTION_REQUEST="UpdateCollectionRequest";
	public static final String FIELD_DELETE_COLLECTION_REQUEST="DeleteCollectionRequest";
	
	public static final String FIELD_CREATE_COLLECTION_PROPERTY_REQUEST="CreateCollectionPropertyRequest";
	public static final String FIELD_UPDATE_COLLECTION_PROPERTY_REQUEST="UpdateCollectionPropertyRequest";
	public static final String FIELD_DELETE_COLLECTION_PROPERTY_REQUEST="DeleteCollectionPropertyRequest";
	
	
	public static final String FIELD_CREATE_BIN_REQUEST = "CreateBinRequest";
	public static final String FIELD_UPDATE_BIN_REQUEST = "UpdateBinRequest";
	public static final String FIELD_DELETE_BIN_REQUEST = "DeleteBinRequest";

	public static final String FIELD_CREATE_BIN_ITEM_REQUEST = "CreateBinItemRequest";
	public static final String FIELD_UPDATE_BIN_ITEM_REQUEST = "UpdateBinItemRequest";

	public static final String FIELD_CREATE_TRANSACTION_REQUEST = "CreateTransactionRequest";
	public static final String FIELD_CREATE_BULK_TRANSACTION_REQUEST = "CreateBulkTransactionRequest";
	public static final String FIELD_UPDATE_TRANSACTION_REQUEST = "UpdateTransactionRequest";
	
	/**
	 * Key names in camelCase; the request names above start with a capital letter instead.
	 */
	public static final String FIELD_USERID = "userId";
	public static final String FIELD_EVENT_NAME = "eventName";
	public static final String FIELD_COLLECTION_ID="collectionId";
	public static final String FIELD_BUSINESS_ID="businessId";
	public static final String FIELD_TRANSACTION_ID="transactionId";
	public static final String FIELD_BIN_ITEM_ID="binItemId";
	
	
	/** Event Constants**/
	public static final String EVENT_BIN_CREATE ="Bin create";
	public static final String EVENT_BIN_UPDATE ="Bin update";
	public static final String EVENT_BIN_DELETE ="Bin delete";
	public static final String EVENT_BIN_PATCH ="Bin patch";
	public static final String EVENT_BIN_FIND_ALL ="Bin find all";
	public static final String EVENT_BIN_FIND ="Bin find";
	
	public static final String EVENT_BIN_ITEM_CREATE ="Bin item create";
	public static final String EVENT_BIN_ITEM_UPDATE ="Bin item update";
	/**
	 * Its label is Check inventory, without the Bin item prefix that the neighbouring labels
	 * carry.
	 */
	public static final String EVENT_BIN_ITEM_CHECK_INVENTORY ="Check inventory";
	public static final String EVENT_BIN_ITEM_PATCH ="Bin item patch";
	public static final String EVENT_BIN_ITEM_FIND_ALL ="Bin item find all";
	public static final String EVENT_BIN_ITEM_FIND ="Bin item find";
	
	public static final String EVENT_COLLECTION_CREATE = "Collection create";
	public static final String EVENT_COLLECTION_UPDATE = "Collection update";
	public static final String EVENT_COLLECTION_FIND_ALL = "Collection find all";
	public static final String EVENT_COLLECTION_FIND = "Collection find";

	/**
	 * These three labels start with a lowercase letter, unlike every other event label here.
	 */
	public static final String EVENT_COLLECTION_PROP_UPDATE = "collection property update";
	public static final String EVENT_COLLECTION_PROP_PATCH = "collection property patch";
	public static final String EVENT_COLLECTION_PROP_FIND = "collection property find";
	
	public static final String EVENT_TRANSACTION_CREATE ="Transaction create";
	public static final String EVENT_TRANSACTION_CREATE_BULK ="Transaction bulk create";
	public static final String EVENT_TRANSACTION_PATCH ="Transaction patch";
	public static final String EVENT_TRANSACTION_FIND_ALL ="Transaction find all";
	public static final String EVENT_TRANSACTION_FIND ="Transaction find";
	/**
	 * A collection event placed after the transaction labels; its text names collection
	 * attributes, not transactions.
	 */
	public static final String EVENT_COLLECTION_ATT_FIND ="Collection attribute find";
	/**
	 * Protected, not private, so a subclass can still be declared and reach the constants without
	 * the class prefix.
	 */
	protected AuditConstants(){
		
	}
}
