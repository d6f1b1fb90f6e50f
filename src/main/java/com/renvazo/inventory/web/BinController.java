/*
 * Exposes REST endpoints under /bins that create, read, list, replace, partially update and delete
 * bins within a collection named by the x-collection-id header. Each handler first passes a
 * privilege check keyed on that collection. It then packs the header, path and body values into a
 * request object and hands it to one injected service's process method. The controller keeps no
 * state beyond its injected services and does no validation of its own. The HTTP status of every
 * reply is taken from the code the service puts in its response.
 */
package com.renvazo.inventory.web;

import com.renvazo.inventory.model.dto.BinDTO;
import com.renvazo.inventory.model.request.bin.CreateBinRequest;
import com.renvazo.inventory.model.request.bin.DeleteBinRequest;
import com.renvazo.inventory.model.request.bin.FindAllBinRequest;
import com.renvazo.inventory.model.request.bin.FindBinRequest;
import com.renvazo.inventory.model.request.bin.UpdateBinRequest;
import com.renvazo.inventory.model.response.InventoryServiceResponse;
import com.renvazo.inventory.model.response.ValidationResponse;
import com.renvazo.inventory.model.response.bin.BinResponse;
import com.renvazo.inventory.model.response.bin.BinsResponse;
import com.renvazo.inventory.service.bin.CreateBinService;
import com.renvazo.inventory.service.bin.DeleteBinService;
import com.renvazo.inventory.service.bin.FindAllBinService;
import com.renvazo.inventory.service.bin.FindBinService;
import com.renvazo.inventory.service.bin.PatchUpdateBinService;
import com.renvazo.inventory.service.bin.UpdateBinService;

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
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * The Swagger metadata groups these operations under the Bins tag. The class-level mapping makes
 * every handler path relative to /bins, so /{binName} below resolves to /bins/{binName}.
 */
@SwaggerDefinition(info = @Info(title = "Bin Entity", version = "8.8.1", description = "Bin Entity"))
@Api(value = "bin", tags = { "Bins" })
@RestController
@RequestMapping("/bins")
public class BinController {

	// Spring injects one service per operation into these fields, and each is reached only through
	// its process method. The fields are filled only when the controller is built as a Spring
	// bean, not when it is created with new.
	@Autowired
	private CreateBinService createBinService;
	@Autowired
	private FindBinService findBinService;
	@Autowired
	private DeleteBinService deleteBinService;
	@Autowired
	private FindAllBinService findAllBinservice;
	@Autowired
	private UpdateBinService updateBinService;
	// This is separate from updateBinService: the PUT and PATCH handlers build the same request
	// type and differ here only in which of these two services processes it.
	@Autowired
	private PatchUpdateBinService patchUpdateBinService;

	// The @PreAuthorize expression runs before the method body, with #collectionId bound to the
	// header parameter of that name, so a caller without the create privilege for that collection
	// never reaches the service. Because collectionId is a primitive long, a missing or
	// non-numeric x-collection-id header fails argument binding and the request is rejected before
	// the method runs.
	@ApiOperation(value = "${BinController.createBin.ApiOperation.value}", notes = "${BinController.createBin.ApiOperation.notes}", nickname = "createBin")
	@ApiResponses({ @ApiResponse(code = 201, message = "success"),
			@ApiResponse(code = 400, message = "The request have invalid values", response = ValidationResponse.class),
			@ApiResponse(code = 422, message = "Invalid request", response = InventoryServiceResponse.class),
			@ApiResponse(code = 409, message = "The request could not be completed due to a conflict with the current state of the target resource", response = InventoryServiceResponse.class) })
	@PostMapping
	@PreAuthorize("hasPrivilegeForServiceAndCollection('inventory/create/BIN', 'inventory', #collectionId) ")
	public ResponseEntity<BinDTO> createBin(
			@ApiParam(value = "${BinController.createBin.version.ApiParam.value}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.8.1") String version,
			@ApiParam(value = "${BinController.createBin.locale.ApiParam.value}") @RequestHeader(value = "locale", required = false, defaultValue = "en_US") String locale,
			@ApiParam(value = "${BinController.createBin.collectionId.ApiParam.value}", required = true) @RequestHeader(value = "x-collection-id", required = true) long collectionId,
			@ApiParam(value = "${BinController.createBin.bin.ApiParam.value}", required = true) @RequestBody(required = true) BinDTO bin) {
		// The collection comes only from the header, never from the body, so the bin is tied to
		// the same collection id the privilege check used.
		CreateBinRequest binRequest = new CreateBinRequest().setCollectionId(collectionId).setBin(bin);
		// The service decides the outcome. The annotations list 201, 400, 422 and 409 as possible
		// results, and the controller only relays the one it gets.
		BinResponse binResponse = createBinService.process(binRequest);
		// Both the body and the status come from the service response: getBin() supplies the body
		// and the response code maps to the HTTP status. If the service leaves the bin unset, the
		// reply carries the status with no body.
		return new ResponseEntity(binResponse.getBin(), binResponse.getCode().getHttpStatus());
	}

