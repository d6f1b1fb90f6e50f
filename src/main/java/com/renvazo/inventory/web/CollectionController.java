/*
 * Exposes REST endpoints under /collections to create a collection, read one, list them and update
 * one. Each handler copies its query parameters, path variable and JSON body into a request
 * object. It passes that object to one injected service's process method and returns a
 * ResponseEntity whose HTTP status comes from the response's code. A PreAuthorize expression
 * checks access before the handler runs, against either the businessId query parameter or the
 * collectionId path variable. The controller keeps no state of its own beyond the four injected
 * services.
 */
package com.renvazo.inventory.web;

import com.renvazo.inventory.model.dto.CollectionDTO;
import com.renvazo.inventory.model.request.collection.CreateCollectionRequest;
import com.renvazo.inventory.model.request.collection.FindAllCollectionRequest;
import com.renvazo.inventory.model.request.collection.FindCollectionRequest;
import com.renvazo.inventory.model.request.collection.UpdateCollectionRequest;
import com.renvazo.inventory.model.response.InventoryServiceResponse;
import com.renvazo.inventory.model.response.ValidationResponse;
import com.renvazo.inventory.model.response.collection.CollectionResponse;
import com.renvazo.inventory.model.response.collection.CollectionsResponse;
import com.renvazo.inventory.service.collection.CreateCollectionService;
import com.renvazo.inventory.service.collection.FindAllCollectionService;
import com.renvazo.inventory.service.collection.FindCollectionService;
import com.renvazo.inventory.service.collection.UpdateCollectionService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Info;
import io.swagger.annotations.SwaggerDefinition;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * The Swagger annotations only describe the API for generated documentation. The class-level
 * RequestMapping makes every handler path relative to /collections, so the GET with no path
 * resolves to /collections and the GET with /{collectionId} resolves to /collections/{id}.
 */
@SwaggerDefinition(info = @Info(title = "Collection Entity", version = "8.8.1", description = "Collection Entity"))
@Api(value = "collection", tags = { "Collections" })
@RestController
@RequestMapping(value = { "/collections" })
public class CollectionController {

	// Spring injects the services into the fields. Each handler calls exactly one of them, and no
	// service is called by more than one handler.
	@Autowired
	private CreateCollectionService createCollectionService;

	// Used only by getCollectionById to look up a single collection.
	@Autowired
	private FindCollectionService findCollectionService;

	// Used only by findAllCollection for the paged listing.
	@Autowired
	private FindAllCollectionService findAllCollectionService;

	// Used only by the PUT handler updateCollection.
	@Autowired
	private UpdateCollectionService updateCollectionService;

	// Creates a collection for the business named in the query string. PreAuthorize reads the
	// method parameter by name through #businessId, so renaming that parameter would break the
	// privilege check. The ApiOperation and ApiParam strings are property placeholder keys, not
	// literal text.
	@ApiOperation(value = "${CollectionController.createCollection.ApiOperation.value}", notes = "${CollectionController.createCollection.ApiOperation.notes}", nickname = "createCollection")
	@ApiResponses({
			// These entries document 201 as success, but they do not set the status. The status
			// actually sent is whatever the service's response code maps to.
			@ApiResponse(code = 201, message = "Success"),
			@ApiResponse(code = 400, message = "The request have invalid values", response = ValidationResponse.class),
			@ApiResponse(code = 401, message = "The request is unauthorized", response = ValidationResponse.class),
			@ApiResponse(code = 403, message = "Forbidden", response = ValidationResponse.class),
			@ApiResponse(code = 422, message = "Invalid request", response = InventoryServiceResponse.class),
			@ApiResponse(code = 500, message = "Internal Server error", response = ValidationResponse.class),
			@ApiResponse(code = 409, message = "The request could not be completed due to a conflict with the current state of the target resource", response = InventoryServiceResponse.class) })
	@PostMapping
	@PreAuthorize(value = "hasPrivilegeForBusinessById('inventory/create/collection', #businessId) ")
	public ResponseEntity<CollectionDTO> createCollection(
			@ApiParam(value = "${CollectionController.createCollection.version.ApiParam.value}", required = false) @RequestHeader(value = "x-version", required = false, defaultValue = "8.8.1") String version,
			@ApiParam(value = "${CollectionController.createCollection.locale.ApiParam.value}", required = false) @RequestHeader(value = "locale", required = false, defaultValue = "en_US") String locale,
			@ApiParam(value = "${CollectionController.createCollection.businessId.ApiParam.value}", required = true) @RequestParam(value = "businessId", required = true) long businessId,
			@ApiParam(value = "${CollectionController.createCollection.collection.ApiParam.value}", required = true) @RequestBody(required = true) CollectionDTO collection) {

		// The query-string businessId is written into the body DTO before the request is built.
		// Any businessId the client put in the JSON body is overwritten, so the service sees the
		// business that passed the privilege check.
		collection.setBusinessId(businessId);
		// Each setter on the request returns the request itself, which lets it be built in one
		// chained expression.
		CreateCollectionRequest collectionRequest = new CreateCollectionRequest().setCollection(collection);
		CollectionResponse collectionResponse = createCollectionService.process(collectionRequest);
		// The body is the collection held by the service response, and the status comes from
		// getCode().getHttpStatus(). To map an outcome to a different status, change the code the
		// service sets, not this method.
		return new ResponseEntity<CollectionDTO>(collectionResponse.getCollection(), collectionResponse.getCode().getHttpStatus());
	}

