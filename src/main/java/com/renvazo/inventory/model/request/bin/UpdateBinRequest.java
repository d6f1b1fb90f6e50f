/*
 * Input for changing a bin: collectionId and binName pick the existing bin, and bin holds the new
 * data, validated in depth through @Valid.
 */
package com.renvazo.inventory.model.request.bin;

import com.renvazo.core.validation.InputModel;
import com.renvazo.inventory.model.dto.BinDTO;

import javax.validation.Valid;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

public class UpdateBinRequest extends InputModel {

	private static final long serialVersionUID = 1L;
	@Min(0)
	@NotNull
	private Long collectionId;
	/**
	 * Same name rule as the find and delete requests: 1 to 100 characters from letters, digits and
	 * underscore.
	 */
	@Size(min = 1, max = 100)
	@Pattern(regexp = "^[a-zA-Z0-9_]*$")
	@NotNull
	private String binName;
	@Valid
	@NotNull
	private BinDTO bin;

	public Long getCollectionId() {
		return collectionId;
	}

	public BinDTO getBin() {
		return bin;
	}

	public UpdateBinRequest setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
		return this;
	}

	public UpdateBinRequest setBin(BinDTO bin) {
		this.bin = bin;
		return this;
	}

	public String getBinName() {
		return binName;
	}

	public UpdateBinRequest setBinName(String binName) {
		this.binName = binName;
		return this;
	}

}
