/*
 * Returns one page of BinDTO results: the list set through setBins plus the paging details and
 * outcome code inherited from InventoryPageResponse, each set through a setter that returns this
 * response for chaining.
 */
package com.renvazo.inventory.model.response.bin;

import com.renvazo.inventory.model.dto.BinDTO;
import com.renvazo.inventory.model.response.InventoryPageResponse;

import java.util.List;

/**
 * Response of a bin search
 */
public class BinsResponse extends InventoryPageResponse<BinsResponse> {

	private static final long serialVersionUID = 1L;

	private List<BinDTO> bins;

	public List<BinDTO> getBins() {
		return bins;
	}

	public BinsResponse setBins(List<BinDTO> bins) {
		this.bins = bins;
		return this;
	}
}
