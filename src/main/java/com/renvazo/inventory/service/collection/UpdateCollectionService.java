package com.renvazo.inventory.service.collection;

import com.renvazo.inventory.model.request.collection.UpdateCollectionRequest;
import com.renvazo.inventory.model.response.collection.CollectionResponse;
import com.renvazo.inventory.service.CustomEcommService;

/**
 * Update collection service
 */
public interface UpdateCollectionService extends CustomEcommService<UpdateCollectionRequest, CollectionResponse> {

}
