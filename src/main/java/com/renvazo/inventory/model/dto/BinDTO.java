/*
 * Carries a bin between the REST layer and the Bin entity in both directions. The entity
 * constructor flattens a Bin into plain fields: the composite key becomes collectionId and name,
 * the status enum becomes its integer value, timestamps become epoch numbers and the parent
 * reference becomes its name. getAsEntity goes the other way, but only for the writable fields.
 * Bean Validation groups decide which fields must be present: create requires name, description,
 * channel and leafBin, and update requires description, status, channel and leafBin. Nested
 * properties are converted one by one through BinPropertyDTO in both directions.
 */
package com.renvazo.inventory.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.renvazo.inventory.entity.Bin;
import com.renvazo.inventory.entity.BinProperty;
import com.renvazo.inventory.validation.constraints.DuplicateEntry;
import com.renvazo.inventory.validation.groups.ValidateOnCreateBin;
import com.renvazo.inventory.validation.groups.ValidateOnUpdateBin;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

@ApiModel(value = "Bin", description = "This model contains the bin related details, such as name, status, leafBin, etc.")
public class BinDTO implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Hidden from the API docs and has no accessor in this class, so it is filled only by the
	 * entity constructor; getAsEntity puts it back into the key.
	 */
	@ApiModelProperty(hidden = true)
	private Long collectionId;

	/**
	 * Size and Pattern both accept null, so outside the create group a missing name passes; an
	 * empty string fails the min of 1 even though the pattern matches it.
	 */
	@Size(min = 1, max = 100)
	@Pattern(regexp = "^[a-zA-Z0-9_]*$")
	@NotNull(groups = ValidateOnCreateBin.class)
	@ApiModelProperty(value = "${BinDTO.name.ApiModelProperty.value}", allowableValues = "range[1, 100]", example = "Blocked_Bin")
	private String name;

	@Size(min = 1, max = 1000)
	@NotNull(groups = { ValidateOnCreateBin.class, ValidateOnUpdateBin.class })
	@ApiModelProperty(value = "${BinDTO.description.ApiModelProperty.value}", allowableValues = "range[1, 1000]", example = "Blocked bin for transfer transaction")
	private String description;

	/**
	 * Limited to 0 or 1, the integer form of Bin.Status used by the constructor and by
	 * getAsEntity; it is required only in the update group.
	 */
	@Min(0)
	@Max(1)
	@NotNull(groups = ValidateOnUpdateBin.class)
	@ApiModelProperty(value = "${BinDTO.status.ApiModelProperty.value}", allowableValues = "0,1", required = true, example = "1")
	private Integer status;

	@NotNull(groups = { ValidateOnCreateBin.class, ValidateOnUpdateBin.class })
	@Size(min = 1, max = 100)
	@ApiModelProperty(value = "${BinDTO.channel.ApiModelProperty.value}", allowableValues = "range[1, 100]", example = "Online")
	private String channel;

	/**
	 * A min of 0 lets an empty string through, and no group makes the type mandatory.
	 */
	@Size(min = 0, max = 100)
	@ApiModelProperty(value = "${BinDTO.type.ApiModelProperty.value}", allowableValues = "range[1, 100]", required = false, example = "Primary")
	private String type;

	@NotNull(groups = { ValidateOnCreateBin.class, ValidateOnUpdateBin.class })
	@ApiModelProperty(value = "${BinDTO.leafBin.ApiModelProperty.value}", required = true, example = "true")
	private Boolean leafBin;

	@Size(min = 1, max = 100)
	@Pattern(regexp = "^[a-zA-Z0-9_]*$")
	@ApiModelProperty(value = "${BinDTO.parentBinName.ApiModelProperty.value}", allowableValues = "range[1, 100]", example = "Parent_Bin")
	private String parentBinName;

	@Valid
	@DuplicateEntry(entryPath = "name", message = "{validation.duplicate.property}")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@ApiModelProperty("${BinDTO.properties.ApiModelProperty.value}")
	private List<BinPropertyDTO> properties;

	/**
	 * The audit fields below have getters only and are set from the entity in the constructor;
	 * getAsEntity does not copy them back.
	 */
	@ApiModelProperty(value = "${BinDTO.createdTime.ApiModelProperty.value}", required = false, example = "1535962031000", readOnly = true)
	private Long createdTime;

	@ApiModelProperty(value = "${BinDTO.createdBy.ApiModelProperty.value}", required = false, readOnly = true)
	private String createdBy;

	@ApiModelProperty(value = "${BinDTO.updatedTime.ApiModelProperty.value}", required = false, example = "1535962031000", readOnly = true)
	private Long updatedTime;

	@ApiModelProperty(value = "${BinDTO.updatedBy.ApiModelProperty.value}", required = false, readOnly = true)
	private String updatedBy;

	public BinDTO(Bin bin)
	{
		this(bin, true);
	}

	/**
	 * The bin, its key, createdTime, updatedTime and status must be non-null, because each is
	 * dereferenced here and a null would throw NullPointerException.
	 */
	public BinDTO(Bin bin, boolean fetchLazy)
	{
		this.collectionId = bin.getId().getCollectionId();
		this.name = bin.getId().getName();
		this.channel = bin.getChannel();
		this.createdTime = bin.getCreatedTime().getTime();
		this.updatedTime = bin.getUpdatedTime().getTime();
		this.type = bin.getType();
		this.description = bin.getDescription();
		this.leafBin = bin.getLeafBin();
		this.createdBy = bin.getCreatedBy();
		this.updatedBy = bin.getUpdatedBy();
		this.status = bin.getStatus().getValue();

		// A bin without a parent leaves parentBinName null.
		if (bin.getParentBin() != null)
		{
			this.parentBinName = bin.getParentBin().getId().getName();
		}

		// With fetchLazy false the properties collection is never touched, so callers can avoid
		// loading it; properties then stays null.
		if (fetchLazy)
		{
			List<BinProperty> binProperties = bin.getProperties();
			// A null entity list and an empty one both leave properties null rather than giving an
			// empty list, so the JSON omits the field.
			if (binProperties != null && !binProperties.isEmpty())
			{
				this.properties = new ArrayList<>();
				for (BinProperty property : binProperties)
				{
					this.properties.add(new BinPropertyDTO(property));
				}
			}
		}
	}

	@JsonIgnore
	public Bin getAsEntity()
	{
		Bin bin = new Bin();
		// Only the key, description, channel, type, leafBin and status reach the entity;
		// parentBinName and the audit fields are not carried over.
		bin.setId(new Bin.Key(collectionId, getName())).setDescription(getDescription()).setChannel(getChannel())
				.setType(getType()).setLeafBin(getLeafBin()).setStatus(Bin.Status.get(status));

		// A null DTO list stays null on the entity, while an empty DTO list becomes an empty
		// entity list. Each converted property gets its back reference to this bin through setBin.
		List<BinProperty> binProperties = null;
		if (getProperties() != null)
		{
			binProperties = new ArrayList<>();

			for (BinPropertyDTO binPropertyDTO : getProperties())
			{
				BinProperty binProperty = binPropertyDTO.getAsEntity().setBin(bin);
				binProperties.add(binProperty);
			}
		}

		bin.setProperties(binProperties);

		return bin;
	}

	/**
	 * No-arg constructor for JSON binding of request bodies.
	 */
	public BinDTO()
	{
	}

	public String getName()
	{
		return name;
	}

	public BinDTO setName(String name)
	{
		this.name = name;
		return this;
	}

	public String getDescription()
	{
		return description;
	}

	public BinDTO setDescription(String description)
	{
		this.description = description;
		return this;
	}

	public Integer getStatus()
	{
		return status;
	}

	public BinDTO setStatus(Integer status)
	{
		this.status = status;
		return this;
	}

	public String getChannel()
	{
		return channel;
	}

	public BinDTO setChannel(String channel)
	{
		this.channel = channel;
		return this;
	}

	public String getType()
	{
		return type;
	}

	public BinDTO setType(String type)
	{
		this.type = type;
		return this;
	}

	public Boolean getLeafBin()
	{
		return leafBin;
	}

	public BinDTO setLeafBin(Boolean leafBin)
	{
		this.leafBin = leafBin;
		return this;
	}

	public String getParentBinName()
	{
		return parentBinName;
	}

	public BinDTO setParentBinName(String parentBinName)
	{
		this.parentBinName = parentBinName;
		return this;
	}

	public List<BinPropertyDTO> getProperties()
	{
		return properties;
	}

	public BinDTO setProperties(List<BinPropertyDTO> properties)
	{
		this.properties = properties;
		return this;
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
