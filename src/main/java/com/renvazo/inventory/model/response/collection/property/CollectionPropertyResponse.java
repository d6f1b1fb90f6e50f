/*
 * Carries a single CollectionPropertyDTO back to the caller with the outcome code inherited from
 * InventoryResponse. setCollectionProperty and the inherited setCode both return this response
 * typed as CollectionPropertyResponse, so calls can be chained in one expression.
 */
package com.renvazo.inventory.model.response.collection.property;

import com.renvazo.inventory.model.dto.CollectionPropertyDTO;
import com.renvazo.inventory.model.response.InventoryResponse;

/**
 * Response of a collection property request
 */
public class CollectionPropertyResponse extends InventoryResponse<CollectionPropertyResponse> {

	private static final long serialVersionUID = 1L;

	private CollectionPropertyDTO collectionProperty;

	public CollectionPropertyDTO getCollectionProperty() {
		return collectionProperty;
	}

	public CollectionPropertyResponse setCollectionProperty(CollectionPropertyDTO collectionProperty) {
		this.collectionProperty = collectionProperty;
		return this;
	}
}
