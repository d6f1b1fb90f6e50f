/*
 * Converts bin items between the API shape and the BinItem entity. The entity constructor reads
 * the owning bin's key for collectionId and binName, and flattens status, display status and
 * timestamps into plain values. getAsEntity builds a BinItem that points at a Bin carrying only
 * its key. Validation groups split the rules: creation requires binName and a non-blank skuId and
 * rejects negative quantities, while a patch update rejects any quantity that is present, so
 * quantities cannot be changed through that path.
 */
package com.renvazo.inventory.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.renvazo.inventory.entity.Bin;
import com.renvazo.inventory.entity.BinItem;
import com.renvazo.inventory.validation.groups.ValidateOnCreateBinItem;
import com.renvazo.inventory.validation.groups.ValidateOnPatchUpdateBinItem;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Null;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

@ApiModel(value = "BinItem", description = "This model contains the bin item details, such as ATP quantity, low stock threshold value, status, bin name, SKU ID, etc.")
public class BinItemDTO implements Serializable
{
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(hidden = true)
    private Long collectionId;

    /**
     * A server-assigned identifier with a getter only; getAsEntity does not pass it to the entity.
     */
    @ApiModelProperty(value = "${BinItemDTO.id.ApiModelProperty.value}", required = false, example = "6457838", readOnly = true)
    private Long id;

    @Size(min = 1, max = 100)
    @Pattern(regexp = "^[a-zA-Z0-9_]*$")
    @NotNull(groups = ValidateOnCreateBinItem.class)
    @ApiModelProperty(value = "${BinItemDTO.binName.ApiModelProperty.value}", allowableValues = "range[1, 100]", required = true, example = "ATP_Bin")
    private String binName;

    /**
     * NotBlank applies only on create; in other groups an empty or whitespace skuId passes,
     * because Size only caps the length at 100.
     */
    @Size(max = 100)
    @NotBlank(groups = ValidateOnCreateBinItem.class)
    @ApiModelProperty(value = "${BinItemDTO.skuId.ApiModelProperty.value}", allowableValues = "range[1, 100]", required = true, example = "SKU_1")
    private String skuId;

    /**
     * Checked in the default group, where null passes because Min and Max ignore null.
     */
    @Min(0)
    @Max(1)
    @ApiModelProperty(value = "${BinItemDTO.status.ApiModelProperty.value}", allowableValues = "range[0, 1]", example = "1")
    private Integer status;

    /**
     * The three quantity fields share the same rules: non-negative on create, and required to be
     * null on a patch update. For example, a patch body with atpQty 10 fails validation.
     */
    @Min(value = 0, groups = ValidateOnCreateBinItem.class)
    @Null(groups = ValidateOnPatchUpdateBinItem.class)
    @ApiModelProperty(value = "${BinItemDTO.atpQty.ApiModelProperty.value}", allowableValues = "range[0, 999999999]", example = "10")
    private Integer atpQty;

    @Min(value = 0, groups = ValidateOnCreateBinItem.class)
    @Null(groups = ValidateOnPatchUpdateBinItem.class)
    @ApiModelProperty(value = "${BinItemDTO.preOrderedQty.ApiModelProperty.value}", allowableValues = "range[0, 999999999]", example = "5")
    private Integer preOrderedQty;

    @Min(value = 0, groups = ValidateOnCreateBinItem.class)
    @Null(groups = ValidateOnPatchUpdateBinItem.class)
    @ApiModelProperty(value = "${BinItemDTO.backOrderedQty.ApiModelProperty.value}", allowableValues = "range[0, 999999999]", example = "5")
    private Integer backOrderedQty;

    /**
     * Both thresholds are checked in the default group only for not going below 0; no rule ties
     * them to each other or to the quantities.
     */
    @Min(0)
    @ApiModelProperty(value = "${BinItemDTO.lowStockThreshold.ApiModelProperty.value}", allowableValues = "range[0, 999999999]", example = "3")
    private Integer lowStockThreshold;

    @Min(0)
    @ApiModelProperty(value = "${BinItemDTO.outOfStockThreshold.ApiModelProperty.value}", allowableValues = "range[0, 999999999]", example = "1")
    private Integer outOfStockThreshold;

    /**
     * A read-only value taken from the entity's display status; getAsEntity ignores it.
     */
    @ApiModelProperty(value = "${BinItemDTO.displayStatus.ApiModelProperty.value}", example = "IN_STOCK", readOnly = true)
    private String displayStatus;

    @ApiModelProperty(value = "${BinItemDTO.createdTime.ApiModelProperty.value}", required = false, example = "1535962031000", readOnly = true)
    private Long createdTime;

    @ApiModelProperty(value = "${BinItemDTO.createdBy.ApiModelProperty.value}", required = false, readOnly = true)
    private String createdBy;

