/*
 * Holds two regular expressions for field checks and the dotted keys of validation messages.
 */
package com.renvazo.inventory.constant;

public class ValidationConstraintConstants {

	/**
	 * Letters, digits and underscores only: ATP_Bin matches, while ATP-Bin and Bin 1 do not; the *
	 * also accepts zero characters.
	 */
	public static final String VALID_NAME_EXPRESSION = "^[a-zA-Z0-9_]*$";
	/**
	 * Digits with an optional dot and more digits: 12 and 12.50 match, while .5, 12. and -3 do
	 * not.
	 */
	public static final String CONSIGNMENT_COST_EXPRESSION = "^[0-9]+(\\.[0-9]+)?$";
	public static final String VALIDATION_BIN_PARENTBIN_NOT_EQUAL_MESSAGE="validation.bin.parentbin.NotEqual.message";
	public static final String VALIDATION_BINITEM_INVALID_LOWSTOCK_THRESHOLD_MESSAGE="validation.binitem.invalid.lowstock.threshold.message";
	public static final String VALIDATION_BINITEM_INVALID_OUTOFSTOCK_THRESHOLD_MESSAGE="validation.binitem.invalid.outofstock.threshold.message";
	public static final String VALIDATION_TRANSACTION_TO_BIN_NAME_NOT_EMPTY_MESSAGE="validation.transaction.to.bin.name.NotEmpty.message";
	public static final String VALIDATION_INVALID_BIN_TYPE="validation.invalid.bin.type";
	public static final String VALIDATION_INVALID_FIND_BINITEM_REQUEST="validation.invalid.find.binitem.request";
	
	protected ValidationConstraintConstants(){
		
	}
}
