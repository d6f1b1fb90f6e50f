/*
 * Creates a collection for a business together with a leaf bin named ATP_Bin on channel default.
 * The request DTO is checked for a duplicate name in its business, and its properties are replaced
 * with the checked list. It is then converted to an entity whose status defaults to ACTIVE. The
 * collection is saved before the bin, and the response is built from the saved collection.
 */
package com.renvazo.inventory.service.impl.collection;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.inventory.constant.ResponseCode;
import com.renvazo.inventory.entity.Bin;
import com.renvazo.inventory.entity.Collection;
import com.renvazo.inventory.model.dto.CollectionDTO;
import com.renvazo.inventory.model.dto.CollectionPropertyDTO;
import com.renvazo.inventory.model.request.collection.CreateCollectionRequest;
import com.renvazo.inventory.model.response.collection.CollectionResponse;
import com.renvazo.inventory.service.collection.CreateCollectionService;
import com.renvazo.inventory.service.impl.CommonDependencies;
import com.renvazo.inventory.util.LoggerUtils;

import java.util.ArrayList;
import java.util.List;

import org.audit4j.core.annotation.Audit;
import org.audit4j.core.annotation.AuditField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * A {@link CreateCollectionService} implementation class.
 */
@Service
public class CreateCollectionServiceImpl extends CommonDependencies implements CreateCollectionService {
	private static final Logger LOGGER = LoggerFactory.getLogger(CreateCollectionServiceImpl.class);

	/**
	 * Process the collection creation based on the {@link CreateCollectionRequest}..
	 * @param request {@link CreateCollectionRequest}.
	 * @return {@link CollectionResponse}.
	 * @throws InventoryServiceException In case of a collection is duplicate name or failed saving the collection and default bin.
	 * @throws ValidateException On invalid input.
	 */
	@Audit
	@Override
	@HystrixCommand(commandKey = "inventory-key", fallbackMethod = "methodFallback", ignoreExceptions = ValidateException.class)
	public CollectionResponse process(@AuditField(field = "CreateCollectionRequest") CreateCollectionRequest request) {
		CollectionDTO collectiondto = request.getCollection();
		long businessId = collectiondto.getBusinessId();
		LoggerUtils.audit("Collection create", "businessId", String.valueOf(businessId));
		// Runs before anything is saved, so if this check throws, no collection or bin has been
		// written.
		checkForDuplicateName(collectiondto.getBusinessId(), collectiondto.getName());
		List<CollectionPropertyDTO> validatedProps = collectionDependencies.checkCollectionProperties(collectiondto.getProperties());
		// Written back to the DTO before getAsEntity so that the entity is built from the checked
		// properties.
		collectiondto.setProperties(validatedProps);
		Collection collection = collectiondto.getAsEntity();

		if(collection.getStatus() == null) {
			collection.setStatus(Collection.Status.ACTIVE);
		}
		// The key's collection part is left null; the bin is tied to its collection through
		// setCollection.
		Bin defaultAtpBin = new Bin()
				.setCollection(collection)
				.setId(new Bin.Key(null,"ATP_Bin"))
				.setDescription("ATP_Bin")
				.setStatus(Bin.Status.ACTIVE)
				.setLeafBin(true)	
				.setChannel("default");

		// Spring Data's save returns the persisted instance, which may differ from the one passed
		// in, so the bin is pointed at the returned collection before it is saved.
		collection = collectionRepository.save(collection);
		defaultAtpBin.setCollection(collection);
		binRepository.save(defaultAtpBin);

		LoggerUtils.debug(LOGGER, String.format("process Collection created succesfully with default bin %s", "ATP_Bin"));

		// Built from the saved collection, so values set during the save appear in the response.
		CollectionDTO collectionDTO = new CollectionDTO(collection);
		return new CollectionResponse().setCollection(collectionDTO).setCode(ResponseCode.COLLECTION_CREATED);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<ValidatorComponent> getValidator(CreateCollectionRequest request) {
		// The only validator is the shared create-collection validator.
		List<ValidatorComponent> validators = new ArrayList<>();
		validators.add(collectionDependencies.getCreateCollectionValidator());
		return validators;
	}
}
