/*
 * Carries an inventory response code and its message parameters as an exception; the message
 * passed to the parent is the code's name followed by the parameters in list form, for example
 * NO_STOCK[42].
 */
package com.renvazo.inventory.exception;

import com.renvazo.core.ECommerceException;
import com.renvazo.inventory.constant.ResponseCode;

import java.util.Arrays;

public class InventoryServiceException extends ECommerceException {
	private static final long serialVersionUID = 1L;
	private final 	ResponseCode responseCode;
	private final transient Object[] parameters;
	
	public InventoryServiceException(ResponseCode responseCode, Object... parameters) {
		// The varargs array is copied for both the message and the stored field, so later changes
		// to the caller's array do not alter them.
		super(responseCode.getValue(), responseCode.name().concat(Arrays.asList(parameters.clone()).toString()));
		this.responseCode = responseCode;
		this.parameters = parameters.clone();
	}

	public ResponseCode getResponseCode() {
		return responseCode;
	}

	public Object[] getParameters() {
		return parameters;
	}
	
}
