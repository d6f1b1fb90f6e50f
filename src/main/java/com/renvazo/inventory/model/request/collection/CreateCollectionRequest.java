/*
 * Holds the collection to create as a nested CollectionDTO; on validation, @NotNull rejects a
 * missing one and @Valid applies the DTO's own constraints.
 */
package com.renvazo.inventory.model.request.collection;

import com.renvazo.core.validation.InputModel;
import com.renvazo.inventory.model.dto.CollectionDTO;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

public class CreateCollectionRequest extends InputModel {

    private static final long serialVersionUID = 1L;

    @Valid
    @NotNull
    private CollectionDTO collection;

    public CreateCollectionRequest() {
        super();
    }

    public CollectionDTO getCollection() {
        return collection;
    }

    /**
     * Returns this so setter calls can be chained.
     */
    public CreateCollectionRequest setCollection(CollectionDTO collection) {
        this.collection = collection;
        return this;
    }

}
