package com.renvazo.inventory.service.impl;

import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.inventory.constant.ResponseCode;
import com.renvazo.inventory.entity.Collection;
import com.renvazo.inventory.entity.CollectionAttribute;
import com.renvazo.inventory.entity.CollectionProperty;
import com.renvazo.inventory.exception.InventoryServiceException;
import com.renvazo.inventory.model.dto.CollectionPropertyDTO;
import com.renvazo.inventory.repository.CollectionAttributeRepository;
import com.renvazo.inventory.util.LoggerUtils;
import com.renvazo.inventory.util.ReflectionUtils;
import com.renvazo.inventory.validation.collection.CreateCollectionValidator;
import com.renvazo.inventory.validation.collection.UpdateCollectionValidator;
import com.renvazo.inventory.validation.collection.property.UpdateCollectionPropertyValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Collection dependencies
 */
@Component
public class CollectionDependencies extends CommonDependencies {

	/**
	 * Logger
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(CollectionDependencies.class);

	/**
	 * Update collection validator
	 */
	@Autowired
	private UpdateCollectionValidator updateCollectionValidator;

	/**
	 * Update collection property validator
	 */
	@Autowired
	private UpdateCollectionPropertyValidator updateCollectionPropertyValidator;

	/**
	 * Create collection validator
	 */
	@Autowired
	private CreateCollectionValidator createCollectionValidator;

	/**
	 * Collection attribute repository
	 */
	@Autowired
	private CollectionAttributeRepository collectionAttributeRepository;

	/**
	 * Get validators from property value
	 * 
	 * @param collectionId  - collection id
	 * @param propertyName  - property name
	 * @param defaultValue  - default value
	 * @return list of <code>ValidatorComponent</code>
	 */
	public List<ValidatorComponent> getValidatorsFromProperty(Long collectionId, String propertyName, String defaultValue) {
		// The property value is the string of validator names handed to ReflectionUtils.getBeans;
		// an absent or blank property gives defaultValue instead.
		String validatorString = collectionDependencies.getCollectionProperty(collectionId, propertyName, defaultValue);
		return ReflectionUtils.getBeans(context, validatorString, ValidatorComponent.class);
	}

	/**
	 * Finds value of the property of a collection
	 * 
	 * @param collectionId  Id of the collection
	 * @param propertyName  Name of the property
	 * @param defaultValue  Default value of the property
	 * @return Value of the property
	 */
	public String getCollectionProperty(Long collectionId, String propertyName, String defaultValue) {
		// A stored property with a null value falls back to the attribute's default value. A
		// missing row, a blank value or a failed lookup falls back to defaultValue, which may
		// itself be null.
		String propertyValue = null;
		try {
			Optional<CollectionProperty> collectionProperty = collectionPropertyRepository
					.findById(new CollectionProperty.Key(collectionId, propertyName));
			if (collectionProperty.isPresent()) {
				propertyValue = getPropertyValueOrDefault(collectionProperty.get());
			}
		} catch (InventoryServiceException ise) {
			// Only InventoryServiceException is caught here. It leaves propertyValue null so
			// defaultValue is used; any other exception reaches the caller.
			LoggerUtils.debugError(LOGGER, String.format(
					"getCollectionProperty Error on get Collection property %s in collection %s.", propertyName,
					collectionId), ise);
		}
		LoggerUtils.debug(LOGGER, "Collection property {} found with value {}", propertyName, propertyValue);
		// Whitespace-only counts as empty, so "  " returns defaultValue. A stored empty string
		// skips the attribute default and goes straight to defaultValue.
		if (propertyValue == null || propertyValue.trim().isEmpty()) {
			LoggerUtils.debug(LOGGER, "Collection property {} value is null or empty. Default value {} assigned.",
					propertyName, defaultValue);
			propertyValue = defaultValue;
		}
		return propertyValue;
	}

	/**
	 * Get property value or default
	 * 
	 * @param collectionProperty - collection property
	 * @return property value
	 */
	private String getPropertyValueOrDefault(CollectionProperty collectionProperty) {
		String propertyValue = null;
		// Only a null value consults the attribute table; an empty string is returned as is.
		if (collectionProperty.getValue() == null) {
			propertyValue = getValueFromCollectionAttribute(collectionProperty.getId().getName());
		} else {
			propertyValue = collectionProperty.getValue();
		}
		return propertyValue;
	}

