/*
 * Describes one entry of a bulk transaction: the bin item, named by bin and SKU, the transaction
 * to apply to it, and an optional per-item response. The entity constructor derives the bin name
 * and SKU from the transaction's bin item and wraps the transaction in a TransactionDTO. The
 * response is attached later through setResponse.
 */
package com.renvazo.inventory.model.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.renvazo.inventory.entity.Bin;
import com.renvazo.inventory.entity.BinItem;
import com.renvazo.inventory.entity.Transaction;
import com.renvazo.inventory.model.response.InventoryServiceResponse;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

@ApiModel(value = "BulkTransactionBinItem", description = "This model contains the details of bulk transactions of a bin item.")
public class BulkTransactionBinItemDTO implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Unlike in BinItemDTO, binName and skuId are required in the default group, so every bulk
	 * entry must name both; skuId may still be empty because its Size has no minimum.
	 */
	@Size(min = 1, max = 100)
	@Pattern(regexp = "^[a-zA-Z0-9_]*$")
	@NotNull
	@ApiModelProperty(value = "${BulkTransactionBinItemDTO.binName.ApiModelProperty.value}", allowableValues = "range[1, 100]", required = true, example = "ATP_Bin")
	private String binName;

	@Size(max = 100)
	@NotNull
	@ApiModelProperty(value = "${BulkTransactionBinItemDTO.skuId.ApiModelProperty.value}", allowableValues = "range[1, 100]", required = true, example = "SKU_1")
	private String skuId;

	@NotNull
	@Valid
	@ApiModelProperty(value = "${BulkTransactionBinItemDTO.transaction.ApiModelProperty.value}", required = true)
	private TransactionDTO transaction;

	/**
	 * Null on requests, and left out of the JSON until a response is set.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@ApiModelProperty(value = "${BulkTransactionBinItemDTO.response.ApiModelProperty.value}", readOnly = true)
	private InventoryServiceResponse response;

	/**
	 * The transaction, its bin item, the bin and its key must be non-null, because each is
	 * dereferenced.
	 */
	public BulkTransactionBinItemDTO(Transaction transaction)
	{
		super();

		BinItem binItem = transaction.getBinItem();
		Bin bin = binItem.getBin();
		this.binName = bin.getId().getName();
		this.skuId = binItem.getSkuId();

		this.transaction = new TransactionDTO(transaction);
	}

	public String getBinName()
	{
		return binName;
	}

	public String getSkuId()
	{
		return skuId;
	}

	public TransactionDTO getTransaction()
	{
		return transaction;
	}

	public InventoryServiceResponse getResponse()
	{
		return response;
	}

	public BulkTransactionBinItemDTO setBinName(String binName)
	{
		this.binName = binName;
		return this;
	}

	public BulkTransactionBinItemDTO setSkuId(String skuId)
	{
		this.skuId = skuId;
		return this;
	}

	public BulkTransactionBinItemDTO setTransaction(TransactionDTO transaction)
	{
		this.transaction = transaction;
		return this;
	}

	public BulkTransactionBinItemDTO setResponse(InventoryServiceResponse response)
	{
		this.response = response;
		return this;
	}

	public BulkTransactionBinItemDTO()
	{
		super();
	}

}
