package com.renvazo.inventory.service.collection.attrribute;

import com.renvazo.core.validation.InputModel;
import com.renvazo.inventory.model.response.collection.attribute.CollectionAttributesResponse;
import com.renvazo.inventory.service.CustomEcommService;

/**
 * Get collection attributes service
 */
public interface GetCollectionAttributeService extends CustomEcommService<InputModel, CollectionAttributesResponse> {

}