    @ApiModelProperty(value = "${BinItemDTO.updatedTime.ApiModelProperty.value}", required = false, example = "1535962031000", readOnly = true)
    private Long updatedTime;

    @ApiModelProperty(value = "${BinItemDTO.updatedBy.ApiModelProperty.value}", required = false, readOnly = true)
    private String updatedBy;

    /**
     * binItem, its bin and bin key, status, display status and both timestamps must be non-null,
     * because each is dereferenced.
     */
    public BinItemDTO(BinItem binItem)
    {
        // The bin name and collectionId come from the owning bin, not from the item itself.
        Bin bin = binItem.getBin();
        this.collectionId = bin.getId().getCollectionId();
        this.binName = bin.getId().getName();
        this.skuId = binItem.getSkuId();
        this.id = binItem.getId();
        this.lowStockThreshold = binItem.getLowStockThreshold();
        this.preOrderedQty = binItem.getPreOrderedQty();
        this.backOrderedQty = binItem.getBackOrderedQty();
        this.atpQty = binItem.getAtpQty();
        this.outOfStockThreshold = binItem.getOutOfStockThreshold();
        this.status = binItem.getStatus()
                .getValue();
        this.displayStatus = binItem.getDisplayStatus()
                .getValue();
        this.createdTime = binItem.getCreatedTime()
                .getTime();
        this.createdBy = binItem.getCreatedBy();
        this.updatedTime = binItem.getUpdatedTime()
                .getTime();
        this.updatedBy = binItem.getUpdatedBy();
    }

    @JsonIgnore
    public BinItem getAsEntity()
    {
        // The bin is a new Bin holding only its key, which identifies it but fills none of its
        // other fields; thresholds and status are set even when they are null.
        BinItem binItem = new BinItem().setBin(new Bin().setId(new Bin.Key(collectionId, binName)))
                .setSkuId(skuId)
                .setLowStockThreshold(lowStockThreshold)
                .setOutOfStockThreshold(outOfStockThreshold)
                .setStatus(BinItem.Status.get(status));

        // Quantities are set only when present, so a DTO without atpQty keeps whatever the new
        // BinItem already holds. For example, atpQty 10 with preOrderedQty null calls only
        // setAtpQty(10).
        if (atpQty != null) binItem.setAtpQty(atpQty);
        if (backOrderedQty != null) binItem.setBackOrderedQty(backOrderedQty);
        if (preOrderedQty != null) binItem.setPreOrderedQty(preOrderedQty);

        return binItem;
    }

    public BinItemDTO()
    {
    }

    public Long getId()
    {
        return id;
    }

    public String getBinName()
    {
        return binName;
    }

    public BinItemDTO setBinName(String binName)
    {
        this.binName = binName;
        return this;
    }

    public String getSkuId()
    {
        return skuId;
    }

    public BinItemDTO setSkuId(String skuId)
    {
        this.skuId = skuId;
        return this;
    }

    public Integer getStatus()
    {
        return status;
    }

    public BinItemDTO setStatus(Integer status)
    {
        this.status = status;
        return this;
    }

    public Integer getAtpQty()
    {
        return atpQty;
    }

    public BinItemDTO setAtpQty(Integer atpQty)
    {
        this.atpQty = atpQty;
        return this;
    }

    public Integer getPreOrderedQty()
    {
        return preOrderedQty;
    }

    public BinItemDTO setPreOrderedQty(Integer preOrderedQty)
    {
        this.preOrderedQty = preOrderedQty;
        return this;
    }

    public Integer getBackOrderedQty()
    {
        return backOrderedQty;
    }

    public BinItemDTO setBackOrderedQty(Integer backOrderedQty)
    {
        this.backOrderedQty = backOrderedQty;
        return this;
    }

    public Integer getLowStockThreshold()
    {
        return lowStockThreshold;
    }

    public BinItemDTO setLowStockThreshold(Integer lowStockThreshold)
    {
        this.lowStockThreshold = lowStockThreshold;
        return this;
    }

    public Integer getOutOfStockThreshold()
    {
        return outOfStockThreshold;
    }

    public BinItemDTO setOutOfStockThreshold(Integer outOfStockThreshold)
    {
        this.outOfStockThreshold = outOfStockThreshold;
        return this;
    }

    /**
     * Exposed for responses only; there is no setter.
     */
    public String getDisplayStatus()
    {
        return displayStatus;
    }

    public Long getCreatedTime()
    {
        return createdTime;
    }

    public String getCreatedBy()
    {
        return createdBy;
    }

    public Long getUpdatedTime()
    {
        return updatedTime;
    }

    public String getUpdatedBy()
    {
        return updatedBy;
    }
}
