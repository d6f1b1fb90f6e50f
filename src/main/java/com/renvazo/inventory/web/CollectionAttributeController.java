/*
 * Serves GET /collections/properties, returning the collection attribute DTOs produced by one
 * injected service, with the HTTP status read from the service response's code. Access is gated by
 * a @PreAuthorize expression on the businessId query parameter, and locale defaults to en_US when
 * absent.
 */
package com.renvazo.inventory.web;

import com.renvazo.core.validation.ValidationErrorResponse;
import com.renvazo.inventory.model.dto.CollectionAttributeDTO;
import com.renvazo.inventory.model.response.collection.attribute.CollectionAttributesResponse;
import com.renvazo.inventory.service.collection.attrribute.GetCollectionAttributeService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Info;
import io.swagger.annotations.SwaggerDefinition;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * The class Collection attribute controller.
 */
@SwaggerDefinition(info = @Info(title = "Inventory Microservice", version = "8.8.1", description = "Using Inventory service collection properties api, you can list all Inventory's collection attributes"))
@Api(value="CollectionAttribute",tags="Collection attributes")
@RestController
@RequestMapping(value="/collections")
public class CollectionAttributeController {
	
	/**
	 * The Get collection attribute service.
	 */
	@Autowired
	private GetCollectionAttributeService getCollectionAttributeService;


	/**
	 * Get all collection attributes response entity.
	 *
	 * @param businessId the business id
	 * @param locale     the locale
	 * @return the response entity
	 */
	@ApiOperation(
			value = "${CollectionAttributeController.getAllCollectionAttributes.ApiOperation.value}", 
			notes = "${CollectionAttributeController.getAllCollectionAttributes.ApiOperation.notes}",
			nickname = "getCollectionProperties")
	@GetMapping(value = "/properties")
	@ApiResponses (value = { @ApiResponse(code=200,message = "Success.",response = CollectionAttributesResponse.class), 
						    @ApiResponse(code=400,message = "Bad Request.",response = ValidationErrorResponse.class), 
						    @ApiResponse(code = 403,message = "Forbidden.")})
	@PreAuthorize("hasPrivilegeForBusinessById('inventory/view/collectionproperty', #businessId)")
	public ResponseEntity<List<CollectionAttributeDTO>> getAllCollectionAttributes(
			@ApiParam(value = "${CollectionAttributeController.getAllCollectionAttributes.businessId.ApiParam.value}", required = true)
			@RequestParam("businessId") Long businessId,
		    @ApiParam(value="${CollectionAttributeController.getAllCollectionAttributes.locale.ApiParam.value}", defaultValue="en_US", required = false)
			@RequestParam(value="locale", required = false, defaultValue="en_US") String locale
		) {
		// The service is called with null rather than a request object, so neither businessId nor
		// locale is passed to it. businessId is read only by the @PreAuthorize expression.
		CollectionAttributesResponse response = getCollectionAttributeService.process(null);
		// Only the attribute list is returned as the body, and the status comes from the response
		// code, with documented outcomes 200, 400 and 403.
		return new ResponseEntity<>(response.getCollectionAttributes(), response.getCode().getHttpStatus());
	}


}
