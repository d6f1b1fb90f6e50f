/*
 * Identifies one bin by collection id and bin name for a lookup.
 */
package com.renvazo.inventory.model.request.bin;

import com.renvazo.core.validation.InputModel;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

public class FindBinRequest extends InputModel {

	private static final long serialVersionUID = 1L;
	@Min(0)
	@NotNull
	private Long collectionId;
	/**
	 * Non-empty, up to 100 letters, digits or underscores; e.g. Aisle_3 passes, while aisle 3
	 * fails on the space.
	 */
	@NotNull
	@Size(min = 1, max = 100)
	@Pattern(regexp = "^[a-zA-Z0-9_]*$")
	private String binName;

	public Long getCollectionId() {
		return collectionId;
	}

	public FindBinRequest setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
		return this;
	}

	public String getBinName() {
		return binName;
	}

	public FindBinRequest setBinName(String binName) {
		this.binName = binName;
		return this;
	}

}
