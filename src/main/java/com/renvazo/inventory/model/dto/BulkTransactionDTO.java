/*
 * Request body for a bulk transaction: a list of bin item entries plus an all-or-none flag.
 */
package com.renvazo.inventory.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * No constructor is declared, so the implicit no-arg one is used for binding.
 */
@ApiModel(value = "BulkTransaction", description = "This model contains the details of a bulk transaction.")
public class BulkTransactionDTO implements Serializable
{
	private static final long serialVersionUID = 1L;

	@NotNull
	@Valid
	@Size(min = 1, max = 100)
	@ApiModelProperty(value = "${BulkTransactionDTO.binItems.ApiModelProperty.value}", allowableValues = "range[1, \"100\"]", required = true)
	private List<BulkTransactionBinItemDTO> binItems;

	/**
	 * A primitive, so it is false when the JSON omits it.
	 */
	@ApiModelProperty(value = "${BulkTransactionDTO.allOrNone.ApiModelProperty.value}")
	private boolean allOrNone;

	public List<BulkTransactionBinItemDTO> getBinItems()
	{
		return binItems;
	}

	public boolean isAllOrNone()
	{
		return allOrNone;
	}

	public BulkTransactionDTO setBinItems(List<BulkTransactionBinItemDTO> binItems)
	{
		this.binItems = binItems;
		return this;
	}

	public BulkTransactionDTO setAllOrNone(boolean allOrNone)
	{
		this.allOrNone = allOrNone;
		return this;
	}
}
