package com.renvazo.inventory.service.collection;

import com.renvazo.inventory.model.request.collection.FindCollectionRequest;
import com.renvazo.inventory.model.response.collection.CollectionResponse;
import com.renvazo.inventory.service.CustomEcommService;

/**
 * Find collection service
 */
public interface FindCollectionService extends CustomEcommService<FindCollectionRequest, CollectionResponse> {

}
