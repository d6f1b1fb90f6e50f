/*
 * Returns the outcome of an inventory check as a list of CheckInventoryDTO entries together with
 * the inherited outcome code, with setters that return this response for chaining.
 */
package com.renvazo.inventory.model.response.binitem;

import com.renvazo.inventory.model.dto.CheckInventoryDTO;
import com.renvazo.inventory.model.response.InventoryResponse;

import java.util.List;

/**
 * Response of an inventory check
 */
public class CheckInventoryResponse extends InventoryResponse<CheckInventoryResponse> {

	private static final long serialVersionUID = 1L;

	/**
	 * Named binItems but typed as CheckInventoryDTO; the list carries no paging details because
	 * the class extends InventoryResponse directly.
	 */
	private List<CheckInventoryDTO> binItems;

	public List<CheckInventoryDTO> getBinItems() {
		return binItems;
	}

	public CheckInventoryResponse setBinItems(List<CheckInventoryDTO> binItems) {
		this.binItems = binItems;
		return this;
	}
}
