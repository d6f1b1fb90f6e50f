package com.renvazo.inventory.constant;

/**
 *
Constants Class consists of the list of the collection propertyKeys
This will contain only the Collection propertyKeys and not the values
@propertyKeys: CREATE_BIN_VALIDATORS - Validators that are to be used while creating the bin
@propertyKeys: UPDATE_BIN_VALIDATORS - Validators that are to be used while updating the bin
@propertyKeys: DELETE_BIN_VALIDATORS - Validators that are to be used while deleting the bin
//BinItem
@propertyKeys: CREATE_BINITEM_VALIDATORS - Validators that are to be used while creating the binItem
@propertyKeys: FIND_BINITEM_VALIDATORS - Validators that are to be used while querying the binItem
 */
public class CollectionProperties { 
	

	/**
	 * Per the class description, these values are collection property keys that name validator
	 * lists, not the validators themselves. Renaming a value changes which property gets looked
	 * up.
	 */
	public static final String CREATE_BIN_VALIDATORS = "CreateBinValidators";
	public static final String UPDATE_BIN_VALIDATORS = "UpdateBinValidators";
	public static final String DELETE_BIN_VALIDATORS = "DeleteBinValidators";
	public static final String FIND_BIN_VALIDATORS = "FindBinValidators";
	public static final String FIND_ALL_BIN_VALIDATORS = "FindAllBinValidators";
	public static final String PATCH_UPDATE_BIN_VALIDATORS = "PatchUpdateBinValidators";
	//BinItem
	public static final String CREATE_BINITEM_VALIDATORS = "CreateBinItemValidators";
	public static final String FIND_BINITEM_VALIDATORS = "FindBinItemValidators";
	public static final String FIND_ALL_BINITEM_VALIDATORS = "FindAllBinItemValidators";
	public static final String PATCH_UPDATE_BINITEM_VALIDATORS = "PatchUpdateBinItemValidators";
	public static final String CHECK_INVENTORY_VALIDATORS = "CheckInventoryValidators";
	// Transaction
	public static final String CREATE_TRANSACTION_VALIDATORS = "CreateTransactionValidators";
	public static final String CREATE_BULK_TRANSACTION_VALIDATORS = "CreateBulkTransactionValidators";
	public static final String FIND_TRANSACTION_VALIDATORS = "FindTransactionValidators";
	public static final String FIND_ALL_TRANSACTION_VALIDATORS = "FindAllTransactionValidators";
	public static final String PATCH_UPDATE_TRANSACTION_VALIDATORS = "PatchUpdateTransactionValidators";
	
	/**
	 * These are keys for collection-level default thresholds, not threshold numbers.
	 */
	public static final String DEFAULT_LOW_STOCK_THRESHOLD = "DefaultLowStockThreshold";
	public static final String DEFAULT_OUT_OF_STOCK_THRESHOLD ="DefaultOutOfStockThreshold";
	public static final String BIN_TYPES ="BinTypes";
	/**
	 * Unlike the keys around it, "ATP_Bin" is itself a bin name, not a property key.
	 */
	public static final String DEFAULT_ATP_BIN_NAME ="ATP_Bin";
	
	protected CollectionProperties() {
		
	}
	
	}
