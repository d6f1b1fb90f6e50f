/*
 * Declares a Bean Validation constraint for fields and getters that DuplicateEntryValidator checks
 * at runtime; the standard message, groups and payload members let it be used like a built-in
 * constraint.
 */
package com.renvazo.inventory.validation.constraints;

import com.renvazo.inventory.validation.DuplicateEntryValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * The entries of the annotated collection have distinct values at <code>entryPath</code>
 */
@Documented
@Constraint(validatedBy = DuplicateEntryValidator.class)
@Target({ ElementType.FIELD, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface DuplicateEntry {

	// Path within each entry whose value is compared; it has no default, so every use must supply
	// it.
	String entryPath();

	// A key in braces is looked up in the validation message bundle unless a literal message is
	// given.
	String message() default "{validation.duplicate.property}";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};
}