	/**
	 * Checks whether bin type is available in the collection
	 * 
	 * @param collectionId Id of the collection
	 * @param binType      Name of the bin type
	 * @return True if the bin type exists in the collection; False if not
	 */
	public boolean checkBinTypeAvailablity(Long collectionId, String binType) {
		// Returns true when binType is null or empty, without reading the property.
		boolean isValid = true;
		if (!StringUtils.isEmpty(binType)) {
			// With no BinTypes value the default is null and the split gives null, so every
			// non-empty bin type is rejected.
			String binTypesStr = collectionDependencies.getCollectionProperty(collectionId,
					"BinTypes", null);
			// Tokens are kept exactly, including empty ones and surrounding spaces. "A, B" yields
			// "A" and " B", so "B" does not match; matching is case-sensitive.
			String[] binTypes = StringUtils.splitPreserveAllTokens(binTypesStr, ',');
			if (ArrayUtils.isEmpty(binTypes) || !ArrayUtils.contains(binTypes, binType)) {
				isValid = false;
				LoggerUtils.debug(LOGGER, "checkBinTypeAvailablity Bin type {} not found in the collection {} property.",
						binType, collectionId);
			}
		}
		LoggerUtils.debug(LOGGER, "checkBinTypeAvailablity Bin type {} found in the collection {} property.", binType,
				collectionId);
		return isValid;
	}

	/**
	 * Gets collection with the given id
	 * 
	 * @param collectionId Id of the collection
	 * @return collection
	 */
	public Collection getCollectionById(Long collectionId) {
		// Returns only an active collection. A missing one throws COLLECTION_NOT_FOUND and an
		// inactive one throws COLLECTION_IN_ACTIVE.
		Optional<Collection> collection = collectionRepository.findById(collectionId);
		if (!collection.isPresent()) {
			LoggerUtils.debug(LOGGER, "getCollectionById Collection {} not found.", collectionId);
			throw new InventoryServiceException(ResponseCode.COLLECTION_NOT_FOUND, collectionId);
		}
		LoggerUtils.debug(LOGGER, "getCollectionById Collection {} found.", collectionId);
		checkCollectionIsActive(collection.get());
		return collection.get();
	}

	/**
	 * Gets collection with the given business id and collection id
	 * 
	 * @param businessId   Id of the business
	 * @param collectionId Id of the collection
	 * @return collection
	 */
	public Collection getCollectionByBusinessIdAndId(long businessId, long collectionId) {
		Optional<Collection> collection = collectionRepository.findById(collectionId);
		// A collection owned by another business is reported with the same not-found code as a
		// missing one.
		if (!collection.isPresent() || collection.get().getBusinessId() != businessId) {
			LoggerUtils.debug(LOGGER, "getCollectionByBusinessIdAndId Collection {} not found.", collectionId);
			throw new InventoryServiceException(ResponseCode.COLLECTION_NOT_FOUND, collectionId);
		}
		LoggerUtils.debug(LOGGER, "getCollectionByBusinessIdAndId Collection {} found.", collectionId);
		checkCollectionIsActive(collection.get());
		return collection.get();
	}

	/**
	 * Check collection is active
	 * 
	 * @param collection - collection
	 * @return true if collection is active
	 */
	public boolean checkCollectionIsActive(Collection collection) {
		// Never returns false: any status other than ACTIVE throws, so callers can use this as a
		// guard.
		if (collection.getStatus() == Collection.Status.ACTIVE) {
			LoggerUtils.debug(LOGGER, "checkCollectionIsActive Collection {} is ACTIVE.", collection.getId());
			return true;
		}
		LoggerUtils.debug(LOGGER, "checkCollectionIsActive Collection {} is INACTIVE.", collection.getId());
		throw new InventoryServiceException(ResponseCode.COLLECTION_IN_ACTIVE, collection.getId());
	}

	/**
	 * Check collection properties
	 * 
	 * @param collectionPropertyToUpdate - collection property to update
	 * @return list of <code>CollectionPropertyDTO</code>
	 */
	public List<CollectionPropertyDTO> checkCollectionProperties(List<CollectionPropertyDTO> collectionPropertyToUpdate) {
		LoggerUtils.debug(LOGGER, "-- >> checkCollectionProperties()");
		// Reads the full attribute table on every call; the result has one entry per attribute.
		List<CollectionAttribute> collectionAttributes = collectionAttributeRepository.findAll();
		LoggerUtils.debug(LOGGER, "CheckCollectionProperties Collection properties exist in the collection attributes.");
		List<CollectionPropertyDTO> toRet = checkCollectionProperty(collectionPropertyToUpdate, collectionAttributes);
		LoggerUtils.debug(LOGGER, "-- << checkCollectionProperties()");
		return toRet;
	}

