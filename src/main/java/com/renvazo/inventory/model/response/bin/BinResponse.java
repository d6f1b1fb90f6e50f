/*
 * Carries a single BinDTO back to the caller with the outcome code inherited from
 * InventoryResponse; setBin and the inherited setCode both return this response, so calls can be
 * chained.
 */
package com.renvazo.inventory.model.response.bin;

import com.renvazo.inventory.model.dto.BinDTO;
import com.renvazo.inventory.model.response.InventoryResponse;

/**
 * Response of a bin request
 */
public class BinResponse extends InventoryResponse<BinResponse> {

	private static final long serialVersionUID = 1L;

	private BinDTO bin;

	public BinDTO getBin() {
		return bin;
	}

	public BinResponse setBin(BinDTO bin) {
		this.bin = bin;
		return this;
	}
}
