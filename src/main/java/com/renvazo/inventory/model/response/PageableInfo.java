/*
 * Holds pagination figures for a response: a page number, a page size, a count and a total count;
 * nothing here computes them, so values arrive only through the setters.
 */
package com.renvazo.inventory.model.response;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * The Swagger annotations only describe the model in generated API documentation, and readOnly
 * marks each field as read-only there.
 */
@ApiModel(value = "PageableInfo", description = "This model contains attributes to perform pagination operation.")
public class PageableInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "${PageableInfo.page.ApiModelProperty.value}", required = false, readOnly = true)
    private int page;

    @ApiModelProperty(value = "${PageableInfo.size.ApiModelProperty.value}", required = false, readOnly = true)
    private int size;

    @ApiModelProperty(value = "${PageableInfo.count.ApiModelProperty.value}", required = false, readOnly = true)
    private int count;

    /**
     * totalCount is a long while count is an int, so the total can exceed Integer.MAX_VALUE.
     */
    @ApiModelProperty(value = "${PageableInfo.totalCount.ApiModelProperty.value}", required = false, readOnly = true)
    private long totalCount;

    public PageableInfo() {
    }

    /**
     * Setters return this, so new PageableInfo().setPage(2).setSize(50) gives page 2 and size 50,
     * with count and totalCount still 0.
     */
    public PageableInfo setPage(int page) {
        this.page = page;
        return this;
    }

    public PageableInfo setSize(int size) {
        this.size = size;
        return this;
    }

    public PageableInfo setCount(int count) {
        this.count = count;
        return this;
    }

    public PageableInfo setTotalCount(long totalCount) {
        this.totalCount = totalCount;
        return this;
    }

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public int getCount() {
        return count;
    }

    public long getTotalCount() {
        return totalCount;
    }
}
