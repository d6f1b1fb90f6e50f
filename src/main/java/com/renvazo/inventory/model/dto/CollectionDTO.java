/*
 * Two-way mapping between a collection entity and its API form. The constructors copy the entity,
 * turning its created and updated dates into epoch milliseconds and, when asked, wrapping each
 * child property in a CollectionPropertyDTO. getAsEntity goes the other way: it builds a new
 * entity from the client-editable fields and links each converted property back to it. Required
 * fields depend on the validation group the caller runs: create and update need name and
 * description, and only update needs status.
 */
package com.renvazo.inventory.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.renvazo.inventory.entity.Collection;
import com.renvazo.inventory.entity.CollectionProperty;
import com.renvazo.inventory.validation.constraints.DuplicateEntry;
import com.renvazo.inventory.validation.groups.ValidateOnCreateCollection;
import com.renvazo.inventory.validation.groups.ValidateOnUpdateCollection;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@ApiModel(value = "Collection", description = "This model holds the data for collection related operations.")
public class CollectionDTO implements Serializable {

	private static final long	serialVersionUID	= 1L;

	/**
	 * Primitive, so an unset id reads as 0; getAsEntity does not copy it back.
	 */
	@ApiModelProperty(value = "${CollectionDTO.id.ApiModelProperty.value}", required = false, readOnly = true)
	private long				id;

	/**
	 * The length limits sit in the default group while NotNull is only in the create and update
	 * groups, so a null name passes a default-group validation.
	 */
	@Size(min = 2, max = 255)
	@NotNull(groups = { ValidateOnCreateCollection.class, ValidateOnUpdateCollection.class })
	@ApiModelProperty(value = "${CollectionDTO.name.ApiModelProperty.value}", example = "Collection_1")
	private String				name;

	@NotNull(groups = { ValidateOnCreateCollection.class, ValidateOnUpdateCollection.class })
	@Size(min = 2, max = 1000)
	@ApiModelProperty(value = "${CollectionDTO.description.ApiModelProperty.value}", example = "Test Collection")
	private String				description;

	/**
	 * Hidden from the generated API docs. Min(0) rejects negative identifiers, and 0 is the value
	 * when none was sent.
	 */
	@Min(0)
	@ApiModelProperty(value = "Holds a valid business identifier. A business is typically a customer who has signed up with Renvazo to launch a commerce store or a digital experience. A Renvazo Commerce instance can have multiple businesses under which there can be multiple stores. A store is a logical entity which binds all the services together to bring in a storefront experience.", hidden = true, example = "1")
	private long				businessId;

	@NotNull(groups = { ValidateOnUpdateCollection.class })
	@ApiModelProperty(value = "${CollectionDTO.status.ApiModelProperty.value}", required = true, example = "ACTIVE")
	private Collection.Status	status;

	/**
	 * Valid cascades validation into each property DTO, and DuplicateEntry is applied to the list
	 * using the property name as its entry path. NON_NULL drops the key while the list is null.
	 * The entity constructor leaves it null when fetchLazy is false or the entity has no
	 * properties.
	 */
	@Valid
	@DuplicateEntry(entryPath = "name", message = "{validation.duplicate.property}")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@ApiModelProperty(value = "${CollectionDTO.properties.ApiModelProperty.value}")
	private List<CollectionPropertyDTO>	properties;

	/**
	 * Epoch milliseconds taken from the entity's Date, e.g. 1535962031000. There are no setters,
	 * so only the entity constructor fills these audit fields.
	 */
	@ApiModelProperty(value = "${CollectionDTO.createdTime.ApiModelProperty.value}", required = false, example = "1535962031000", readOnly = true)
	private Long				createdTime;

	@ApiModelProperty(value = "${CollectionDTO.createdBy.ApiModelProperty.value}", required = false, readOnly = true)
	private String				createdBy;

	@ApiModelProperty(value = "${CollectionDTO.updatedTime.ApiModelProperty.value}", required = false, example = "1535962031000", readOnly = true)
	private Long				updatedTime;

	@ApiModelProperty(value = "${CollectionDTO.updatedBy.ApiModelProperty.value}", required = false, readOnly = true)
	private String				updatedBy;

	/**
	 * Delegates with fetchLazy true, so the entity's properties are read and copied.
	 */
	public CollectionDTO(Collection collection) {
		this(collection, true);
	}

	/**
	 * The created and updated dates are dereferenced without a check, so both must be set. An
	 * empty property list is treated like a missing one and leaves properties null rather than
	 * empty. With fetchLazy false, getProperties is never called on the entity.
	 */
	public CollectionDTO(Collection collection, boolean fetchLazy) {
		this.id				= collection.getId();
		this.name			= collection.getName();
		this.description	= collection.getDescription();
		this.businessId		= collection.getBusinessId();
		this.status			= collection.getStatus();
		this.createdTime	= collection.getCreatedTime().getTime();
		this.createdBy		= collection.getCreatedBy();
		this.updatedTime	= collection.getUpdatedTime().getTime();
		this.updatedBy		= collection.getUpdatedBy();
		if (fetchLazy && collection.getProperties() != null && !collection.getProperties().isEmpty()) {
			this.properties = new ArrayList<>();
			for (CollectionProperty collectionProperty : collection.getProperties())
				this.properties.add(new CollectionPropertyDTO(collectionProperty));
		}
	}

	/**
	 * JsonIgnore keeps this derived entity out of serialized output. Id and audit fields are not
	 * copied, so the result is a fresh entity holding only name, description, business id, status
	 * and properties.
	 */
	@JsonIgnore
	public Collection getAsEntity() {
		Collection collection = new Collection()
										.setName(this.name)
										.setDescription(this.description)
										.setBusinessId(this.businessId)
										.setStatus(this.status);
		List<CollectionProperty> collectionProperties = null;
		// A null property list stays null on the entity, while an empty list becomes an empty
		// list.
		if (this.getProperties() != null) {
			collectionProperties = new ArrayList<>();
			for (CollectionPropertyDTO collectionPropertyDTO : this.getProperties()) {
				// Each child is pointed at the parent built here, and the parent receives the list
				// below, so both directions are linked before the entity is returned.
				CollectionProperty collectionProperty = collectionPropertyDTO.getAsEntity().setCollection(collection);
				collectionProperties.add(collectionProperty);
			}
		}
		collection.setProperties(collectionProperties);
		return collection;
	}
	
	public CollectionDTO() {
	}

	public long getId() {
		return id;
	}

	public CollectionDTO setId(long id) {
		this.id = id;
		return this;
	}

	public String getName() {
		return name;
	}

	public CollectionDTO setName(String name) {
		this.name = name;
		return this;
	}

	public String getDescription() {
		return description;
	}

	public CollectionDTO setDescription(String description) {
		this.description = description;
		return this;
	}

	public long getBusinessId() {
		return businessId;
	}

	public CollectionDTO setBusinessId(long businessId) {
		this.businessId = businessId;
		return this;
	}

	public Collection.Status getStatus() {
		return status;
	}

	public CollectionDTO setStatus(Collection.Status status) {
		this.status = status;
		return this;
	}

	public List<CollectionPropertyDTO> getProperties() {
		return properties;
	}

	public CollectionDTO setProperties(List<CollectionPropertyDTO> properties) {
		this.properties = properties;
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
