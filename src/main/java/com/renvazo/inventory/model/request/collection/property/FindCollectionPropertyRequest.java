/*
 * Names one property of one collection in a business for a lookup, using boxed Long ids so that an
 * absent id stays null and @NotNull rejects it, where @Min alone would let null pass.
 */
package com.renvazo.inventory.model.request.collection.property;

import com.renvazo.core.validation.InputModel;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

public class FindCollectionPropertyRequest extends InputModel {

    private static final long serialVersionUID = 1L;

    @Min(0)
    @NotNull
    private Long businessId;

    @Min(0)
    @NotNull
    private Long collectionId;

    @NotNull
    @Size(min = 1, max = 50)
    private String propertyName;

    public FindCollectionPropertyRequest() {
    }

    public Long getBusinessId() {
        return businessId;
    }

    public Long getCollectionId() {
        return collectionId;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public FindCollectionPropertyRequest setBusinessId(Long businessId) {
        this.businessId = businessId;
        return this;
    }

    public FindCollectionPropertyRequest setCollectionId(Long collectionId) {
        this.collectionId = collectionId;
        return this;
    }

    public FindCollectionPropertyRequest setPropertyName(String propertyName) {
        this.propertyName = propertyName;
        return this;
    }
}
