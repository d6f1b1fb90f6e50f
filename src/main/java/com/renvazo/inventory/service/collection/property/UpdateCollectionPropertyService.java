package com.renvazo.inventory.service.collection.property;

import com.renvazo.inventory.model.request.collection.property.UpdateCollectionPropertyRequest;
import com.renvazo.inventory.model.response.collection.property.CollectionPropertiesResponse;
import com.renvazo.inventory.service.CustomEcommService;

/**
 * Update collection property service
 */
public interface UpdateCollectionPropertyService
	extends CustomEcommService<UpdateCollectionPropertyRequest, CollectionPropertiesResponse> {

}
