/*
 * Merges a set of properties into an existing collection. process resolves the collection for the
 * business and rejects a request with no properties. It converts each DTO to an entity, checks
 * each against all known collection attributes, and rebinds its key and collection to the target.
 * It then saves the whole batch in one saveAll call and clears the collection's cache. Because
 * each entity's key is rebuilt from the collection id and property name, saving replaces a row
 * whose name already exists and adds one whose name is new, while rows not named in the request
 * are left as they are.
 */
package com.renvazo.inventory.service.impl.collection.property;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.inventory.constant.ResponseCode;
import com.renvazo.inventory.entity.Collection;
import com.renvazo.inventory.entity.CollectionAttribute;
import com.renvazo.inventory.entity.CollectionProperty;
import com.renvazo.inventory.exception.InventoryServiceException;
import com.renvazo.inventory.model.dto.CollectionPropertyDTO;
import com.renvazo.inventory.model.request.collection.property.UpdateCollectionPropertyRequest;
import com.renvazo.inventory.model.response.collection.property.CollectionPropertiesResponse;
import com.renvazo.inventory.service.collection.property.PatchUpdateCollectionPropertyService;
import com.renvazo.inventory.service.impl.CommonDependencies;
import com.renvazo.inventory.util.LoggerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.audit4j.core.annotation.Audit;
import org.audit4j.core.annotation.AuditField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Update API does't update the existing collection property completely with the same new one.
 * It update those property which have same name in existing and new set.
 * And adds new one if those are not present in existing.
 * And leave the existing one intact which are not present in new one.
 *
 */
@Service
public class PatchUpdateCollectionPropertyServiceImpl extends CommonDependencies implements PatchUpdateCollectionPropertyService {

	private static final Logger LOGGER = LoggerFactory.getLogger(PatchUpdateCollectionPropertyServiceImpl.class);

	@Override
	@Audit
	@HystrixCommand(commandKey = "inventory-key", fallbackMethod = "methodFallback", ignoreExceptions = {
			ValidateException.class })
	public CollectionPropertiesResponse process(
			@AuditField(field = "UpdateCollectionPropertyRequest") UpdateCollectionPropertyRequest request) {
		long businessId = request.getBusinessId();
		long collectionId = request.getCollectionId();
		/**
		 * check collection exist
		 */
		Collection collection = collectionDependencies.getCollectionByBusinessIdAndId(businessId, collectionId);
		LoggerUtils.audit(collection, "collection property patch");
		// first validate user has passed some property.
		List<CollectionPropertyDTO> patchCollectionPropertyDTO = request.getCollectionProperties();
		if (patchCollectionPropertyDTO == null || patchCollectionPropertyDTO.isEmpty()) {
			LoggerUtils.debugError(LOGGER, "No collection properties found in the request.");
			throw new InventoryServiceException(ResponseCode.NO_COLLECTION_PROPERTIES_FOUND);
		}
		List<CollectionProperty> collectionProperties = patchCollectionPropertyDTO
				.stream()
				.map(CollectionPropertyDTO::getAsEntity)
				.collect(Collectors.toList());

		// Attributes are loaded once and reused for every property check instead of being queried
		// per property.
		List<CollectionAttribute> collectionAttributes = collectionDependencies.getCollectionAttributeRepository().findAll();
		// check if attribute and property exist
		collectionProperties.forEach(property -> {
			// Each check runs before anything is saved, so if a check throws, saveAll is never
			// reached and nothing from the batch is stored.
			collectionDependencies.checkPatchCollectionProperty(property, collectionAttributes);
			// Only the name is kept from the DTO's key; the collection id always comes from the
			// request, so a property named color sent for collection 12 is stored under key (12,
			// color).
			property.setId(new CollectionProperty.Key(collectionId, property.getId().getName()));
			property.setCollection(collection);
		});
		Iterable<CollectionProperty> savedProperties = collectionPropertyRepository.saveAll(collectionProperties);
		// Runs only after saveAll has returned, so a failed save leaves the cache untouched.
		clearCollectionCache(collectionId);
		List<CollectionPropertyDTO> collectionPropertyDTOs = new ArrayList<>();
		// The response is built from what saveAll returned, not from the request entities.
		savedProperties.forEach(prop -> collectionPropertyDTOs.add(new CollectionPropertyDTO(prop)));
		LoggerUtils.debug(LOGGER, "Collection properties updated.");
		return new CollectionPropertiesResponse().setCollectionProperties(collectionPropertyDTOs)
				.setCode(ResponseCode.COLLECTION_PROPERTY_UPDATED);
	}

	@Override
	public List<ValidatorComponent> getValidator(UpdateCollectionPropertyRequest request) {
		List<ValidatorComponent> validators = new ArrayList<>();
		// This is the same update validator that the full update service uses.
		validators.add(collectionDependencies.getUpdateCollectionPropertyValidator());
		return validators;
	}

}
