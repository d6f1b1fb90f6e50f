package com.renvazo.inventory.model.response;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.renvazo.inventory.constant.ResponseCode;

import java.io.Serializable;

/**
 * Base of the service responses: the outcome of the request
 *
 * @param <R> the response class
 */
public class InventoryResponse<R extends InventoryResponse<R>> implements Serializable {

	private static final long serialVersionUID = 1L;

	@JsonIgnore
	private ResponseCode code;

	public ResponseCode getCode() {
		return code;
	}

	@SuppressWarnings("unchecked")
	public R setCode(ResponseCode code) {
		this.code = code;
		return (R) this;
	}
}
