/*
 * Search builder for BinItem that turns each criterion into a BinItemSpecification through that
 * type's constructor.
 */
package com.renvazo.inventory.entity.criteria.binitem;

import com.renvazo.inventory.entity.BinItem;
import com.renvazo.inventory.entity.criteria.SearchCriteriaSpecificationBuilder;

public class BinItemSpecificationBuilderImpl extends SearchCriteriaSpecificationBuilder<BinItem, BinItemSpecificationBuilderImpl> {

	public BinItemSpecificationBuilderImpl() {
		super(BinItemSpecification::new);
	}
}