	/**
	 * Check collection property
	 * 
	 * @param collectionProperties  - collection properties
	 * @param collectionAttributes  - collection attributes
	 * @return list of <code>CollectionPropertyDTO</code>
	 */
	public List<CollectionPropertyDTO> checkCollectionProperty(List<CollectionPropertyDTO> collectionProperties,
			List<CollectionAttribute> collectionAttributes) {
		// Output follows the attribute list, not the request. There is one entry per attribute, in
		// attribute order. Request properties naming no attribute are dropped, and for repeated
		// names the first one wins.
		List<CollectionPropertyDTO> refinedProperties = new ArrayList<>();
		// A null request list is treated as empty, so every attribute gets its default handling.
		if (collectionProperties == null) {
			collectionProperties = new ArrayList<>();
		}
		for (CollectionAttribute attribute : collectionAttributes) {
			CollectionPropertyDTO property = null;
			Optional<CollectionPropertyDTO> optionalProperty = collectionProperties.stream()
					.filter(p -> p.getName().equals(attribute.getName())).findFirst();
			if (optionalProperty.isPresent()) {
				property = optionalProperty.get();
				// An explicit null for a non-nullable attribute is rejected rather than replaced
				// by the default.
				if (!attribute.isNullable() && property.getValue() == null) {
					LoggerUtils.debug(LOGGER, "checkCollectionProperty Collection property {} is NULL.",
							attribute.getName());
					throw new InventoryServiceException(ResponseCode.COLLECTION_ATTRIBUTE_IS_NULL);
				}
			} else {
				property = new CollectionPropertyDTO();
				property.setName(attribute.getName());
				// An omitted nullable attribute keeps a null value; an omitted non-nullable one
				// takes the attribute default.
				if (!attribute.isNullable()) {
					property.setValue(attribute.getDefaultValue());
				}
			}
			refinedProperties.add(property);
		}
		LoggerUtils.debug(LOGGER, "-- << checkCollectionProperty()");
		return refinedProperties;
	}
	
	/**
	 * Check patch collection property against the collection attributes
	 * 
	 * @param property - property
	 * @param collectionAttributes  - collection attributes
	 */
	public void checkPatchCollectionProperty(CollectionProperty property, List<CollectionAttribute> collectionAttributes) {
		// Unlike the full update, a patch naming no known attribute is rejected with
		// COLLECTION_ATTRIBUTE_NOT_AVAILABLE instead of being dropped.
		Optional<CollectionAttribute> attributes = collectionAttributes.stream()
				.filter(p -> p.getName().equals(property.getId().getName())).findFirst();
		if (attributes.isPresent()) {
			CollectionAttribute attribute = attributes.get();
			if (!attribute.isNullable() && property.getValue() == null) {
				throw new InventoryServiceException(ResponseCode.COLLECTION_ATTRIBUTE_IS_NULL);
			}
		} else {
			throw new InventoryServiceException(ResponseCode.COLLECTION_ATTRIBUTE_NOT_AVAILABLE);
		}
	}

	/**
	 * Get value from collection attribute
	 * 
	 * @param propertyName - property name
	 * @return property value
	 */
	private String getValueFromCollectionAttribute(String propertyName) {
		String propertyValue = null;
		Map<String, String> attributeMap = null;
		// Reads every attribute per lookup. An empty table or an unknown name yields null, which
		// getCollectionProperty then replaces with its defaultValue.
		List<CollectionAttribute> collectionAttributes = collectionAttributeRepository.findAll();
		if (collectionAttributes != null && !collectionAttributes.isEmpty()) {
			attributeMap = collectionAttributes.stream().collect(
					Collectors.toMap(CollectionAttribute::getName, CollectionAttribute::getDefaultValue));
		}
		if (attributeMap != null && attributeMap.containsKey(propertyName)) {
			propertyValue = attributeMap.get(propertyName);
		}
		return propertyValue;
	}

	/**
	 * Get update collection validator
	 * 
	 * @return update collection validator
	 */
	public UpdateCollectionValidator getUpdateCollectionValidator() {
		return updateCollectionValidator;
	}

	/**
	 * Get update collection property validator
	 * 
	 * @return update collection property validator
	 */
	public UpdateCollectionPropertyValidator getUpdateCollectionPropertyValidator() {
		return updateCollectionPropertyValidator;
	}

	/**
	 * Get create collection validator
	 * 
	 * @return create collection validator
	 */
	public CreateCollectionValidator getCreateCollectionValidator() {
		return createCollectionValidator;
	}

	/**
	 * Get collection attribute repository
	 * 
	 * @return collection attribute repository
	 */
	public CollectionAttributeRepository getCollectionAttributeRepository() {
		return collectionAttributeRepository;
	}
}
