/*
 * Immutable triple of a field key, an operation name and a value.
 * SearchCriteriaSpecificationBuilder.with collects these and turns each into one Specification.
 */
package com.renvazo.inventory.entity.criteria;

public class SearchCriteria {

	private final String key;

	private final String operation;

	private final Object value;

	public SearchCriteria(final String key, final String operation, final Object value) {
		this.key = key;
		this.operation = operation;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getOperation() {
		return operation;
	}

	public Object getValue() {
		return value;
	}
}
