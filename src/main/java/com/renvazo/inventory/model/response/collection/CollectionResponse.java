/*
 * Carries a single CollectionDTO back to the caller with the outcome code inherited from
 * InventoryResponse; setCollection and the inherited setCode both return this response typed as
 * CollectionResponse, so calls can be chained.
 */
package com.renvazo.inventory.model.response.collection;

import com.renvazo.inventory.model.dto.CollectionDTO;
import com.renvazo.inventory.model.response.InventoryResponse;

/**
 * Response of a collection request
 */
public class CollectionResponse extends InventoryResponse<CollectionResponse> {

	private static final long serialVersionUID = 1L;

	private CollectionDTO collection;

	public CollectionDTO getCollection() {
		return collection;
	}

	public CollectionResponse setCollection(CollectionDTO collection) {
		this.collection = collection;
		return this;
	}
}
