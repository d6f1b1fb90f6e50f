/*
 * Maps an inventory transaction between its entity and API form. The entity constructor flattens
 * the enum type and status into integers, resolves a transfer partner into a reference id plus a
 * from or to bin name, and turns audit dates into epoch milliseconds. getAsEntity rebuilds only
 * the client-editable values. Validation groups separate creation, where type must be 1 to 4, from
 * patch updates, where type and both bin names must be absent. The class-level NON_NULL rule hides
 * every null field, so non-transfer transactions show no bin names or reference.
 */
package com.renvazo.inventory.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.renvazo.inventory.entity.BinItem;
import com.renvazo.inventory.entity.Transaction;
import com.renvazo.inventory.validation.groups.ValidateOnCreateTransaction;
import com.renvazo.inventory.validation.groups.ValidateOnPatchUpdateTransaction;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Null;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

@ApiModel(value = "Transaction", description = "This model contains transaction details, such as type, status, etc.")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TransactionDTO implements Serializable {

	private static final long	serialVersionUID	= 1L;

	@ApiModelProperty(value = "${TransactionDTO.id.ApiModelProperty.value}", required = false, example = "145", readOnly = true)
	private Long				id;

	@ApiModelProperty(value = "${TransactionDTO.binItemId.ApiModelProperty.value}", readOnly = true)
	private Long				binItemId;

	/**
	 * These Min and Max checks run only under the create group, so type 3 is accepted on create
	 * and 5 is rejected. A patch update rejects any type at all.
	 */
	@Null(groups = ValidateOnPatchUpdateTransaction.class)
	@Min(groups = ValidateOnCreateTransaction.class, value = 1)
	@Max(groups = ValidateOnCreateTransaction.class, value = 4)
	@ApiModelProperty(value = "${TransactionDTO.type.ApiModelProperty.value}", allowableValues = "range[1, 4]", required = true, example = "3")
	private Integer				type;

	/**
	 * Checked in the default group, allowing only 0 or 1. Null passes because there is no NotNull.
	 */
	@Min(0)
	@Max(1)
	@ApiModelProperty(value = "${TransactionDTO.status.ApiModelProperty.value}", allowableValues = "range[0, 1]", example = "1")
	private Integer				status;

	/**
	 * Output-only in the docs. The entity constructor fills it for PUT-mode transfers, and a patch
	 * update requires it to be null.
	 */
	@Null(groups = ValidateOnPatchUpdateTransaction.class)
	@ApiModelProperty(value = "${TransactionDTO.fromBinName.ApiModelProperty.value}", allowableValues = "range[1, 100]", example = "ATP_Bin", readOnly = true)
	private String				fromBinName;

	/**
	 * Null passes both Size and Pattern, so this may be omitted. When present it must be 1 to 100
	 * letters, digits or underscores, so "Blocked_Bin" passes and "Blocked Bin" fails.
	 */
	@Size(min = 1, max = 100)
	@Null(groups = ValidateOnPatchUpdateTransaction.class)
	@Pattern(regexp = "^[a-zA-Z0-9_]*$")
	@ApiModelProperty(value = "${TransactionDTO.toBinName.ApiModelProperty.value}", allowableValues = "range[1, 100]", example = "Blocked_Bin")
	private String				toBinName;

	@ApiModelProperty(value = "${TransactionDTO.referenceId.ApiModelProperty.value}", example = "343", readOnly = true)
	private Long				referenceId;

	/**
	 * Primitive quantities cannot be null, so NON_NULL never hides them and an omitted value reads
	 * as 0. Min(0) rejects negative counts.
	 */
	@Min(0)
	@ApiModelProperty(value = "${TransactionDTO.atpQty.ApiModelProperty.value}", allowableValues = "range[0, 999999999]", example = "3")
	private int					atpQty;

	@Min(0)
	@ApiModelProperty(value = "${TransactionDTO.preOrderedQty.ApiModelProperty.value}", allowableValues = "range[0, 999999999]", example = "2")
	private int					preOrderedQty;

	@Min(0)
	@ApiModelProperty(value = "${TransactionDTO.backOrderedQty.ApiModelProperty.value}", allowableValues = "range[0, 999999999]", example = "2")
	private int					backOrderedQty;

	@ApiModelProperty(value = "${TransactionDTO.consignmentCost.ApiModelProperty.value}", allowableValues = "range[0, 255]", example = "$10.00")
	private String				consignmentCost;

	@ApiModelProperty(value = "${TransactionDTO.properties.ApiModelProperty.value}", allowableValues = "range[0, 255]", example = "\"{\\\"orderId\\\":\\\"#abcd123\\\"}\"")
	private String				properties;

	/**
	 * NotNull in the default group, so notes must be present, though an empty string passes.
	 */
	@NotNull
	@ApiModelProperty(value = "${TransactionDTO.notes.ApiModelProperty.value}", allowableValues = "range[0, 255]", required = true, example = "Test transaction")
	private String				notes;

	@ApiModelProperty(value = "${TransactionDTO.createdTime.ApiModelProperty.value}", required = false, example = "1535962031000", readOnly = true)
	private Long				createdTime;

	@ApiModelProperty(value = "${TransactionDTO.createdBy.ApiModelProperty.value}", required = false, readOnly = true)
	private String				createdBy;

	@ApiModelProperty(value = "${TransactionDTO.updatedTime.ApiModelProperty.value}", required = false, example = "1535962031000", readOnly = true)
	private Long				updatedTime;

	@ApiModelProperty(value = "${TransactionDTO.updatedBy.ApiModelProperty.value}", required = false, readOnly = true)
	private String				updatedBy;

	/**
	 * The bin item, type, status and both audit dates are dereferenced without null checks, so all
	 * of them must be set on the entity.
	 */
	public TransactionDTO(Transaction transaction) {
		this.id				= transaction.getId();
		this.binItemId		= transaction.getBinItem().getId();
		this.type			= transaction.getType().getValue();
		this.status			= transaction.getStatus().getValue();
		// Only transfers with a linked reference transaction get a referenceId and a bin name, and
		// that name comes from the reference's bin key. PUT mode reports the reference's bin as
		// the source, so a PUT whose reference sits in ATP_Bin yields fromBinName ATP_Bin and no
		// toBinName. GET mode reports it as toBinName instead. Any other mode, or a reference
		// without a bin item, sets only referenceId.
		if (transaction.getType() == Transaction.Type.TRANSFER) {
			Transaction referenceTransaction = transaction.getReference();
			if (referenceTransaction != null) {
				this.referenceId = referenceTransaction.getId();
				BinItem refBinItem = referenceTransaction.getBinItem();
				Transaction.TransferMode transferMode = transaction.getTransferMode();
				if (refBinItem != null && transferMode == Transaction.TransferMode.PUT)
					this.fromBinName = refBinItem.getBin().getId().getName();
				else if (refBinItem != null && transferMode == Transaction.TransferMode.GET)
					this.toBinName = refBinItem.getBin().getId().getName();
			}
		}
		this.atpQty				= transaction.getAtpQty();
		this.backOrderedQty		= transaction.getBackOrderedQty();
		this.preOrderedQty		= transaction.getPreOrderedQty();
		this.consignmentCost	= transaction.getConsignmentCost();
		this.properties			= transaction.getProperties();
		this.notes				= transaction.getNotes();
		this.createdTime		= transaction.getCreatedTime().getTime();
		this.createdBy			= transaction.getCreatedBy();
		this.updatedTime		= transaction.getUpdatedTime().getTime();
		this.updatedBy			= transaction.getUpdatedBy();
	}

	/**
	 * Converts the integer type and status back through Transaction.Type.get and
	 * Transaction.Status.get. Id, bin item, reference, bin names and audit fields are not carried
	 * over, so bin and transfer links have to be attached separately.
	 */
	@JsonIgnore
	public Transaction getAsEntity() {
		return new Transaction()
							.setType(Transaction.Type.get(this.type))
							.setStatus(Transaction.Status.get(this.status))
							.setAtpQty(this.atpQty)
							.setPreOrderedQty(this.preOrderedQty)
							.setBackOrderedQty(this.backOrderedQty)
							.setConsignmentCost(this.consignmentCost)
							.setProperties(this.properties)
							.setNotes(this.notes);
	}
	
	/**
	 * Wrapper fields stay null and quantities stay 0 until setters run.
	 */
	public TransactionDTO() {
	}

	public Long getId() {
		return id;
	}

	public TransactionDTO setId(Long id) {
		this.id = id;
		return this;
	}

	public Long getBinItemId() {
		return binItemId;
	}

	public TransactionDTO setBinItemId(Long binItemId) {
		this.binItemId = binItemId;
		return this;
	}

	public Integer getType() {
		return type;
	}

	public TransactionDTO setType(Integer type) {
		this.type = type;
		return this;
	}

	public Integer getStatus() {
		return status;
	}

	public TransactionDTO setStatus(Integer status) {
		this.status = status;
		return this;
	}

	public String getFromBinName() {
		return fromBinName;
	}

	public TransactionDTO setFromBinName(String fromBinName) {
		this.fromBinName = fromBinName;
		return this;
	}

	public String getToBinName() {
		return toBinName;
	}

	public TransactionDTO setToBinName(String toBinName) {
		this.toBinName = toBinName;
		return this;
	}

	public Long getReferenceId() {
		return referenceId;
	}

	public TransactionDTO setReferenceId(Long referenceId) {
		this.referenceId = referenceId;
		return this;
	}

	public int getAtpQty() {
		return atpQty;
	}

	public TransactionDTO setAtpQty(int atpQty) {
		this.atpQty = atpQty;
		return this;
	}

	public int getPreOrderedQty() {
		return preOrderedQty;
	}

	public TransactionDTO setPreOrderedQty(int preOrderedQty) {
		this.preOrderedQty = preOrderedQty;
		return this;
	}

	public int getBackOrderedQty() {
		return backOrderedQty;
	}

	public TransactionDTO setBackOrderedQty(int backOrderedQty) {
		this.backOrderedQty = backOrderedQty;
		return this;
	}

	public String getConsignmentCost() {
		return consignmentCost;
	}

	public TransactionDTO setConsignmentCost(String consignmentCost) {
		this.consignmentCost = consignmentCost;
		return this;
	}

	public String getProperties() {
		return properties;
	}

	public TransactionDTO setProperties(String properties) {
		this.properties = properties;
		return this;
	}

	public String getNotes() {
		return notes;
	}

	public TransactionDTO setNotes(String notes) {
		this.notes = notes;
		return this;
	}

	public Long getCreatedTime() {
		return createdTime;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public Long getUpdatedTime() {
		return updatedTime;
	}

	public String getUpdatedBy() {
		return updatedBy;
	}

}
