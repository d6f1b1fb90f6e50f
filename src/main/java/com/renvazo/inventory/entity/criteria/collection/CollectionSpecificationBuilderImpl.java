/*
 * Specialises the generic search-criteria specification builder for Collection entities by handing
 * its parent a constructor reference to CollectionSpecification as the factory.
 */
package com.renvazo.inventory.entity.criteria.collection;

import com.renvazo.inventory.entity.Collection;
import com.renvazo.inventory.entity.criteria.SearchCriteriaSpecificationBuilder;

public class CollectionSpecificationBuilderImpl extends SearchCriteriaSpecificationBuilder<Collection, CollectionSpecificationBuilderImpl> {

	public CollectionSpecificationBuilderImpl() {
		super(CollectionSpecification::new);
	}
}
