/*
 * Validates a partial transaction update with bean validation under the Default and
 * patch-update-transaction groups. It then runs three checks that mark id, binItemId and
 * referenceId as READ_ONLY. Unlike the collection validators, these use the not-null helper, so by
 * its name any supplied value for those fields is flagged, zero included.
 */
package com.renvazo.inventory.validation.transaction;

import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.inventory.util.ValidationUtils;
import com.renvazo.inventory.validation.constraints.ValidationCode;
import com.renvazo.inventory.validation.groups.ValidateOnPatchUpdateTransaction;

import javax.validation.groups.Default;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;
import org.springframework.validation.BindingResult;
import org.springframework.validation.beanvalidation.LocalValidatorFactoryBean;

/**
 * Business Validations to Partially Update a Transaction.
 * 
 */
@Component
public class PatchUpdateTransactionValidator implements ValidatorComponent {

    @Autowired
    private LocalValidatorFactoryBean validator;

    @Autowired
    private MessageSource             messageSource;

    @Override
    public void preProcess(final InputModel inputModel, final BindingResult bindingResult) {

        this.validator.validate(inputModel, bindingResult,
                Default.class, ValidateOnPatchUpdateTransaction.class);

        // Each check adds its own error, so a request that sets all three fields gets three
        // READ_ONLY errors next to any from bean validation.
        ValidationUtils.rejectIfNotNull(bindingResult, "transaction.id", ValidationCode.READ_ONLY, this.messageSource);

        ValidationUtils.rejectIfNotNull(bindingResult, "transaction.binItemId", ValidationCode.READ_ONLY,
                this.messageSource);

        ValidationUtils.rejectIfNotNull(bindingResult, "transaction.referenceId", ValidationCode.READ_ONLY,
                this.messageSource);

    }
}
