/*
 * Validates a full bin update. Bean-validation with the Default and update-bin groups runs first;
 * then helper checks on the same binding result mark the bin's name as read-only and compare the
 * parent bin name with the top-level binName.
 */
package com.renvazo.inventory.validation.bin;

import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.inventory.util.ValidationUtils;
import com.renvazo.inventory.validation.constraints.ValidationCode;
import com.renvazo.inventory.validation.groups.ValidateOnUpdateBin;

import javax.validation.groups.Default;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;
import org.springframework.validation.BindingResult;
import org.springframework.validation.beanvalidation.LocalValidatorFactoryBean;

@Component
public class UpdateBinValidator implements ValidatorComponent {
	@Autowired
	private LocalValidatorFactoryBean validator;
	@Autowired
	private MessageSource messageSource;
	
	@Override
	public void preProcess(InputModel inputModel, BindingResult bindingResult) {
		validator.validate(inputModel, bindingResult, Default.class, ValidateOnUpdateBin.class);
		// bin.name goes to the not-null check with READ_ONLY and no custom message key.
		ValidationUtils.rejectIfNotNull(bindingResult, "bin.name", ValidationCode.READ_ONLY, messageSource);
		// The comparison uses the top-level binName, because the name inside the bin body is
		// covered by the read-only check above.
		ValidationUtils.rejectIfEqual(bindingResult, "bin.parentBinName", "binName", ValidationCode.NOT_EQUAL, "validation.bin.parentbin.NotEqual.message", messageSource);
	}
}
