/*
 * Carries one inventory availability check between the API and the service. A bin name and SKU
 * identify the stock and travel with two optional quantities, while the availability status and an
 * optional service response are filled on the way back. Bean Validation annotations constrain the
 * inbound fields, Swagger annotations describe them, and every setter returns the same object so
 * calls can be chained.
 */
package com.renvazo.inventory.model.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.renvazo.inventory.model.response.InventoryServiceResponse;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

@ApiModel(value = "CheckInventory", description = "This model checks the inventory status based on the bin name, SKU ID, etc.")
public class CheckInventoryDTO implements Serializable {

	private static final long		serialVersionUID	= 1L;

	/**
	 * Size and Pattern both accept null, so NotNull is what makes the bin name mandatory. The
	 * pattern admits only letters, digits and underscores, so "ATP_Bin" passes and "ATP-Bin"
	 * fails. The pattern's * would allow an empty string, which Size min 1 then rejects.
	 */
	@Size(min = 1, max = 100)
	@Pattern(regexp = "^[a-zA-Z0-9_]*$")
	@NotNull
	@ApiModelProperty(value = "${CheckInventoryDTO.binName.ApiModelProperty.value}", allowableValues = "range[1, 100]", required = true, example = "ATP_Bin")
	private String					binName;

	/**
	 * Only a maximum length is enforced, so an empty string passes while null is rejected by
	 * NotNull.
	 */
	@Size(max = 100)
	@NotNull
	@ApiModelProperty(value = "${CheckInventoryDTO.skuId.ApiModelProperty.value}", allowableValues = "range[1, 100]", required = true, example = "SKU_1")
	private String					skuId;

	@ApiModelProperty(value = "${CheckInventoryDTO.preOrderedQty.ApiModelProperty.value}", allowableValues = "range[0, 999999999]", example = "10")
	private Integer					preOrderedQty;

	@ApiModelProperty(value = "${CheckInventoryDTO.atpQty.ApiModelProperty.value}", allowableValues = "range[0, 999999999]", example = "10")
	private Integer					atpQty;

	@ApiModelProperty(value = "${CheckInventoryDTO.availableStatus.ApiModelProperty.value}", readOnly = true)
	private String					availableStatus;

	/**
	 * Left out of the JSON entirely until a response has been set.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@ApiModelProperty(value = "${CheckInventoryDTO.response.ApiModelProperty.value}", readOnly = true)
	private InventoryServiceResponse	response;

	/**
	 * The int quantities are boxed into the Integer fields, so this constructor never leaves them
	 * null; the response stays unset.
	 */
	public CheckInventoryDTO(String binName, String skuId, int preOrderedQty, int atpQty,
			String availableStatus) {
		this.binName			= binName;
		this.skuId				= skuId;
		this.atpQty				= atpQty;
		this.preOrderedQty		= preOrderedQty;
		this.availableStatus	= availableStatus;
	}

	public String getBinName() {
		return binName;
	}

	public String getSkuId() {
		return skuId;
	}

	public Integer getPreOrderedQty() {
		return preOrderedQty;
	}

	public Integer getAtpQty() {
		return atpQty;
	}

	public String getAvailableStatus() {
		return availableStatus;
	}

	public InventoryServiceResponse getResponse() {
		return response;
	}

	public CheckInventoryDTO setBinName(String binName) {
		this.binName = binName;
		return this;
	}

	public CheckInventoryDTO setSkuId(String skuId) {
		this.skuId = skuId;
		return this;
	}

	public CheckInventoryDTO setPreOrderedQty(Integer preOrderedQty) {
		this.preOrderedQty = preOrderedQty;
		return this;
	}

	public CheckInventoryDTO setAtpQty(Integer atpQty) {
		this.atpQty = atpQty;
		return this;
	}

	public CheckInventoryDTO setAvailableStatus(String availableStatus) {
		this.availableStatus = availableStatus;
		return this;
	}

	public CheckInventoryDTO setResponse(InventoryServiceResponse response) {
		this.response = response;
		return this;
	}

	/**
	 * Leaves every field null; values then arrive through the chained setters.
	 */
	public CheckInventoryDTO() {
	}

}
