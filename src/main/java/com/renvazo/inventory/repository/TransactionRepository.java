/*
 * Repository for transactions with paged specification search and paged lookup by bin item, type
 * and status.
 */
package com.renvazo.inventory.repository;

import com.renvazo.inventory.entity.BinItem;
import com.renvazo.inventory.entity.Transaction;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Repository;

@Repository
public interface TransactionRepository extends InventoryRepository<Transaction, Long> {

	public Page<Transaction> findAll(Specification<Transaction> specification, Pageable pageable);
	
	 /**
	  * Derived query in which all three values must match exactly; it returns one page sized and
	  * sorted by the Pageable.
	  */
	 public Page<Transaction> findAllByBinItemAndTypeAndStatus(BinItem binItem, Transaction.Type type, Transaction.Status status, Pageable pageable);
	
}
