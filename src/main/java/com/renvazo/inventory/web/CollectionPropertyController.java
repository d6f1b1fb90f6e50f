/*
 * Exposes REST endpoints for the named properties of one collection, under
 * /collections/{collectionId}/properties. Clients can read one property by name or write a list of
 * properties by PUT or PATCH. Every handler takes collectionId from the shared path prefix and
 * authorizes against it with hasPrivilegeForServiceAndCollection: the view privilege for the read,
 * the update privilege for both writes. Each handler wraps its inputs in a request object, hands
 * it to one injected service's process method, and returns the DTO or list from the response with
 * the HTTP status mapped from its code. PUT and PATCH build the same request type from the same
 * inputs and differ only in which service processes it.
 */
package com.renvazo.inventory.web;

import com.renvazo.inventory.model.dto.CollectionPropertyDTO;
import com.renvazo.inventory.model.request.collection.property.FindCollectionPropertyRequest;
import com.renvazo.inventory.model.request.collection.property.UpdateCollectionPropertyRequest;
import com.renvazo.inventory.model.response.InventoryServiceResponse;
import com.renvazo.inventory.model.response.ValidationResponse;
import com.renvazo.inventory.model.response.collection.property.CollectionPropertiesResponse;
import com.renvazo.inventory.model.response.collection.property.CollectionPropertyResponse;
import com.renvazo.inventory.service.collection.property.FindCollectionPropertyService;
import com.renvazo.inventory.service.collection.property.PatchUpdateCollectionPropertyService;
import com.renvazo.inventory.service.collection.property.UpdateCollectionPropertyService;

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
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@SwaggerDefinition(info = @Info(title = "Collection Property Entity", version = "8.8.1", description = "Collection Property Entity"))
@Api(value = "collection property", tags = {
		"Collection Properties" })
@RestController
@RequestMapping(value = { "/collections/{collectionId}/properties" })
public class CollectionPropertyController {
	// Used only by getCollectionPropertyById to look up one property by name.
	@Autowired
	private FindCollectionPropertyService findCollectionPropertyService;

	// Processes the property list sent by PUT.
	@Autowired
	private UpdateCollectionPropertyService updateCollectionPropertyService;

	// Processes the same request type when the list arrives by PATCH. Because it is a separate
	// service, the two verbs can behave differently without any change in this controller.
	@Autowired
	private PatchUpdateCollectionPropertyService patchUpdateCollectionPropertyService;

	// Returns one property of a collection, selected by the name path segment. For example, GET
	// /collections/7/properties/color?businessId=3 reads the property color of collection 7. The
	// privilege check uses only collectionId, and businessId is passed on to the service.
	@ApiOperation(value = "${CollectionPropertyController.getCollectionPropertyById.ApiOperation.value}", notes = "${CollectionPropertyController.getCollectionPropertyById.ApiOperation.notes}", nickname = "getCollectionProperty")
	@ApiResponses({
			// These entries only document the possible outcomes. The status actually sent is the
			// one mapped from the service response code.
			@ApiResponse(code = 200, message = "Success"),
			@ApiResponse(code = 400, message = "The request have invalid values", response = ValidationResponse.class),
			@ApiResponse(code = 401, message = "The request is unauthorized", response = ValidationResponse.class),
			@ApiResponse(code = 403, message = "Forbidden", response = ValidationResponse.class),
			@ApiResponse(code = 404, message = "The resource you are trying to reach is not found", response = InventoryServiceResponse.class),
			@ApiResponse(code = 422, message = "Invalid request", response = InventoryServiceResponse.class),
			@ApiResponse(code = 500, message = "Internal Server error", response = ValidationResponse.class) })
	@GetMapping(value = "/{name}")
	@PreAuthorize(value = "hasPrivilegeForServiceAndCollection('inventory/view/collection','inventory', #collectionId) ")
	public ResponseEntity<CollectionPropertyDTO> getCollectionPropertyById(
			@ApiParam(value = "${CollectionPropertyController.getCollectionPropertyById.version.ApiParam.value}", required = false) @RequestHeader(value = "x-version", required = false, defaultValue = "8.8.1") String version,
			@ApiParam(value = "${CollectionPropertyController.getCollectionPropertyById.locale.ApiParam.value}", required = false) @RequestHeader(value = "locale", required = false, defaultValue = "en_US") String locale,
			@ApiParam(value = "${CollectionPropertyController.getCollectionPropertyById.businessId.ApiParam.value}", required = true) @RequestParam(value = "businessId", required = true) long businessId,
			@ApiParam(value = "${CollectionPropertyController.getCollectionPropertyById.collectionId.ApiParam.value}", required = true) @PathVariable(value = "collectionId", required = true) long collectionId,
			@ApiParam(value = "${CollectionPropertyController.getCollectionPropertyById.name.ApiParam.value}", required = true) @PathVariable(value = "name", required = true) String name) {

		// The property name is passed on exactly as received in the path, as a String, with no
		// trimming or case change in this method.
		FindCollectionPropertyRequest collectionPropertyRequest = new FindCollectionPropertyRequest().setCollectionId(collectionId).setPropertyName(name)
				.setBusinessId(businessId);
		CollectionPropertyResponse collectionPropertyResponse = findCollectionPropertyService.process(collectionPropertyRequest);
		// The diamond lets the compiler infer CollectionPropertyDTO from the method's return type.
		// The body is the single property held by the response.
		return new ResponseEntity<>(collectionPropertyResponse.getCollectionProperty(), collectionPropertyResponse.getCode().getHttpStatus());
	}

