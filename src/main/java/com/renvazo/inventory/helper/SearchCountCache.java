/*
 * Supplies the total row count for a paged bin-item search, cached per collection and filter
 * string, and skips the database count when the current page already reveals the total.
 */
package com.renvazo.inventory.helper;

import com.renvazo.inventory.entity.BinItem;
import com.renvazo.inventory.repository.BinItemRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Component;

@Component
@CacheConfig(cacheNames = "searchCountCache")
public class SearchCountCache {
	
	@Autowired
	protected BinItemRepository binItemRepository;
	
	/**
	 * The unless clause repeats the two shortcut conditions below, so only counts that come from
	 * the repository are stored in the cache.
	 */
	@Cacheable(key = "'COL-ID_'+#collectionId+'_binitem_'+#filters" ,
			unless="((#pageable.pageNumber * #pageable.pageSize) == 0 && #pageable.pageSize > #resultSize) || (#resultSize != 0 && #pageable.pageSize > #resultSize)")
	public long binItemSearchCount(long collectionId, String filters, Specification<BinItem> specifications, Pageable pageable, int resultSize) {
		int offset = pageable.getPageNumber() * pageable.getPageSize();
		// A first page that is not full holds every match: page size 20 with 7 results gives 7.
		if(offset == 0 && pageable.getPageSize() > resultSize) { 
			return resultSize;
		}
		// A later page that is partly filled is the last one: page 2 of size 20 with 5 results
		// gives 40 + 5 = 45. An empty later page falls through to the count.
		if(resultSize != 0 && pageable.getPageSize() > resultSize) {
			return offset + resultSize;
		}
		return this.binItemRepository.count(specifications);
	}

}
