/*
 * Writes a list of properties into a collection after auditing the request ids. process records
 * business id, collection id and the event name as audit fields, then rejects an empty property
 * list and resolves the collection for the business. It passes the DTOs through
 * checkCollectionProperties and saves the list that call returns. Each entity is keyed by the
 * request's collection id plus its own name and linked to the collection before one saveAll call.
 * After that the collection cache is cleared and the saved rows are returned as DTOs.
 */
package com.renvazo.inventory.service.impl.collection.property;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.inventory.constant.ResponseCode;
import com.renvazo.inventory.entity.Collection;
import com.renvazo.inventory.entity.CollectionProperty;
import com.renvazo.inventory.exception.InventoryServiceException;
import com.renvazo.inventory.model.dto.CollectionPropertyDTO;
import com.renvazo.inventory.model.request.collection.property.UpdateCollectionPropertyRequest;
import com.renvazo.inventory.model.response.collection.property.CollectionPropertiesResponse;
import com.renvazo.inventory.service.collection.property.UpdateCollectionPropertyService;
import com.renvazo.inventory.service.impl.CommonDependencies;
import com.renvazo.inventory.util.LoggerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.audit4j.core.annotation.Audit;
import org.audit4j.core.annotation.AuditField;
import org.audit4j.core.dto.Field;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class UpdateCollectionPropertyServiceImpl extends CommonDependencies implements UpdateCollectionPropertyService {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(UpdateCollectionPropertyServiceImpl.class);

	@Override
	@Audit
	@HystrixCommand(commandKey = "inventory-key", fallbackMethod = "methodFallback", ignoreExceptions = {
			ValidateException.class })
	public CollectionPropertiesResponse process(
			@AuditField(field = "UpdateCollectionPropertyRequest") UpdateCollectionPropertyRequest request) {
		long businessId = request.getBusinessId();
		long collectionId = request.getCollectionId();
		// The audit is built from plain fields because the collection has not been loaded yet at
		// this point.
		List<Field> fields = new ArrayList<>();
		fields.add(new Field("businessId", String.valueOf(businessId)));
		fields.add(new Field("collectionId", String.valueOf(collectionId)));
		fields.add(new Field("eventName", "collection property update"));
		LoggerUtils.audit(fields);
		List<CollectionPropertyDTO> collectionPropertyToUpdate = request.getCollectionProperties();
		// This runs before the collection lookup, so a null or empty property list fails with
		// NO_COLLECTION_PROPERTIES_FOUND whatever collection id was sent.
		if (collectionPropertyToUpdate == null || collectionPropertyToUpdate.isEmpty()) {
			LoggerUtils.debugError(LOGGER, "No collection properties found in the request.");
			throw new InventoryServiceException(ResponseCode.NO_COLLECTION_PROPERTIES_FOUND);
		}
		Collection collection = collectionDependencies.getCollectionByBusinessIdAndId(businessId, collectionId);
		// Only the list this call returns is converted and saved; the request list is not used
		// after this point.
		List<CollectionPropertyDTO> validatedProps = collectionDependencies
				.checkCollectionProperties(collectionPropertyToUpdate);
		List<CollectionProperty> collectionPropertyList = validatedProps
				.stream()
			    .map(CollectionPropertyDTO::getAsEntity)
			    .collect(Collectors.toList());
		// setId returns the entity, so setCollection chains onto it. The new key keeps the DTO's
		// name but forces the request's collection id, so name size with collection 12 becomes key
		// (12, size).
		collectionPropertyList.forEach(property -> 
									property.setId(new CollectionProperty.Key(collectionId, property.getId().getName()))
									.setCollection(collection));
		Iterable<CollectionProperty> savedProperties = collectionPropertyRepository.saveAll(collectionPropertyList);
		// Runs only after saveAll returns, so a failed save leaves the cache as it was.
		clearCollectionCache(collectionId);
		List<CollectionPropertyDTO> collectionPropertyDTOs = new ArrayList<>();
		// The response is built from saveAll's result, so it reflects the entities as saved.
		savedProperties.forEach(prop -> collectionPropertyDTOs.add(new CollectionPropertyDTO(prop)));
		LoggerUtils.debug(LOGGER, "Collection properties updated.");
		return new CollectionPropertiesResponse().setCollectionProperties(collectionPropertyDTOs)
				.setCode(ResponseCode.COLLECTION_PROPERTY_UPDATED);
	}

	@Override
	public List<ValidatorComponent> getValidator(UpdateCollectionPropertyRequest request) {
		List<ValidatorComponent> validators = new ArrayList<>();
		validators.add(collectionDependencies.getUpdateCollectionPropertyValidator());
		return validators;
	}

}