	// A bin is looked up by name within a collection. The name comes from the /{binName} path
	// segment, and the view privilege is checked against the header's collection id.
	@ApiOperation(value = "${BinController.getBinByName.ApiOperation.value}", notes = "${BinController.getBinByName.ApiOperation.notes}", nickname = "getBin")
	@ApiResponses({ @ApiResponse(code = 200, message = "success"),
			@ApiResponse(code = 404, message = "The resource you are trying to reach is not found", response = InventoryServiceResponse.class),
			@ApiResponse(code = 400, message = "The request have invalid values", response = ValidationResponse.class) })
	@GetMapping(value = "/{binName}")
	@PreAuthorize("hasPrivilegeForServiceAndCollection('inventory/view/BIN', 'inventory', #collectionId) ")
	public ResponseEntity<BinDTO> getBinByName(
			@ApiParam(value = "${BinController.getBinByName.version.ApiParam.value}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.8.1") String version,
			@ApiParam(value = "${BinController.getBinByName.locale.ApiParam.value}") @RequestHeader(value = "locale", required = false, defaultValue = "en_US") String locale,
			@ApiParam(value = "${BinController.getBinByName.collectionId.ApiParam.value}", required = true) @RequestHeader(value = "x-collection-id", required = true) long collectionId,
			@ApiParam(value = "${BinController.getBinByName.name.ApiParam.value}", required = true) @PathVariable(value = "binName", required = true) String binName) {
		// The path name and the header collection are the only request values that reach the
		// service, since version and locale are not placed in the request.
		FindBinRequest binRequest = new FindBinRequest().setBinName(binName).setCollectionId(collectionId);
		BinResponse binResponse = findBinService.process(binRequest);
		// A missing bin reaches the caller as whatever status the service chose, which the
		// annotations list as 404, rather than as an exception thrown here.
		return new ResponseEntity(binResponse.getBin(), binResponse.getCode().getHttpStatus());
	}