	// Fetches one collection. Authorization here uses collectionId through
	// hasPrivilegeForServiceAndCollection. businessId is not part of the privilege expression and
	// is only passed on to the service.
	@ApiOperation(value = "${CollectionController.getCollectionById.ApiOperation.value}", notes = "${CollectionController.getCollectionById.ApiOperation.notes}", nickname = "getCollection")
	@ApiResponses({ @ApiResponse(code = 200, message = "Success"),
			@ApiResponse(code = 400, message = "The request have invalid values", response = ValidationResponse.class),
			@ApiResponse(code = 401, message = "The request is unauthorized", response = ValidationResponse.class),
			@ApiResponse(code = 403, message = "Forbidden", response = ValidationResponse.class),
			@ApiResponse(code = 404, message = "The resource you are trying to reach is not found", response = InventoryServiceResponse.class),
			@ApiResponse(code = 422, message = "Invalid request", response = InventoryServiceResponse.class),
			@ApiResponse(code = 500, message = "Internal Server error", response = ValidationResponse.class) })
	@GetMapping(value = "/{collectionId}")
	@PreAuthorize(value = "hasPrivilegeForServiceAndCollection('inventory/view/collection','inventory', #collectionId) ")
	public ResponseEntity<CollectionDTO> getCollectionById(
			@ApiParam(value = "${CollectionController.getCollectionById.version.ApiParam.value}", required = false) @RequestHeader(value = "x-version", required = false, defaultValue = "8.8.1") String version,
			@ApiParam(value = "${CollectionController.getCollectionById.locale.ApiParam.value}", required = false) @RequestHeader(value = "locale", required = false, defaultValue = "en_US") String locale,
			@ApiParam(value = "${CollectionController.getCollectionById.businessId.ApiParam.value}", required = true) @RequestParam(value = "businessId", required = true) long businessId,
			@ApiParam(value = "${CollectionController.getCollectionById.collectionId.ApiParam.value}", required = true) @PathVariable(value = "collectionId", required = true) long collectionId) {

		// Both identifiers go into the find request, so the service receives the business as well
		// as the collection id.
		FindCollectionRequest collectionRequest = new FindCollectionRequest().setCollectionId(collectionId).setBusinessId(businessId);
		CollectionResponse collectionResponse = findCollectionService.process(collectionRequest);
		// Same pattern as createCollection: the DTO from the response is the body, and its code
		// sets the status.
		return new ResponseEntity<CollectionDTO>(collectionResponse.getCollection(), collectionResponse.getCode().getHttpStatus());
	}

