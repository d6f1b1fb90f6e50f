package com.renvazo.inventory.service.collection;

import com.renvazo.inventory.model.request.collection.CreateCollectionRequest;
import com.renvazo.inventory.model.response.collection.CollectionResponse;
import com.renvazo.inventory.service.CustomEcommService;

/**
 * Create collection service
 */
public interface CreateCollectionService extends CustomEcommService<CreateCollectionRequest, CollectionResponse> {

}
