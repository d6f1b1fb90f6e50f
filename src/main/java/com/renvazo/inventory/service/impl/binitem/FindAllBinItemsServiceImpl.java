/*
 * Returns one page of a collection's bin items. It builds a JPA Specification from the collection
 * id and the request's filter, fetches the requested page and converts each item to a DTO. The
 * DTOs are returned with paging info whose total count comes from searchCountCache. Page numbers
 * in the request start at 1.
 */
package com.renvazo.inventory.service.impl.binitem;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.inventory.constant.ResponseCode;
import com.renvazo.inventory.entity.BinItem;
import com.renvazo.inventory.entity.Collection;
import com.renvazo.inventory.entity.criteria.binitem.BinItemSpecificationBuilderImpl;
import com.renvazo.inventory.model.dto.BinItemDTO;
import com.renvazo.inventory.model.request.binitem.FindAllBinItemRequest;
import com.renvazo.inventory.model.response.PageableInfo;
import com.renvazo.inventory.model.response.binitem.BinItemsResponse;
import com.renvazo.inventory.service.binitem.FindAllBinItemService;
import com.renvazo.inventory.service.impl.CommonDependencies;
import com.renvazo.inventory.util.LoggerUtils;
import com.renvazo.inventory.validation.DefaultConstraintValidator;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

@Service
public class FindAllBinItemsServiceImpl extends CommonDependencies implements FindAllBinItemService {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(FindAllBinItemsServiceImpl.class);
	
	/**
	 * Hystrix wraps the call under "inventory-key" with methodFallback; ValidateException bypasses
	 * the fallback.
	 */
	@Override
	@HystrixCommand(commandKey = "inventory-key", 
			fallbackMethod = "methodFallback", 
			ignoreExceptions = { ValidateException.class })
	public BinItemsResponse process(FindAllBinItemRequest request) {

		Long collectionId = request.getCollectionId();
		Collection collection = collectionDependencies.getCollectionById(collectionId);
		LoggerUtils.audit(collection, "Bin item find all");

		collectionDependencies.getCollectionById(collectionId);

		int page = request.getPage();
		int size = request.getSize();
		// The collectionId criterion is added before the request filter, so the filter is applied
		// on top of it.
		BinItemSpecificationBuilderImpl binItemSpecificationBuilder = new BinItemSpecificationBuilderImpl().with("collectionId", ":", collectionId);
		Specification<BinItem> specifications = binItemSpecificationBuilder.getSpecification(request.getFilter());
		// The request is 1-based while PageRequest is 0-based, so page 1 maps to index 0. A page
		// below 1 or a size below 1 makes PageRequest.of throw IllegalArgumentException.
		Pageable pageable =  PageRequest.of(page - 1, size);
		Page<BinItem> binItemPage = binItemRepository.findAll(specifications, pageable, true);
		List<BinItemDTO> binItemDTOs = null;
		List<BinItem> binItems = new ArrayList<>();
		binItemPage.iterator().forEachRemaining(binItems::add);
		// An empty page, including one past the last page, returns NO_BINITEMS_FOUND with neither
		// items nor paging info.
		if (binItems.isEmpty()) {
			LoggerUtils.debug(LOGGER, "No bin items found.");
			return new BinItemsResponse().setCode(ResponseCode.NO_BINITEMS_FOUND);
		}
		binItemDTOs = new ArrayList<>();
		for (BinItem binItem : binItems) {
			binItemDTOs.add(new BinItemDTO(binItem));
		}
		LoggerUtils.debug(LOGGER, "Total bin items found {}.", binItemDTOs.size());
		
		// count is the number of items on this page, while totalCount comes from searchCountCache
		// given the filter, the specification, the page request and this page's count.
		PageableInfo pageableInfo = new PageableInfo()
				.setPage(page).setSize(size).setCount(binItemDTOs.size())
				.setTotalCount(searchCountCache.binItemSearchCount(collectionId, request.getFilter(), specifications, pageable, binItemDTOs.size()));
		return new BinItemsResponse().setBinItems(binItemDTOs).setCode(ResponseCode.BINITEM_FOUND).setPageableInfo(pageableInfo);
	}
	
	@Override
	public List<ValidatorComponent> getValidator(FindAllBinItemRequest request) {
		// The validator list comes from the collection's "FindAllBinItemValidators" property,
		// together with DefaultConstraintValidator's class name.
		return collectionDependencies.getValidatorsFromProperty(request.getCollectionId(), "FindAllBinItemValidators",
				DefaultConstraintValidator.class.getName());
	}

}
