/*
 * Lookup input for a bin item in a collection, where collectionId is required and binItemId,
 * binName and skuId are optional criteria.
 */
package com.renvazo.inventory.model.request.binitem;

import com.renvazo.core.validation.InputModel;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

public class FindBinItemRequest extends InputModel {

	private static final long serialVersionUID = 1L;
	@Min(0)
	@NotNull
	private Long collectionId;
	@Min(0)
	private Long binItemId;
	/**
	 * When present, 1 to 100 letters, digits or underscores.
	 */
	@Size(min = 1, max = 100)
	@Pattern(regexp = "^[a-zA-Z0-9_]*$")
	private String binName;
	/**
	 * No minimum, so an empty string passes; only length is checked.
	 */
	@Size(max = 100)
	private String skuId;

	public Long getCollectionId() {
		return collectionId;
	}

	public Long getBinItemId() {
		return binItemId;
	}

	public String getBinName() {
		return binName;
	}

	public String getSkuId() {
		return skuId;
	}

	public FindBinItemRequest setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
		return this;
	}

	public FindBinItemRequest setBinItemId(Long binItemId) {
		this.binItemId = binItemId;
		return this;
	}

	public FindBinItemRequest setBinName(String binName) {
		this.binName = binName;
		return this;
	}

	public FindBinItemRequest setSkuId(String skuId) {
		this.skuId = skuId;
		return this;
	}

}
