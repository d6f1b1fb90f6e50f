/*
 * Carries a list of CollectionPropertyDTO values to apply to one collection of one business; both
 * ids are boxed and required, so a request missing either fails validation instead of defaulting
 * to 0.
 */
package com.renvazo.inventory.model.request.collection.property;

import com.renvazo.core.validation.InputModel;
import com.renvazo.inventory.model.dto.CollectionPropertyDTO;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

public class UpdateCollectionPropertyRequest extends InputModel {

    private static final long serialVersionUID = 1L;

    @Min(0)
    @NotNull
    private Long businessId;

    @Min(0)
    @NotNull
    private Long collectionId;

    @Valid
    @NotNull
    private List<CollectionPropertyDTO> collectionProperties;

    public UpdateCollectionPropertyRequest() {
    }

    public Long getBusinessId() {
        return businessId;
    }

    public Long getCollectionId() {
        return collectionId;
    }

    public List<CollectionPropertyDTO> getCollectionProperties() {
        return collectionProperties;
    }

    public UpdateCollectionPropertyRequest setBusinessId(Long businessId) {
        this.businessId = businessId;
        return this;
    }

    public UpdateCollectionPropertyRequest setCollectionId(Long collectionId) {
        this.collectionId = collectionId;
        return this;
    }

    public UpdateCollectionPropertyRequest setCollectionProperties(List<CollectionPropertyDTO> collectionProperties) {
        this.collectionProperties = collectionProperties;
        return this;
    }
}
