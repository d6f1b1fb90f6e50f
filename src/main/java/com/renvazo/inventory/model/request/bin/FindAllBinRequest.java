/*
 * Paging input for listing a collection's bins, with an optional filter string.
 */
package com.renvazo.inventory.model.request.bin;

import com.renvazo.core.validation.InputModel;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

public class FindAllBinRequest extends InputModel {

	private static final long serialVersionUID = 1L;
	@Min(0)
	@NotNull
	private Long collectionId;
	@Min(1)
	private int page;
	@Min(1)
	@Max(1000)
	private int size;
	/**
	 * No constraint, so the filter may be null or empty.
	 */
	private String filter;

	public Long getCollectionId() {
		return collectionId;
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

	public FindAllBinRequest setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
		return this;
	}

	public FindAllBinRequest setPage(int page) {
		this.page = page;
		return this;
	}

	public FindAllBinRequest setSize(int size) {
		this.size = size;
		return this;
	}

	public FindAllBinRequest setFilter(String filter) {
		this.filter = filter;
		return this;
	}

}
