/*
 * Updates an existing collection of a business from the request and returns the saved result. The
 * stored collection is loaded and its business checked, the name is checked for duplicates only
 * when it changes, and the request DTO is turned into an entity that carries the checked
 * properties. The changes are then copied onto the stored entity, which is saved. After that, the
 * collection's property cache is cleared.
 */
package com.renvazo.inventory.service.impl.collection;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.inventory.constant.ResponseCode;
import com.renvazo.inventory.entity.Collection;
import com.renvazo.inventory.entity.CollectionProperty;
import com.renvazo.inventory.exception.InventoryServiceException;
import com.renvazo.inventory.model.dto.CollectionDTO;
import com.renvazo.inventory.model.dto.CollectionPropertyDTO;
import com.renvazo.inventory.model.request.collection.UpdateCollectionRequest;
import com.renvazo.inventory.model.response.collection.CollectionResponse;
import com.renvazo.inventory.service.collection.UpdateCollectionService;
import com.renvazo.inventory.service.impl.CommonDependencies;
import com.renvazo.inventory.util.LoggerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.audit4j.core.annotation.Audit;
import org.audit4j.core.annotation.AuditField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * An {@link UpdateCollectionService} implementation class.
 */
@Service
public class UpdateCollectionServiceImpl extends CommonDependencies implements UpdateCollectionService {
	private static final Logger LOGGER = LoggerFactory.getLogger(UpdateCollectionServiceImpl.class);


	/**
	 * ValidateException bypasses the Hystrix fallback and reaches the caller unchanged.
	 */
	@Audit
	@Override
	@HystrixCommand(commandKey = "inventory-key", fallbackMethod = "methodFallback", ignoreExceptions = ValidateException.class)
	public CollectionResponse process(@AuditField(field = "UpdateCollectionRequest") UpdateCollectionRequest request) {

		long businessId = request.getBusinessId();
		long collectionId = request.getCollectionId();
		Optional<Collection> repoCollection = collectionRepository.findById(collectionId);

		// Same ownership rule as in finding: a collection under another business is reported as
		// not found.
		if (!repoCollection.isPresent() || repoCollection.get().getBusinessId() != businessId) {
			LoggerUtils.debugError(LOGGER, "Collection {} not found.", collectionId);
			throw new InventoryServiceException(ResponseCode.COLLECTION_NOT_FOUND, collectionId);
		}

		// Keeping the current name skips the duplicate check, so a collection is not rejected for
		// clashing with itself; the request's businessId already equals the stored one at this
		// point.
		if (!request.getCollection().getName().equals(repoCollection.get().getName())) {
			checkForDuplicateName(request.getBusinessId(), request.getCollection().getName());
		}
		LoggerUtils.audit(repoCollection.get(), "Collection update");

		Collection collectionToUpdate = request.getCollection().getAsEntity();
		// The checked properties replace whatever getAsEntity put on the entity, so only checked
		// properties reach the merge.
		List<CollectionPropertyDTO> validatedProps =collectionDependencies.checkCollectionProperties(request.getCollection().getProperties());
		final List<CollectionProperty> collectionPropertyList = validatedProps.stream()
				.map(CollectionPropertyDTO::getAsEntity).collect(Collectors.toList());
		collectionToUpdate.setProperties(collectionPropertyList);

		// Merging onto the loaded entity keeps its id, its business id and every field not copied
		// in updateWithExistingCollection.
		Collection collectionEntity = updateWithExistingCollection(repoCollection.get(), collectionToUpdate);
		collectionEntity = collectionRepository.save(collectionEntity);
		// Runs only after save returns; if save throws, the cache is left as it was.
		clearCollectionPropertyCache(collectionId);
		CollectionDTO collectionDTO = new CollectionDTO(collectionEntity); 
		LoggerUtils.debugError(LOGGER, "Collection {} updated.", collectionDTO.getId());
		return new CollectionResponse().setCollection(collectionDTO).setCode(ResponseCode.COLLECTION_UPDATED);
	}

	/**
	 * Update existing {@link Collection} with the changes provided. Only name, description, status and properties are updatable.
	 * @param collectionEntity Existing {@link Collection} to update. {@link Collection}.
	 * @param collectionToUpdate {@link Collection} which has changes to apply.
	 * @return Updated {@link Collection}.
	 */
	private static Collection updateWithExistingCollection(Collection collectionEntity, Collection collectionToUpdate) {

		// Status is copied as given, with no ACTIVE default as on create.
		collectionEntity.setName(collectionToUpdate.getName())
						.setDescription(collectionToUpdate.getDescription())
						.setStatus(collectionToUpdate.getStatus());

		List<CollectionProperty> propertiesToUpdate = collectionToUpdate.getProperties();
		// A null list becomes empty so that updateProperties always receives a list.
		if (propertiesToUpdate == null) {
			propertiesToUpdate = new ArrayList<>();
		}
		collectionEntity.updateProperties(propertiesToUpdate, false);
		return collectionEntity;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<ValidatorComponent> getValidator(UpdateCollectionRequest request){
		// The only validator is the shared update-collection validator.
		List<ValidatorComponent> validators = new ArrayList<>();
		validators.add(collectionDependencies.getUpdateCollectionValidator());
		return validators;
	}
}