	// Writes a batch of properties with a PUT on the properties path itself, which has no name
	// segment. Which properties are written is therefore decided only by the list in the body.
	@ApiOperation(value = "${CollectionPropertyController.updateCollectionProperty.ApiOperation.value}", notes = "${CollectionPropertyController.updateCollectionProperty.ApiOperation.notes}", nickname = "updateCollectionProperties")
	@ApiResponses({
			// As for the read, these codes document outcomes. 409 is additionally listed for
			// writes that conflict with the current state.
			@ApiResponse(code = 200, message = "Success"),
			@ApiResponse(code = 400, message = "The request have invalid values", response = ValidationResponse.class),
			@ApiResponse(code = 401, message = "The request is unauthorized", response = ValidationResponse.class),
			@ApiResponse(code = 403, message = "Forbidden", response = ValidationResponse.class),
			@ApiResponse(code = 404, message = "The resource you are trying to reach is not found", response = InventoryServiceResponse.class),
			@ApiResponse(code = 422, message = "Invalid request", response = InventoryServiceResponse.class),
			@ApiResponse(code = 409, message = "The request could not be completed due to a conflict with the current state of the target resource", response = InventoryServiceResponse.class),
			@ApiResponse(code = 500, message = "Internal Server error", response = ValidationResponse.class) })
	@PutMapping
	@PreAuthorize(value = "hasPrivilegeForServiceAndCollection('inventory/update/collection', 'inventory', #collectionId) ")
	public ResponseEntity<List<CollectionPropertyDTO>> updateCollectionProperty(
			@ApiParam(value = "${CollectionPropertyController.updateCollectionProperty.version.ApiParam.value}", required = false) @RequestHeader(value = "x-version", required = false, defaultValue = "8.8.1") String version,
			@ApiParam(value = "${CollectionPropertyController.updateCollectionProperty.locale.ApiParam.value}", required = false) @RequestHeader(value = "locale", required = false, defaultValue = "en_US") String locale,
			@ApiParam(value = "${CollectionPropertyController.updateCollectionProperty.businessId.ApiParam.value}", required = true) @RequestParam(value = "businessId", required = true) long businessId,
			@ApiParam(value = "${CollectionPropertyController.updateCollectionProperty.collectionId.ApiParam.value}", required = true) @PathVariable(value = "collectionId", required = true) long collectionId,
			@ApiParam(value = "${CollectionPropertyController.updateCollectionProperty.collectionProperties.ApiParam.value}", required = true) @RequestBody(required = true) List<CollectionPropertyDTO> collectionProperties) {

		// The path collectionId, the body list and businessId are combined into one request. The
		// list is passed on as received, so an empty list reaches the service unchanged.
		UpdateCollectionPropertyRequest collectionPropertyRequest = new UpdateCollectionPropertyRequest().setCollectionId(collectionId)
				.setCollectionProperties(collectionProperties).setBusinessId(businessId);
		// Sends the request to the PUT service, whose response carries a list of properties rather
		// than a single one.
		CollectionPropertiesResponse collectionPropertiesResponse = updateCollectionPropertyService.process(collectionPropertyRequest);
		// The response's list becomes the body, and its code sets the status.
		return new ResponseEntity<>(collectionPropertiesResponse.getCollectionProperties(), collectionPropertiesResponse.getCode().getHttpStatus());
	}