	@ApiOperation(value = "${BinController.deleteBinByName.ApiOperation.value}", notes = "${BinController.deleteBinByName.ApiOperation.notes}", nickname = "deleteBin")
	@ApiResponses({ @ApiResponse(code = 204, message = "success"),
			@ApiResponse(code = 400, message = "The request have invalid values", response = ValidationResponse.class),
			@ApiResponse(code = 404, message = "The resource you are trying to delete is not found", response = ValidationResponse.class) })
	@DeleteMapping("/{binName}")
	@PreAuthorize("hasPrivilegeForServiceAndCollection('inventory/delete/BIN', 'inventory', #collectionId) ")
	public ResponseEntity<String> deleteBinByName(
			@ApiParam(value = "${BinController.deleteBinByName.version.ApiParam.value}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.8.1") String version,
			@ApiParam(value = "${BinController.deleteBinByName.locale.ApiParam.value}") @RequestHeader(value = "locale", required = false, defaultValue = "en_US") String locale,
			@ApiParam(value = "${BinController.deleteBinByName.collectionId.ApiParam.value}", required = true) @RequestHeader(value = "x-collection-id", required = true) long collectionId,
			@ApiParam(value = "${BinController.deleteBinByName.name.ApiParam.value}", required = true) @PathVariable(value = "binName", required = true) String binName) {
		// Deletion uses the same two keys as lookup, the collection from the header and the name
		// from the path, and takes no body.
		DeleteBinRequest deleteBinRequest = new DeleteBinRequest().setCollectionId(collectionId).setBinName(binName);
		BinResponse binResponse = deleteBinService.process(deleteBinRequest);
		// Only the status is sent back, even though the service returns a BinResponse. Whatever
		// the outcome, the reply has a status and no body; the annotations list success as 204.
		return new ResponseEntity(binResponse.getCode().getHttpStatus());
	}

	// Listing is guarded by the same view privilege as a single lookup. When absent, page defaults
	// to 1 and size to 100, and filter stays null. None of them is range-checked here, so a page
	// of 0 or a negative size reaches the service unchanged.
	@ApiOperation(value = "${BinController.findAllBin.ApiOperation.value}", notes = "${BinController.findAllBin.ApiOperation.notes}", nickname = "getBins")
	@ApiResponses({ @ApiResponse(code = 200, message = "success"),
			@ApiResponse(code = 204, message = "no results found", response = String.class) })
	@GetMapping
	@PreAuthorize("hasPrivilegeForServiceAndCollection('inventory/view/BIN', 'inventory', #collectionId) ")
	public ResponseEntity<BinsResponse> findAllBin(@ApiParam(value = "${BinController.findAllBin.version.ApiParam.value}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.8.1") String version,
			@ApiParam(value = "${BinController.findAllBin.locale.ApiParam.value}") @RequestHeader(value = "locale", required = false, defaultValue = "en_US") String locale,
			@ApiParam(value = "${BinController.findAllBin.collectionId.ApiParam.value}", required = true) @RequestHeader(value = "x-collection-id", required = true) long collectionId,
			@ApiParam(value = "${BinController.findAllBin.page.ApiParam.value}") @RequestParam(value = "page", required = false, defaultValue = "1") int page,
			@ApiParam(value = "${BinController.findAllBin.size.ApiParam.value}") @RequestParam(value = "size", required = false, defaultValue = "100") int size,
			@ApiParam(value = "${BinController.findAllBin.filter.ApiParam.value}") @RequestParam(value = "filter", required = false) String filter) {
		// All four values are forwarded as given. How page numbers and the filter text are
		// interpreted is left to the service.
		FindAllBinRequest binRequest = new FindAllBinRequest().setCollectionId(collectionId).setPage(page)
				.setSize(size).setFilter(filter);
		BinsResponse binsResponse = findAllBinservice.process(binRequest);
		// Unlike the other handlers, this one returns the whole BinsResponse object as the body,
		// not just a bin. The annotations list an empty result as 204.
		return new ResponseEntity(binsResponse, binsResponse.getCode().getHttpStatus());
	}