	// Lists collections one page at a time. When omitted, businessId binds to 1, page to 1 and
	// size to 100, and filter stays null. The privilege check runs against the resolved
	// businessId, so a request without businessId is authorized against business 1.
	@ApiOperation(value = "${CollectionController.findAllCollection.ApiOperation.value}", notes = "${CollectionController.findAllCollection.ApiOperation.notes}", nickname = "getCollections")
	@ApiResponses({
			// 204 is documented for an empty result. Whether it is sent depends only on the code
			// the service puts in the response.
			@ApiResponse(code = 200, message = "Success"),
			@ApiResponse(code = 204, message = "no results found", response = String.class),
			@ApiResponse(code = 400, message = "The request have invalid values", response = ValidationResponse.class),
			@ApiResponse(code = 401, message = "The request is unauthorized", response = ValidationResponse.class),
			@ApiResponse(code = 403, message = "Forbidden", response = ValidationResponse.class),
			@ApiResponse(code = 404, message = "The resource you are trying to reach is not found", response = InventoryServiceResponse.class),
			@ApiResponse(code = 422, message = "Invalid request", response = InventoryServiceResponse.class),
			@ApiResponse(code = 500, message = "Internal Server error", response = ValidationResponse.class) })
	@GetMapping
	@PreAuthorize("hasPrivilegeForBusinessById('inventory/view/collection', #businessId)")
	public ResponseEntity<CollectionsResponse> findAllCollection(
			@ApiParam(value = "${CollectionController.findAllCollection.version.ApiParam.value}", required = false) @RequestHeader(value = "x-version", required = false, defaultValue = "8.8.1") String version,
			@ApiParam(value = "${CollectionController.findAllCollection.locale.ApiParam.value}", required = false) @RequestHeader(value = "locale", required = false, defaultValue = "en_US") String locale,
			@ApiParam(value = "${CollectionController.findAllCollection.businessId.ApiParam.value}", defaultValue = "0", required = false) @RequestParam(value = "businessId", required = false, defaultValue = "1") long businessId,
			@ApiParam(value = "${CollectionController.findAllCollection.page.ApiParam.value}") @RequestParam(value = "page", required = false, defaultValue = "1") int page,
			@ApiParam(value = "${CollectionController.findAllCollection.size.ApiParam.value}") @RequestParam(value = "size", required = false, defaultValue = "100") int size,
			@ApiParam(value = "${CollectionController.findAllCollection.filter.ApiParam.value}") @RequestParam(value = "filter", required = false) String filter) {

		// Paging and filter values are passed through unchanged. This method does not check page
		// or size, so zero or negative values reach the service as given.
		FindAllCollectionRequest collectionRequest = new FindAllCollectionRequest().setBusinessId(businessId).setPage(page).setSize(size).setFilter(filter);
		CollectionsResponse collectionsResponse = findAllCollectionService.process(collectionRequest);
		// Unlike the other handlers, this one sends the whole CollectionsResponse, including its
		// code, as the body rather than a DTO taken out of it.
		return new ResponseEntity<CollectionsResponse>(collectionsResponse, collectionsResponse.getCode().getHttpStatus());
	}

	// Updates the collection named by the path variable. Authorization uses that collectionId, as
	// in the GET by id, but with the update privilege.
	@ApiOperation(value = "${CollectionController.updateCollection.ApiOperation.value}", notes = "${CollectionController.updateCollection.ApiOperation.notes}", nickname = "updateCollection")
	@ApiResponses({
			@ApiResponse(code = 200, message = "Success"),
			@ApiResponse(code = 400, message = "The request have invalid values", response = ValidationResponse.class),
			@ApiResponse(code = 401, message = "The request is unauthorized", response = ValidationResponse.class),
			@ApiResponse(code = 403, message = "Forbidden", response = ValidationResponse.class),
			@ApiResponse(code = 404, message = "The resource you are trying to reach is not found", response = InventoryServiceResponse.class),
			@ApiResponse(code = 422, message = "Invalid request", response = InventoryServiceResponse.class),
			@ApiResponse(code = 500, message = "Internal Server error", response = ValidationResponse.class),
			@ApiResponse(code = 409, message = "The request could not be completed due to a conflict with the current state of the target resource", response = InventoryServiceResponse.class) })
	@PutMapping(value = "/{collectionId}")
	@PreAuthorize(value = "hasPrivilegeForServiceAndCollection('inventory/update/collection','inventory', #collectionId) ")
	public ResponseEntity<CollectionDTO> updateCollection(
			@ApiParam(value = "${CollectionController.updateCollection.version.ApiParam.value}", required = false) @RequestHeader(value = "x-version", required = false, defaultValue = "8.8.1") String version,
			@ApiParam(value = "${CollectionController.updateCollection.locale.ApiParam.value}", required = false) @RequestHeader(value = "locale", required = false, defaultValue = "en_US") String locale,
			@ApiParam(value = "${CollectionController.updateCollection.businessId.ApiParam.value}", required = true) @RequestParam(value = "businessId", required = true) long businessId,
			@ApiParam(value = "${CollectionController.updateCollection.collectionId.ApiParam.value}", required = true) @PathVariable(value = "collectionId", required = true) long collectionId,
			@ApiParam(value = "${CollectionController.updateCollection.collection.ApiParam.value}", required = true) @RequestBody(required = true) CollectionDTO collection) {

		// The path collectionId travels in the request separately from the body. Unlike
		// createCollection, this method copies neither businessId nor collectionId into the DTO,
		// so the service decides how any such values in the body are treated.
		UpdateCollectionRequest collectionRequest = new UpdateCollectionRequest().setCollectionId(collectionId).setCollection(collection).setBusinessId(businessId);
		CollectionResponse collectionResponse = updateCollectionService.process(collectionRequest);
		// Status follows the service response code, as in the other handlers.
		return new ResponseEntity<CollectionDTO>(collectionResponse.getCollection(), collectionResponse.getCode().getHttpStatus());

	}

}
