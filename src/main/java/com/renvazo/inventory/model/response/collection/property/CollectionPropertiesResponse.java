/*
 * Returns a list of CollectionPropertyDTO entries with the inherited outcome code. Because the
 * class extends InventoryResponse rather than InventoryPageResponse, the list carries no paging
 * details. setCollectionProperties and the inherited setCode both return this response, so calls
 * can be chained.
 */
package com.renvazo.inventory.model.response.collection.property;

import com.renvazo.inventory.model.dto.CollectionPropertyDTO;
import com.renvazo.inventory.model.response.InventoryResponse;

import java.util.List;

/**
 * Response of a collection properties update
 */
public class CollectionPropertiesResponse extends InventoryResponse<CollectionPropertiesResponse> {

	private static final long serialVersionUID = 1L;

	private List<CollectionPropertyDTO> collectionProperties;

	public List<CollectionPropertyDTO> getCollectionProperties() {
		return collectionProperties;
	}

	public CollectionPropertiesResponse setCollectionProperties(List<CollectionPropertyDTO> collectionProperties) {
		this.collectionProperties = collectionProperties;
		return this;
	}
}
