package com.renvazo.inventory.service.collection.property;

import com.renvazo.inventory.model.request.collection.property.UpdateCollectionPropertyRequest;
import com.renvazo.inventory.model.response.collection.property.CollectionPropertiesResponse;
import com.renvazo.inventory.service.CustomEcommService;

/**
 * Patch update collection propery service
 */
public interface PatchUpdateCollectionPropertyService
		extends CustomEcommService<UpdateCollectionPropertyRequest, CollectionPropertiesResponse> {

}
