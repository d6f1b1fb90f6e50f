/*
 * Specialises the generic search-criteria specification builder for Transaction entities by
 * handing its parent a constructor reference to TransactionSpecification as the factory.
 */
package com.renvazo.inventory.entity.criteria.transaction;

import com.renvazo.inventory.entity.Transaction;
import com.renvazo.inventory.entity.criteria.SearchCriteriaSpecificationBuilder;

public class TransactionSpecificationBuilderImpl extends SearchCriteriaSpecificationBuilder<Transaction, TransactionSpecificationBuilderImpl> {

	public TransactionSpecificationBuilderImpl() {
		super(TransactionSpecification::new);
	}
}
