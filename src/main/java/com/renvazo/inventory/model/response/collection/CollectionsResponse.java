/*
 * Returns one page of CollectionDTO results: the list set through setCollections, plus the paging
 * details and outcome code inherited from InventoryPageResponse, each set through a setter that
 * returns this response typed as CollectionsResponse for chaining.
 */
package com.renvazo.inventory.model.response.collection;

import com.renvazo.inventory.model.dto.CollectionDTO;
import com.renvazo.inventory.model.response.InventoryPageResponse;

import java.util.List;

/**
 * Response of a collection search
 */
public class CollectionsResponse extends InventoryPageResponse<CollectionsResponse> {

	private static final long serialVersionUID = 1L;

	private List<CollectionDTO> collections;

	public List<CollectionDTO> getCollections() {
		return collections;
	}

	public CollectionsResponse setCollections(List<CollectionDTO> collections) {
		this.collections = collections;
		return this;
	}
}
