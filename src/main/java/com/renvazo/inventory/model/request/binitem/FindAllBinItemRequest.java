/*
 * Paging input for listing a collection's bin items, with an unconstrained filter string.
 */
package com.renvazo.inventory.model.request.binitem;

import com.renvazo.core.validation.InputModel;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

public class FindAllBinItemRequest extends InputModel {

	private static final long serialVersionUID = 1L;
	@Min(0)
	@NotNull
	private Long collectionId;
	@Min(1)
	private int page;
	/**
	 * Allowed 1 to 1000 per page; 0 from an unset field and 1001 both fail.
	 */
	@Min(1)
	@Max(1000)
	private int size;
	/**
	 * May be null or empty.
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

	public FindAllBinItemRequest setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
		return this;
	}

	public FindAllBinItemRequest setPage(int page) {
		this.page = page;
		return this;
	}

	public FindAllBinItemRequest setSize(int size) {
		this.size = size;
		return this;
	}

	public FindAllBinItemRequest setFilter(String filter) {
		this.filter = filter;
		return this;
	}
}
