/*
 * Carries a paged query for listing collections: a business id, a page number of at least 1, a
 * page size and an optional free-form filter, each checked by Bean Validation when the request is
 * validated.
 */
package com.renvazo.inventory.model.request.collection;

import com.renvazo.core.validation.InputModel;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

public class FindAllCollectionRequest extends InputModel {

    private static final long serialVersionUID = 1L;

    @Min(0)
    private long businessId;

    @Min(1)
    private int page;

    @Min(1)
    @Max(1000)
    private int size;

    private String filter;

    public FindAllCollectionRequest() {
    }

    @Override
    public String toString() {
        // With businessId 5, page 1, size 20 and no filter this yields FindAllCollectionRequest
        // [businessId=5,page=1,size=20,filter=null].
        StringBuilder sb = new StringBuilder("FindAllCollectionRequest [").append("businessId=").append(businessId)
                .append(",page=").append(page)
                .append(",size=").append(size)
                .append(",filter=").append(filter).append("]");
        return sb.toString();
    }

    public long getBusinessId() {
        return businessId;
    }

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public String getFilter() {
        return filter;
    }

    public FindAllCollectionRequest setBusinessId(long businessId) {
        this.businessId = businessId;
        return this;
    }

    public FindAllCollectionRequest setPage(int page) {
        this.page = page;
        return this;
    }

    public FindAllCollectionRequest setSize(int size) {
        this.size = size;
        return this;
    }

    public FindAllCollectionRequest setFilter(String filter) {
        this.filter = filter;
        return this;
    }
}
