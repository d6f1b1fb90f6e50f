package com.renvazo.inventory.service.collection.property;

import com.renvazo.inventory.model.request.collection.property.FindCollectionPropertyRequest;
import com.renvazo.inventory.model.response.collection.property.CollectionPropertyResponse;
import com.renvazo.inventory.service.CustomEcommService;

/**
 * Find collection property service
 */
public interface FindCollectionPropertyService
		extends CustomEcommService<FindCollectionPropertyRequest, CollectionPropertyResponse> {

}
