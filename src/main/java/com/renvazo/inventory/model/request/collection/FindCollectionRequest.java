/*
 * Identifies a single collection within a business by two ids, for a lookup.
 */
package com.renvazo.inventory.model.request.collection;

import com.renvazo.core.validation.InputModel;

import javax.validation.constraints.Min;

public class FindCollectionRequest extends InputModel {

    private static final long serialVersionUID = 1L;

    @Min(0)
    private long businessId;

    @Min(0)
    private long collectionId;

    public FindCollectionRequest() {
        super();
    }

    public long getBusinessId() {
        return businessId;
    }

    public long getCollectionId() {
        return collectionId;
    }

    public FindCollectionRequest setBusinessId(long businessId) {
        this.businessId = businessId;
        return this;
    }

    public FindCollectionRequest setCollectionId(long collectionId) {
        this.collectionId = collectionId;
        return this;
    }

}
