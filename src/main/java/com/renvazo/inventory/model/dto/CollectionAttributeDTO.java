/*
 * Read-only view of a collection attribute definition, copied field by field from the entity in
 * the constructor. Enum-typed attributes also expose their allowed values, which are derived by
 * splitting the entity's rule string. Every other type leaves that list null.
 */
package com.renvazo.inventory.model.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.renvazo.inventory.entity.CollectionAttribute;
import com.renvazo.inventory.entity.CollectionAttributeType;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

@ApiModel(value = "CollectionAttribute", description = "This model contains the collection attribute details, such as name, type, etc.")
public class CollectionAttributeDTO implements Serializable {

	private static final long	serialVersionUID	= -1761108348057847407L;

	@ApiModelProperty(value = "${CollectionAttributeDTO.name.ApiModelProperty.value}", allowableValues = "range[1, 255]", readOnly = true)
	protected String			name;

	@ApiModelProperty(value = "${CollectionAttributeDTO.type.ApiModelProperty.value}", allowableValues = "range[1, 255]", readOnly = true)
	protected String			type;

	@ApiModelProperty(value = "${CollectionAttributeDTO.description.ApiModelProperty.value}", allowableValues = "range[1, 255]", readOnly = true)
	protected String			description;

	@ApiModelProperty(value = "${CollectionAttributeDTO.defaultValue.ApiModelProperty.value}", allowableValues = "range[1, 255]", readOnly = true)
	protected String			defaultValue;

	/**
	 * NON_DEFAULT keeps this out of the JSON when it is null or empty, so non-enum attributes show
	 * no possibleValues key.
	 */
	@ApiModelProperty(value = "${CollectionAttributeDTO.possibleValues.ApiModelProperty.value}", readOnly = true)
	@JsonInclude(value = JsonInclude.Include.NON_DEFAULT)
	private List<String>		possibleValues;

	@ApiModelProperty(value = "${CollectionAttributeDTO.nullable.ApiModelProperty.value}", readOnly = true)
	protected boolean			nullable;

	public CollectionAttributeDTO(CollectionAttribute attribute) {
		this.name			= 	attribute.getName();
		this.description	=	attribute.getDescription();
		this.defaultValue	=	attribute.getDefaultValue();
		this.nullable		=	attribute.isNullable();
		this.type			=	attribute.getType();
		// Only ENUM and ENUM_MULTISELECT, compared by their string form, expose possible values.
		// The rule is split on commas without trimming, so a rule of "S,M, L" gives "S", "M" and "
		// L". Arrays.asList returns a fixed-size list backed by that array, so adding or removing
		// through getPossibleValues throws.
		if (this.type != null && (this.type.equals(CollectionAttributeType.ENUM_MULTISELECT.toString()) || (this.type.equals(CollectionAttributeType.ENUM.toString()))))
			this.possibleValues = Arrays.asList(attribute.getRule().split(","));
	}

	/**
	 * Leaves every field at its default, so nullable reads false.
	 */
	public CollectionAttributeDTO() {
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public List<String> getPossibleValues() {
		return possibleValues;
	}

	public boolean isNullable() {
		return nullable;
	}
	
}
