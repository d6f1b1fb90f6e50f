/*
 * Builds a JPA predicate on a Transaction attribute from one SearchCriteria, following the same
 * operation rules as the collection specification. Status and Type values arrive as numeric
 * strings and are turned into constants through each enum's get lookup before comparison. A ":" on
 * a BinItem relation matches through joins.
 */
package com.renvazo.inventory.entity.criteria.transaction;

import com.renvazo.inventory.entity.BinItem;
import com.renvazo.inventory.entity.Transaction;
import com.renvazo.inventory.entity.criteria.SearchCriteria;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.data.jpa.domain.Specification;

public class TransactionSpecification implements Specification<Transaction> {

	private static final long serialVersionUID = 1L;
	private SearchCriteria criteria;
	
	public TransactionSpecification(SearchCriteria searchCriteria) {
		this.criteria = searchCriteria;
	}
	
	@Override
	public Predicate toPredicate(Root<Transaction> root, CriteriaQuery<?> query, CriteriaBuilder builder) {
		Predicate predicateResponse = null;
		String key = criteria.getKey();	
		Object value = null;
		// The value must be a String holding an integer. "2" becomes Integer 2 and then whatever
		// constant get returns for it, while a non-numeric string throws NumberFormatException.
		if(root.get(key).getJavaType() == Transaction.Status.class) {
			value = Transaction.Status.get(Integer.valueOf((String)criteria.getValue()));
		} else if(root.get(key).getJavaType() == Transaction.Type.class) {
			value = Transaction.Type.get(Integer.valueOf((String)criteria.getValue()));
		} else {
			value = criteria.getValue();
		}
		
		if(">".equalsIgnoreCase(criteria.getOperation())) {
			predicateResponse = builder.greaterThanOrEqualTo(root.get(key), value.toString());
		} else if ("<".equalsIgnoreCase(criteria.getOperation())) {
			predicateResponse = builder.lessThanOrEqualTo(root.get(key), value.toString());
		} else if(":".equalsIgnoreCase(criteria.getOperation())) {
			if (root.get(key).getJavaType() == String.class) {
				predicateResponse = builder.like(root.get(key), "%" + value + "%");
			} else if(root.get(key).getJavaType() == BinItem.class) {
				// Here the criteria value must already be a BinItem object, or the cast fails. The
				// match requires both its bin's collection id and its own id to equal the joined
				// columns.
				predicateResponse = builder.and(builder.equal(root.join(key).join("bin").join("id").get("collectionId"), ((BinItem) value).getBin().getCollection().getId()),
						builder.equal(root.join(key).get("id"), ((BinItem) value).getId()));
			} else {
				predicateResponse = builder.equal(root.get(key), value);
			}
		}
		return predicateResponse;
	}

}
