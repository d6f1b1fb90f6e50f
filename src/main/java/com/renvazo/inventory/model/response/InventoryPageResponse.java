package com.renvazo.inventory.model.response;

/**
 * Base of the responses that return one page of results
 *
 * @param <R> the response class
 */
public class InventoryPageResponse<R extends InventoryPageResponse<R>> extends InventoryResponse<R> {

	private static final long serialVersionUID = 1L;

	private PageableInfo pageableInfo;

	public PageableInfo getPageableInfo() {
		return pageableInfo;
	}

	@SuppressWarnings("unchecked")
	public R setPageableInfo(PageableInfo pageableInfo) {
		this.pageableInfo = pageableInfo;
		return (R) this;
	}
}
