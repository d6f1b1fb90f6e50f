/*
 * Returns the attributes of a collection as a list of CollectionAttributeDTO with the inherited
 * outcome code. Because the class extends InventoryResponse rather than InventoryPageResponse, the
 * list is not paged. setCollectionAttributes and setCode return this response for chaining.
 */
package com.renvazo.inventory.model.response.collection.attribute;

import com.renvazo.inventory.model.dto.CollectionAttributeDTO;
import com.renvazo.inventory.model.response.InventoryResponse;

import java.util.List;

/**
 * Response of a collection attribute request
 */
public class CollectionAttributesResponse extends InventoryResponse<CollectionAttributesResponse> {

	private static final long serialVersionUID = 1L;

	private List<CollectionAttributeDTO> collectionAttributes;

	public List<CollectionAttributeDTO> getCollectionAttributes() {
		return collectionAttributes;
	}

	public CollectionAttributesResponse setCollectionAttributes(List<CollectionAttributeDTO> collectionAttributes) {
		this.collectionAttributes = collectionAttributes;
		return this;
	}
}
