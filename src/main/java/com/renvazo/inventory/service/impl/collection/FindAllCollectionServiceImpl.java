/*
 * Returns one page of collections that match the request filter, optionally limited to one
 * business, together with paging totals. A specification is built from the business id and the
 * filter, the repository is queried with a zero-based page, and each collection is mapped to a
 * DTO. Because of @Cacheable, the response is stored in allCollectionCache keyed by the request
 * object, so an equal request reuses it without querying.
 */
package com.renvazo.inventory.service.impl.collection;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.inventory.constant.ResponseCode;
import com.renvazo.inventory.entity.Collection;
import com.renvazo.inventory.entity.criteria.collection.CollectionSpecificationBuilderImpl;
import com.renvazo.inventory.model.dto.CollectionDTO;
import com.renvazo.inventory.model.request.collection.FindAllCollectionRequest;
import com.renvazo.inventory.model.response.PageableInfo;
import com.renvazo.inventory.model.response.collection.CollectionsResponse;
import com.renvazo.inventory.service.collection.FindAllCollectionService;
import com.renvazo.inventory.service.impl.CommonDependencies;
import com.renvazo.inventory.util.LoggerUtils;
import com.renvazo.inventory.validation.DefaultConstraintValidator;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

/**
 * A {@link FindAllCollectionService} implementation class.
 */
@Service
public class FindAllCollectionServiceImpl extends CommonDependencies implements FindAllCollectionService {
	private static final Logger LOGGER = LoggerFactory.getLogger(FindAllCollectionServiceImpl.class);

	/**
	 * The only validator returned by getValidator for this request.
	 */
	@Autowired
	private DefaultConstraintValidator defaultConstraintValidator;

	/**
	 * Process find all collection request based on {@link FindAllCollectionRequest}.
	 * @param request {@link FindAllCollectionRequest}.
	 * @return {@link CollectionsResponse}.
	 */
	@Override
	@Cacheable(cacheNames = "allCollectionCache")
	@HystrixCommand(commandKey = "inventory-key", fallbackMethod = "methodFallback", ignoreExceptions = ValidateException.class)
	public CollectionsResponse process(FindAllCollectionRequest request) {
		long businessId = request.getBusinessId();
		LoggerUtils.audit("Collection find all", "businessId", String.valueOf(businessId));
		// Stays COLLECTION_NOT_FOUND unless the page holds at least one collection; an empty page
		// is a normal response, not an exception.
		ResponseCode responseCode = ResponseCode.COLLECTION_NOT_FOUND;
		int page = request.getPage();
		int size = request.getSize();
		Specification<Collection> specifications = null;

		// Only a positive business id restricts the search to that business
		if (businessId > 0L) {
			// Adds a businessId criterion ahead of the request filter; with a business id of 0 or
			// below, only the filter applies.
			specifications = new CollectionSpecificationBuilderImpl().with("businessId", ":", businessId).getSpecification(request.getFilter());
		} else {
			specifications = new CollectionSpecificationBuilderImpl().getSpecification(request.getFilter());
		}
		// Request pages start at 1 while PageRequest starts at 0, so page 1 maps to index 0; a
		// page below 1 or a size below 1 makes PageRequest.of throw IllegalArgumentException.
		Pageable pageable = PageRequest.of(page - 1, size);
		Page<Collection> collectionPage = collectionRepository.findAll(specifications, pageable);

		// Left null when nothing is found, so the response then carries null collections rather
		// than an empty list.
		List<CollectionDTO> collectionDTOs = null;
		List<Collection> collections = new ArrayList<>();
		collectionPage.iterator().forEachRemaining(collections::add);
		if (!collections.isEmpty()) {
			collectionDTOs = new ArrayList<>();
			for (Collection collection: collections) {
				collectionDTOs.add(new CollectionDTO(collection, false));
			}
			responseCode = ResponseCode.COLLECTION_FOUND;
		} else {
			LoggerUtils.debug(LOGGER, "No collections found.");
		}
		// The page echoes the request's one-based number; count is the rows on this page and
		// totalCount spans all pages, e.g. 45 matches with size 20 and page 3 give count 5 and
		// totalCount 45.
		PageableInfo pageableInfo = new PageableInfo()
				.setPage(page)
				.setSize(size)
				.setCount(collections.size())
				.setTotalCount(collectionPage.getTotalElements());
		return new CollectionsResponse()
				.setCollections(collectionDTOs)
				.setPageableInfo(pageableInfo)
				.setCode(responseCode);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<ValidatorComponent> getValidator(FindAllCollectionRequest request) {
		List<ValidatorComponent> validators = new ArrayList<>();
		validators.add(defaultConstraintValidator);
		return validators;
	}
}