	// PUT sends the body for the bin named in the path. The path name and the body are passed
	// separately, so any comparison between a name in the body and the path is left to the
	// service.
	@ApiOperation(value = "${BinController.updateBin.ApiOperation.value}", notes = "${BinController.updateBin.ApiOperation.notes}", nickname = "updateBin")
	@ApiResponses({ @ApiResponse(code = 202, message = "success"),
			@ApiResponse(code = 404, message = "the resource you are trying to reach is not found", response = InventoryServiceResponse.class),
			@ApiResponse(code = 400, message = "The request have invalid values", response = ValidationResponse.class),
			@ApiResponse(code = 409, message = "The request have conflict values", response = ValidationResponse.class),
			@ApiResponse(code = 422, message = "Invalid request", response = InventoryServiceResponse.class) })
	@PutMapping("/{binName}")
	@PreAuthorize("hasPrivilegeForServiceAndCollection('inventory/update/BIN','inventory', #collectionId) ")
	public ResponseEntity<BinDTO> updateBin(
			@ApiParam(value = "${BinController.updateBin.version.ApiParam.value}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.8.1") String version,
			@ApiParam(value = "${BinController.updateBin.locale.ApiParam.value}") @RequestHeader(value = "locale", required = false, defaultValue = "en_US") String locale,
			@ApiParam(value = "${BinController.updateBin.collectionId.ApiParam.value}", required = true) @RequestHeader(value = "x-collection-id", required = true) long collectionId,
			@ApiParam(value = "${BinController.updateBin.name.ApiParam.value}", required = true) @PathVariable(value = "binName", required = true) String binName,
			@ApiParam(value = "${BinController.updateBin.bin.ApiParam.value}", required = true) @RequestBody(required = true) BinDTO bin) {
		// The header and path supply the keys and the body supplies the new values. The PATCH
		// handler below builds this same request type from the same three values.
		UpdateBinRequest binRequest = new UpdateBinRequest().setCollectionId(collectionId).setBinName(binName)
				.setBin(bin);
		BinResponse binResponse = updateBinService.process(binRequest);
		// The annotations list success as 202, not 200. As with create, both the status and the
		// returned bin come from the service's response.
		return new ResponseEntity(binResponse.getBin(), binResponse.getCode().getHttpStatus());
	}

	// PATCH mirrors PUT in its inputs and in the update privilege it checks. Within this
	// controller the only difference is which service handles the request, so how a partial body
	// is applied is defined in that service.
	@ApiOperation(value = "${BinController.patchUpdateBin.ApiOperation.value}", notes = "${BinController.patchUpdateBin.ApiOperation.notes}", nickname = "patchBin")
	@ApiResponses({ @ApiResponse(code = 202, message = "success"),
			@ApiResponse(code = 404, message = "the resource you are trying to reach is not found", response = InventoryServiceResponse.class),
			@ApiResponse(code = 400, message = "the request have invalid values", response = ValidationResponse.class),
			@ApiResponse(code = 409, message = "The request have conflict values", response = ValidationResponse.class),
			@ApiResponse(code = 422, message = "invalid request", response = InventoryServiceResponse.class) })
	@PatchMapping("/{binName}")
	@PreAuthorize("hasPrivilegeForServiceAndCollection('inventory/update/BIN', 'inventory', #collectionId) ")
	public ResponseEntity<BinDTO> patchUpdateBin(
			@ApiParam(value = "${BinController.patchUpdateBin.version.ApiParam.value}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.8.1") String version,
			@ApiParam(value = "${BinController.patchUpdateBin.locale.ApiParam.value}") @RequestHeader(value = "locale", required = false, defaultValue = "en_US") String locale,
			@ApiParam(value = "${BinController.patchUpdateBin.collectionId.ApiParam.value}", required = true) @RequestHeader(value = "x-collection-id", required = true) long collectionId,
			@ApiParam(value = "${BinController.patchUpdateBin.name.ApiParam.value}", required = true) @PathVariable(value = "binName", required = true) String binName,
			@ApiParam(value = "${BinController.patchUpdateBin.bin.ApiParam.value}", required = true) @RequestBody(required = true) BinDTO bin) {
		// The setters are called in a different order from the PUT handler, but they fill the same
		// request from the same collection id, path name and body.
		UpdateBinRequest binRequest = new UpdateBinRequest().setBinName(binName).setCollectionId(collectionId)
				.setBin(bin);
		// Routing to the patch service instead of the update service is the only thing this
		// controller does differently for PATCH.
		BinResponse binResponse = patchUpdateBinService.process(binRequest);
		return new ResponseEntity(binResponse.getBin(), binResponse.getCode().getHttpStatus());
	}

}
