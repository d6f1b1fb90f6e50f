/*
 * Fetches a single collection by id for a business and returns it as a DTO. The stored collection
 * must belong to the business named in the request, otherwise the call fails as not found; only
 * then is it audited and mapped.
 */
package com.renvazo.inventory.service.impl.collection;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.inventory.constant.ResponseCode;
import com.renvazo.inventory.entity.Collection;
import com.renvazo.inventory.exception.InventoryServiceException;
import com.renvazo.inventory.model.dto.CollectionDTO;
import com.renvazo.inventory.model.request.collection.FindCollectionRequest;
import com.renvazo.inventory.model.response.collection.CollectionResponse;
import com.renvazo.inventory.service.collection.FindCollectionService;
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
public class FindCollectionServiceImpl extends CommonDependencies implements FindCollectionService {
	private static final Logger LOGGER = LoggerFactory.getLogger(FindCollectionServiceImpl.class);
	/**
	 * The only validator returned by getValidator.
	 */
	@Autowired
	private DefaultConstraintValidator defaultConstraintValidator;

	/**
	 * ValidateException is listed in ignoreExceptions, so Hystrix rethrows it to the caller
	 * instead of using the fallback.
	 */
	@Override
	@HystrixCommand(commandKey = "inventory-key", fallbackMethod = "methodFallback", ignoreExceptions = ValidateException.class)
	public CollectionResponse process(FindCollectionRequest request) {
		long businessId = request.getBusinessId();
		long collectionId = request.getCollectionId();
		Optional<Collection> collection = collectionRepository.findById(collectionId);
		// A collection that exists under another business fails exactly like a missing one, e.g.
		// collection 12 owned by business 4 but requested for business 9 throws
		// COLLECTION_NOT_FOUND.
		if (!collection.isPresent() || collection.get().getBusinessId() != businessId) {
			LoggerUtils.debugError(LOGGER, "Collection {} not found.", collectionId);
			throw new InventoryServiceException(ResponseCode.COLLECTION_NOT_FOUND, collectionId);
		}
		// Audited only after the ownership check, so a failed lookup writes no audit entry here.
		LoggerUtils.audit(collection.get(), "Collection find");
		CollectionDTO collectionDTO = new CollectionDTO(collection.get());
		return new CollectionResponse().setCollection(collectionDTO).setCode(ResponseCode.COLLECTION_FOUND);
	}

	@Override
	public List<ValidatorComponent> getValidator(FindCollectionRequest request) {
		List<ValidatorComponent> validators = new ArrayList<>();
		validators.add(defaultConstraintValidator);
		return validators;
	}



}
