/*
 * Carries a single BinItemDTO back to the caller with the outcome code inherited from
 * InventoryResponse; setBinItem and the inherited setCode both return this response typed as
 * BinItemResponse, so calls can be chained.
 */
package com.renvazo.inventory.model.response.binitem;

import com.renvazo.inventory.model.dto.BinItemDTO;
import com.renvazo.inventory.model.response.InventoryResponse;

/**
 * Response of a bin item request
 */
public class BinItemResponse extends InventoryResponse<BinItemResponse> {

	private static final long serialVersionUID = 1L;

	private BinItemDTO binItem;

	public BinItemDTO getBinItem() {
		return binItem;
	}

	public BinItemResponse setBinItem(BinItemDTO binItem) {
		this.binItem = binItem;
		return this;
	}
}
