/*
 * Bundles the target collection id, its business id and the replacement CollectionDTO for an
 * update; validation checks that the ids are not negative and cascades into the DTO.
 */
package com.renvazo.inventory.model.request.collection;

import com.renvazo.core.validation.InputModel;
import com.renvazo.inventory.model.dto.CollectionDTO;

import javax.validation.Valid;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

public class UpdateCollectionRequest extends InputModel {

    private static final long serialVersionUID = 1L;

    @Min(0)
    private long collectionId;

    @Min(0)
    private long businessId;

    @Valid
    @NotNull
    private CollectionDTO collection;

    public UpdateCollectionRequest() {
        super();
    }

    public long getCollectionId() {
        return collectionId;
    }

    public long getBusinessId() {
        return businessId;
    }

    public CollectionDTO getCollection() {
        return collection;
    }

    public UpdateCollectionRequest setCollectionId(long collectionId) {
        this.collectionId = collectionId;
        return this;
    }

    public UpdateCollectionRequest setBusinessId(long businessId) {
        this.businessId = businessId;
        return this;
    }

    public UpdateCollectionRequest setCollection(CollectionDTO collection) {
        this.collection = collection;
        return this;
    }
}
