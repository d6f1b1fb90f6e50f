/*
 * Returns one named property of one collection, scoped to a business. process first loads the
 * collection by id and checks its owner against the request's business id. It then looks the
 * property up by a composite key of collection id and property name and returns it as a DTO. Each
 * miss ends in an InventoryServiceException carrying a response code and the ids involved.
 * getValidator hands back the default constraint validator, and Hystrix wraps process under the
 * shared inventory-key command, with ValidateException listed as ignored so it is rethrown instead
 * of being sent to methodFallback.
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
import com.renvazo.inventory.model.request.collection.property.FindCollectionPropertyRequest;
import com.renvazo.inventory.model.response.collection.property.CollectionPropertyResponse;
import com.renvazo.inventory.service.collection.property.FindCollectionPropertyService;
import com.renvazo.inventory.service.impl.CommonDependencies;
import com.renvazo.inventory.util.LoggerUtils;
import com.renvazo.inventory.validation.DefaultConstraintValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FindCollectionPropertyServiceImpl extends CommonDependencies implements FindCollectionPropertyService {

	private static final Logger LOGGER = LoggerFactory.getLogger(FindCollectionPropertyServiceImpl.class);

	@Autowired
	private DefaultConstraintValidator defaultConstraintValidator;

	@Override
	@HystrixCommand(commandKey = "inventory-key", fallbackMethod = "methodFallback", ignoreExceptions = { ValidateException.class })
	public CollectionPropertyResponse process(FindCollectionPropertyRequest request) {
		long businessId = request.getBusinessId();
		long collectionId = request.getCollectionId();
		Optional<Collection> collection = collectionRepository.findById(collectionId);
		// A collection owned by another business is treated like a missing one. With business 7
		// and collection 12 owned by business 9, control skips this block and reaches the
		// COLLECTION_NOT_FOUND throw for 12.
		if (collection.isPresent() && collection.get().getBusinessId() == businessId) {
			LoggerUtils.audit(collection.get(), "collection property find");
			// Property rows are keyed by collection id and name together, so the lookup only
			// matches a property of this exact collection.
			CollectionProperty.Key collectionPropertyKey = new CollectionProperty.Key(collectionId,
					request.getPropertyName());
			Optional<CollectionProperty> collectionProperty = collectionPropertyRepository
					.findById(collectionPropertyKey);
			if (!collectionProperty.isPresent()) {
				LoggerUtils.debugError(LOGGER, "Property {} not found in collection {}", collectionPropertyKey.getName(),
						collectionPropertyKey.getCollectionId());
				throw new InventoryServiceException(ResponseCode.COLLECTION_PROPERTY_NOT_FOUND,
						collectionPropertyKey.getCollectionId(), collectionPropertyKey.getName());
			}
			CollectionPropertyDTO collectionPropertyDTO = new CollectionPropertyDTO(collectionProperty.get());
			LoggerUtils.debug(LOGGER, "Property {} found in collection {}", collectionPropertyKey.getName(),
					collectionPropertyKey.getCollectionId());
			return new CollectionPropertyResponse().setCollectionProperty(collectionPropertyDTO)
					.setCode(ResponseCode.COLLECTION_PROPERTY_FOUND);
		}
		// Reached both when no collection has this id and when its owner differs from the
		// request's business.
		LoggerUtils.debugError(LOGGER, "Collection {} not found.", collectionId);
		throw new InventoryServiceException(ResponseCode.COLLECTION_NOT_FOUND, collectionId);
	}

	@Override
	public List<ValidatorComponent> getValidator(FindCollectionPropertyRequest request) {
		// A fresh list on each call, holding only the default constraint validator.
		List<ValidatorComponent> validators = new ArrayList<>();
		validators.add(defaultConstraintValidator);
		return validators;
	}

}
