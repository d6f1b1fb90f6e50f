/*
 * Collects criteria through with. build then maps each criterion through the subclass's function
 * and ANDs the results in the order added.
 */
package com.renvazo.inventory.entity.criteria;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.springframework.data.jpa.domain.Specification;

/**
 * Builds the AND of one specification per search criteria
 *
 * @param <T> the entity
 * @param <B> the builder class
 */
public abstract class SearchCriteriaSpecificationBuilder<T, B extends SearchCriteriaSpecificationBuilder<T, B>> extends AbstractSpecificationBuilder<T> {

	private final List<SearchCriteria> params = new ArrayList<>();

	/**
	 * Supplied by the subclass; turns one criterion into a Specification.
	 */
	private final Function<SearchCriteria, Specification<T>> specificationOf;

	protected SearchCriteriaSpecificationBuilder(Function<SearchCriteria, Specification<T>> specificationOf) {
		this.specificationOf = specificationOf;
	}

	@Override
	@SuppressWarnings("unchecked")
	public B with(final String key, final String operation, final Object value) {
		// The cast to the self type B keeps the subclass type across chained calls.
		params.add(new SearchCriteria(key, operation, value));
		return (B) this;
	}

	@Override
	protected Specification<T> build() {
		Specification<T> result = null;
		for (SearchCriteria param : params) {
			// The first criterion starts the chain; e.g. criteria a, b and c give
			// where(where(a).and(b)).and(c).
			result = result == null ? specificationOf.apply(param) : Specification.where(result).and(specificationOf.apply(param));
		}
		// Null when no criteria were added.
		return result;
	}
}
