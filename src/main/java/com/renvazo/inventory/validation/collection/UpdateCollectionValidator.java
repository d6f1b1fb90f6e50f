/*
 * Validates a collection-update request with bean validation under the Default and
 * update-collection groups. It then runs two checks on fields that must stay at zero: id, flagged
 * as READ_ONLY, and businessId, flagged as NOT_UPDATABLE. All errors collect in one BindingResult,
 * so one request can fail on several fields at once.
 */
package com.renvazo.inventory.validation.collection;

import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.inventory.util.ValidationUtils;
import com.renvazo.inventory.validation.constraints.ValidationCode;
import com.renvazo.inventory.validation.groups.ValidateOnUpdateCollection;

import javax.validation.groups.Default;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;
import org.springframework.validation.BindingResult;
import org.springframework.validation.beanvalidation.LocalValidatorFactoryBean;

@Component
public class UpdateCollectionValidator implements ValidatorComponent {

    @Autowired
    private LocalValidatorFactoryBean validator;

    @Autowired
    private MessageSource             messageSource;

    @Override
    public void preProcess(final InputModel inputModel, final BindingResult bindingResult) {
        this.validator.validate(inputModel, bindingResult,
                Default.class, ValidateOnUpdateCollection.class);

        ValidationUtils.rejectIfNotZero(bindingResult, "collection.id", ValidationCode.READ_ONLY, this.messageSource);

        // The two checks differ only in path and code, so the caller can tell a READ_ONLY id from
        // a NOT_UPDATABLE businessId.
        ValidationUtils.rejectIfNotZero(bindingResult, "collection.businessId", ValidationCode.NOT_UPDATABLE,
                this.messageSource);

    }
}
