/*
 * API form of a single name-value property on a collection. The entity's composite key supplies
 * the collection id and the name. getAsEntity rebuilds that key from the same two fields when
 * turning the DTO back into an entity.
 */
package com.renvazo.inventory.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.renvazo.inventory.entity.CollectionProperty;
import com.renvazo.inventory.validation.groups.ValidateOnCreateCollection;
import com.renvazo.inventory.validation.groups.ValidateOnUpdateCollection;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@ApiModel(value = "CollectionProperty", description = "This model contains collection property details, such as name and value.")
public class CollectionPropertyDTO implements Serializable {

	private static final long	serialVersionUID	= 1L;

	/**
	 * The 1 to 50 length check runs in the default group, while NotNull only applies under the
	 * create and update collection groups.
	 */
	@Size(min = 1, max = 50)
	@NotNull(groups = { ValidateOnCreateCollection.class, ValidateOnUpdateCollection.class })
	@ApiModelProperty(value = "${CollectionPropertyDTO.name.ApiModelProperty.value}", example = "custom_collection_property")
	private String				name;

	/**
	 * Hidden from the API docs. No setter in this class writes it, so within this class only the
	 * entity constructor fills it.
	 */
	@ApiModelProperty(value = "${CollectionPropertyDTO.collectionId.ApiModelProperty.value}", hidden = true)
	private Long				collectionId;

	/**
	 * There is no NotNull, so null is accepted; a present value must be 1 to 250 characters.
	 */
	@Size(min = 1, max = 250)
	@ApiModelProperty(value = "${CollectionPropertyDTO.value.ApiModelProperty.value}", example = "Custom collection property")
	private String				value;

	public CollectionPropertyDTO(CollectionProperty collectionProperty) {
		this.collectionId	= collectionProperty.getId().getCollectionId();
		this.name			= collectionProperty.getId().getName();
		this.value			= collectionProperty.getValue();
	}

	/**
	 * Builds a new entity whose key pairs collectionId with name. The link to the parent
	 * collection is not set here; CollectionDTO.getAsEntity sets it afterwards.
	 */
	@JsonIgnore
	public CollectionProperty getAsEntity() {
		return new CollectionProperty()
									.setId(new CollectionProperty.Key(
											this.collectionId,
											this.name))
									.setValue(this.value);
	}

	public CollectionPropertyDTO() {
	}

	public String getName() {
		return name;
	}

	public CollectionPropertyDTO setName(String name) {
		this.name = name;
		return this;
	}

	public String getValue() {
		return value;
	}

	public CollectionPropertyDTO setValue(String value) {
		this.value = value;
		return this;
	}

}
