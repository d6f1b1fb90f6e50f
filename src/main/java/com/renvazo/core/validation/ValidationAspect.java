/*
 * Wraps every process call on an EcommService whose single argument is an InputModel. Errors from
 * each of the target service's validators are collected into one binding result. If any error is
 * recorded, the service's validation exception is thrown before process runs.
 */
package com.renvazo.core.validation;

import com.renvazo.core.EcommService;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.stereotype.Component;
import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.validation.BindingResult;

/**
 * Runs the validators of every service request before the service processes it
 */
@Aspect
@Component
public class ValidationAspect {

	@Around("execution(* com.renvazo.core.EcommService+.process(..)) && args(request)")
	public Object validate(ProceedingJoinPoint joinPoint, InputModel request) throws Throwable {
		@SuppressWarnings("unchecked")
		EcommService<InputModel, ?> service = (EcommService<InputModel, ?>) joinPoint.getTarget();
		// Errors are bound under the object name "request".
		BindingResult bindingResult = new BeanPropertyBindingResult(request, "request");
		// All validators run even after errors, so the result gathers every failure.
		for (ValidatorComponent validator : service.getValidator(request)) {
			validator.preProcess(request, bindingResult);
		}
		if (bindingResult.hasErrors()) {
			// No method parameter is available here, so null is passed.
			throw service.getValidateException(null, bindingResult);
		}
		// Reached only when no validator recorded an error.
		return joinPoint.proceed();
	}
}
