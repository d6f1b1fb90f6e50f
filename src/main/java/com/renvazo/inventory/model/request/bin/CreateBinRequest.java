/*
 * Input for creating a bin under a collection, checked with Bean Validation annotations and filled
 * through chained setters.
 */
package com.renvazo.inventory.model.request.bin;

import com.renvazo.core.validation.InputModel;
import com.renvazo.inventory.model.dto.BinDTO;

import javax.validation.Valid;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

public class CreateBinRequest extends InputModel {

	private static final long serialVersionUID = 1L;
	@Min(0)
	@NotNull
	private Long collectionId;
	@Valid
	@NotNull
	private BinDTO bin;

	public Long getCollectionId() {
		return collectionId;
	}

	public BinDTO getBin() {
		return bin;
	}

	public CreateBinRequest setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
		return this;
	}

	public CreateBinRequest setBin(BinDTO bin) {
		this.bin = bin;
		return this;
	}

}
