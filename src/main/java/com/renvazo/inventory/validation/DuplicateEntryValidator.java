/*
 * Constraint check that fails when two elements of a collection share the same value at a
 * configured property path, read from each element through Spring's bean wrapper.
 */
package com.renvazo.inventory.validation;

import com.renvazo.inventory.validation.constraints.DuplicateEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.springframework.beans.BeanWrapperImpl;

public class DuplicateEntryValidator implements ConstraintValidator<DuplicateEntry, Object> {
	private String path;
	
	@Override
	public void initialize(DuplicateEntry constraintAnnotation) {
		// The path comes from the annotation and is stored once, before any isValid call uses it.
		this.path = constraintAnnotation.entryPath();
	}

	@Override
	public boolean isValid(Object value, ConstraintValidatorContext context) {
		boolean isValid = true;
		// A null value counts as valid; any non-null value must be a Collection, or the cast below
		// throws ClassCastException.
		if(value != null) {
			List<Object> values = new ArrayList<>();
			for(Object obj:(Collection<?>)value) {
				Object fieldValue = new BeanWrapperImpl(obj).getPropertyValue(path);
				// List.contains compares with equals, so two null property values also count as
				// duplicates; for example, values A, B, A fail at the third element and the loop
				// stops there.
				if(values.contains(fieldValue)) {
					isValid = false;
					break;
				}
				values.add(fieldValue);
			}
		}
		return isValid;
	}
}
