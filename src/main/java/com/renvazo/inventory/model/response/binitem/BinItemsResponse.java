/*
 * Returns one page of BinItemDTO results: the list set through setBinItems, plus the paging
 * details and outcome code inherited from InventoryPageResponse, each set through a setter that
 * returns this response for chaining.
 */
package com.renvazo.inventory.model.response.binitem;

import com.renvazo.inventory.model.dto.BinItemDTO;
import com.renvazo.inventory.model.response.InventoryPageResponse;

import java.util.List;

/**
 * Response of a bin item search
 */
public class BinItemsResponse extends InventoryPageResponse<BinItemsResponse> {

	private static final long serialVersionUID = 1L;

	private List<BinItemDTO> binItems;

	public List<BinItemDTO> getBinItems() {
		return binItems;
	}

	public BinItemsResponse setBinItems(List<BinItemDTO> binItems) {
		this.binItems = binItems;
		return this;
	}
}
