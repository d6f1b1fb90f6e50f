/*
 * Input for creating a bin item in a collection, with the item data in a BinItemDTO.
 */
package com.renvazo.inventory.model.request.binitem;

import com.renvazo.core.validation.InputModel;
import com.renvazo.inventory.model.dto.BinItemDTO;

import javax.validation.Valid;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

public class CreateBinItemRequest extends InputModel {

	private static final long serialVersionUID = 1L;
	/**
	 * Required and not negative.
	 */
	@Min(0)
	@NotNull
	private Long collectionId;
	@Valid
	@NotNull
	private BinItemDTO binItem;

	public Long getCollectionId() {
		return collectionId;
	}

	public BinItemDTO getBinItem() {
		return binItem;
	}

	public CreateBinItemRequest setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
		return this;
	}

	public CreateBinItemRequest setBinItem(BinItemDTO binItem) {
		this.binItem = binItem;
		return this;
	}

}
