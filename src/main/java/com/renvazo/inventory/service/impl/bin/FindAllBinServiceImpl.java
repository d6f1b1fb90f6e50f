/*
 * Lists the bins of one collection one page at a time, narrowed by the request's filter. process
 * limits the query to the collection, adds the filter through BinSpecificationBuilderImpl and
 * converts the request's 1-based page number to Spring Data's 0-based index. It then maps the
 * page's bins to DTOs. An empty page answers NO_BINS_FOUND with no bins or paging info. Otherwise
 * the response carries BIN_FOUND, the DTOs and PageableInfo.
 */
package com.renvazo.inventory.service.impl.bin;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.inventory.constant.ResponseCode;
import com.renvazo.inventory.entity.Bin;
import com.renvazo.inventory.entity.Collection;
import com.renvazo.inventory.entity.criteria.bin.BinSpecificationBuilderImpl;
import com.renvazo.inventory.model.dto.BinDTO;
import com.renvazo.inventory.model.request.bin.FindAllBinRequest;
import com.renvazo.inventory.model.response.PageableInfo;
import com.renvazo.inventory.model.response.bin.BinsResponse;
import com.renvazo.inventory.service.bin.FindAllBinService;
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

/**
 * Service for find all bins
 */
@Service
public class FindAllBinServiceImpl extends CommonDependencies implements FindAllBinService {

    private static final Logger LOGGER = LoggerFactory.getLogger(FindAllBinServiceImpl.class);


    /**
     * Hystrix command under the shared key. A ValidateException passes through to the caller,
     * while other failures go to methodFallback.
     */
    @HystrixCommand(commandKey = "inventory-key", fallbackMethod = "methodFallback", ignoreExceptions = {
            ValidateException.class })
    @Override
    public BinsResponse process(FindAllBinRequest request) {

        // get collection
        Long collectionId = request.getCollectionId();
        Collection collection = collectionDependencies.getCollectionById(collectionId);
        LoggerUtils.audit(collection, "Bin find all");
        // retrieve pagination info
        int page = request.getPage();
        int size = request.getSize();

        // The builder starts with a criterion on the collection field (operator ":"), so the
        // request's filter is applied on top of it.
        BinSpecificationBuilderImpl binSpecificationBuilder = new BinSpecificationBuilderImpl(collection)
                .with("collection", ":", collection);

        Specification<Bin> specifications = binSpecificationBuilder.getSpecification(request.getFilter());
        // Requests use 1-based pages, so page=1 with size=20 becomes PageRequest.of(0, 20), the
        // first 20 matches. A page or size below 1 makes PageRequest.of throw
        // IllegalArgumentException.
        Pageable pageable = PageRequest.of(page - 1, size);

        Page<Bin> binPage = binRepository.findAll(specifications, pageable);
        List<BinDTO> binDTOs = null;

        List<Bin> bins = new ArrayList<Bin>();
        binPage.iterator().forEachRemaining(bins::add);
        // Emptiness is judged on the current page only. With 30 matches and size 10, page 5 maps
        // to index 4, which is empty, so the answer is NO_BINS_FOUND even though bins exist.
        if (bins.isEmpty()) {
            LOGGER.debug("No bins found in the collection {}", collectionId);
            return new BinsResponse().setCode(ResponseCode.NO_BINS_FOUND);
        }

        LOGGER.debug("Bins found for in collection {}", collectionId);
        binDTOs = new ArrayList<BinDTO>();
        for (Bin bin : bins) {
            // Each bin is mapped with the two-argument BinDTO constructor, unlike the one-argument
            // form the single-bin services use.
            binDTOs.add(new BinDTO(bin, false));
        }
        // count is the number of bins on this page and totalCount the number across all pages.
        // With 25 matches, size 10 and page 3, count is 5 and totalCount is 25.
        PageableInfo pageableInfo = new PageableInfo().setPage(page).setSize(size).setCount(binDTOs.size())
                .setTotalCount(binPage.getTotalElements());
        return new BinsResponse().setBins(binDTOs).setCode(ResponseCode.BIN_FOUND).setPageableInfo(pageableInfo);
    }



    /**
     * Reads validators from the property FindAllBinValidators, passing
     * DefaultConstraintValidator's class name as the other argument.
     */
    @Override
    public List<ValidatorComponent> getValidator(FindAllBinRequest request) {

        return collectionDependencies.getValidatorsFromProperty(request.getCollectionId(), "FindAllBinValidators",
                DefaultConstraintValidator.class.getName());
    }
}
