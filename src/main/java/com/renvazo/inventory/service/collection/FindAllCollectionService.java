package com.renvazo.inventory.service.collection;

import com.renvazo.inventory.model.request.collection.FindAllCollectionRequest;
import com.renvazo.inventory.model.response.collection.CollectionsResponse;
import com.renvazo.inventory.service.CustomEcommService;

/**
 * Find all collection service
 */
public interface FindAllCollectionService extends CustomEcommService<FindAllCollectionRequest, CollectionsResponse> {

}
