/*
 * Input for updating one bin item, found by collectionId and binItemId, with the new data in
 * binItem.
 */
package com.renvazo.inventory.model.request.binitem;

import com.renvazo.core.validation.InputModel;
import com.renvazo.inventory.model.dto.BinItemDTO;

import javax.validation.Valid;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

public class UpdateBinItemRequest extends InputModel {

	private static final long serialVersionUID = 1L;
	@Min(0)
	@NotNull
	private Long collectionId;
	/**
	 * Unlike in the find request, the item id is required here and must be at least 0.
	 */
	@Min(0)
	@NotNull
	private Long binItemId;
	@Valid
	@NotNull
	private BinItemDTO binItem;

	public Long getCollectionId() {
		return collectionId;
	}

	public Long getBinItemId() {
		return binItemId;
	}

	public BinItemDTO getBinItem() {
		return binItem;
	}

	public UpdateBinItemRequest setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
		return this;
	}

	public UpdateBinItemRequest setBinItemId(Long binItemId) {
		this.binItemId = binItemId;
		return this;
	}

	public UpdateBinItemRequest setBinItem(BinItemDTO binItem) {
		this.binItem = binItem;
		return this;
	}

}
