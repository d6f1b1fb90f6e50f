/*
 * Validates a collection-property update with bean validation only. It uses the Default group plus
 * the update-collection-property group and adds no field checks of its own.
 */
package com.renvazo.inventory.validation.collection.property;

import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.inventory.validation.groups.ValidateOnUpdateCollectionProperty;

import javax.validation.groups.Default;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;
import org.springframework.validation.BindingResult;
import org.springframework.validation.beanvalidation.LocalValidatorFactoryBean;

@Component
public class UpdateCollectionPropertyValidator implements ValidatorComponent {

    @Autowired
    private MessageSource             messageSource;

    @Autowired
    private LocalValidatorFactoryBean validator;

    @Override
    public void preProcess(final InputModel inputModel, final BindingResult bindingResult) {

        // Constraints outside these two groups are skipped. Any violations are added to
        // bindingResult for the caller to inspect rather than thrown.
        this.validator.validate(inputModel, bindingResult,
                Default.class, ValidateOnUpdateCollectionProperty.class);
    }
}