	// Accepts the same list body as the PUT handler but sends it to the patch service. Since the
	// request is identical, any difference between a full and a partial update is decided inside
	// that service.
	@ApiOperation(value = "${CollectionPropertyController.patchCollectionProperty.ApiOperation.value}", notes = "${CollectionPropertyController.patchCollectionProperty.ApiOperation.notes}", nickname = "patchUpdateCollectionProperties")
	@ApiResponses({ @ApiResponse(code = 200, message = "Success"),
			@ApiResponse(code = 400, message = "The request have invalid values", response = ValidationResponse.class),
			@ApiResponse(code = 401, message = "The request is unauthorized", response = ValidationResponse.class),
			@ApiResponse(code = 409, message = "The request could not be completed due to a conflict with the current state of the target resource", response = InventoryServiceResponse.class),
			@ApiResponse(code = 403, message = "Forbidden", response = ValidationResponse.class),
			@ApiResponse(code = 404, message = "The resource you are trying to reach is not found", response = InventoryServiceResponse.class),
			@ApiResponse(code = 422, message = "Invalid request", response = InventoryServiceResponse.class),
			@ApiResponse(code = 500, message = "Internal Server error", response = ValidationResponse.class) })
	@PatchMapping
	@PreAuthorize(value = "hasPrivilegeForServiceAndCollection('inventory/update/collection', 'inventory', #collectionId) ")
	public ResponseEntity<List<CollectionPropertyDTO>> patchUpdateCollectionProperty(
			@ApiParam(value = "${CollectionPropertyController.patchCollectionProperty.version.ApiParam.value}", required = false) @RequestHeader(value = "x-version", required = false, defaultValue = "8.8.1") String version,
			@ApiParam(value = "${CollectionPropertyController.patchCollectionProperty.locale.ApiParam.value}", required = false) @RequestHeader(value = "locale", required = false, defaultValue = "en_US") String locale,
			@ApiParam(value = "${CollectionPropertyController.patchCollectionProperty.businessId.ApiParam.value}", required = true) @RequestParam(value = "businessId", required = true) long businessId,
			@ApiParam(value = "${CollectionPropertyController.patchCollectionProperty.collectionId.ApiParam.value}", required = true) @PathVariable(value = "collectionId", required = true) long collectionId,
			@ApiParam(value = "${CollectionPropertyController.patchCollectionProperty.collectionProperties.ApiParam.value}", required = true) @RequestBody(required = true) List<CollectionPropertyDTO> collectionProperties) {
		// Built exactly as in updateCollectionProperty, so both services receive input of the same
		// shape. A change to one construction should be mirrored in the other.
		UpdateCollectionPropertyRequest collectionPropertyRequest = new UpdateCollectionPropertyRequest().setCollectionId(collectionId)
				.setCollectionProperties(collectionProperties).setBusinessId(businessId);
		// Sending the request to the patch service is the only step that differs from the PUT
		// handler.
		CollectionPropertiesResponse collectionPropertiesResponse = patchUpdateCollectionPropertyService.process(collectionPropertyRequest);
		// Returns the updated list and the mapped status in the same way as the PUT handler.
		return new ResponseEntity<>(collectionPropertiesResponse.getCollectionProperties(), collectionPropertiesResponse.getCode().getHttpStatus());
	}
}
