/*
 * Carries a paged transaction query for one bin item in one collection, with an optional filter
 * string.
 */
package com.renvazo.inventory.model.request.transaction;

import com.renvazo.core.validation.InputModel;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

public class FindAllTransactionRequest extends InputModel {

	private static final long serialVersionUID = 1L;

	@Min(0)
	@NotNull
	private Long collectionId;

	@Min(0)
	@NotNull
	private Long binItemId;

	@Min(1)
	private int page;

	@Min(1)
	@Max(1000)
	private int size;

	/**
	 * No constraint, so null or empty is accepted.
	 */
	private String filter;

	public FindAllTransactionRequest() {
	}

	public Long getCollectionId() {
		return collectionId;
	}

	public Long getBinItemId() {
		return binItemId;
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

	public FindAllTransactionRequest setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
		return this;
	}

	public FindAllTransactionRequest setBinItemId(Long binItemId) {
		this.binItemId = binItemId;
		return this;
	}

	public FindAllTransactionRequest setPage(int page) {
		this.page = page;
		return this;
	}

	public FindAllTransactionRequest setSize(int size) {
		this.size = size;
		return this;
	}

	public FindAllTransactionRequest setFilter(String filter) {
		this.filter = filter;
		return this;
	}
}
