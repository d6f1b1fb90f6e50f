/*
 * Carries a list of CheckInventoryDTO entries to check within one collection.
 */
package com.renvazo.inventory.model.request.binitem;

import com.renvazo.core.validation.InputModel;
import com.renvazo.inventory.model.dto.CheckInventoryDTO;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

public class CheckInventoryRequest extends InputModel {

	private static final long serialVersionUID = 1L;
	@Min(0)
	@NotNull
	private Long collectionId;
	@Valid
	@NotNull
	private List<CheckInventoryDTO> binItems;

	public Long getCollectionId() {
		return collectionId;
	}

	public List<CheckInventoryDTO> getBinItems() {
		return binItems;
	}

	public CheckInventoryRequest setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
		return this;
	}

	public CheckInventoryRequest setBinItems(List<CheckInventoryDTO> binItems) {
		this.binItems = binItems;
		return this;
	}

}
