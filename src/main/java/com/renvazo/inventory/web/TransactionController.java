/*
 * Exposes transaction operations over HTTP: create one transaction against a bin item, create many
 * in bulk, fetch one by id, list a bin item's transactions page by page, and patch one by id. Each
 * handler copies its headers, path variables, query parameters and body into a request object
 * built with chained setters. It passes that object to one dedicated service's process method and
 * builds the HTTP response from the result, taking both the body and the status code from it.
 * Spring Security's PreAuthorize checks access per method, against the collection id read from the
 * x-collection-id header, before the method body runs.
 */
package com.renvazo.inventory.web;

import com.renvazo.inventory.model.dto.BulkTransactionDTO;
import com.renvazo.inventory.model.dto.TransactionDTO;
import com.renvazo.inventory.model.request.transaction.CreateBulkTransactionRequest;
import com.renvazo.inventory.model.request.transaction.CreateTransactionRequest;
import com.renvazo.inventory.model.request.transaction.FindAllTransactionRequest;
import com.renvazo.inventory.model.request.transaction.FindTransactionRequest;
import com.renvazo.inventory.model.request.transaction.UpdateTransactionRequest;
import com.renvazo.inventory.model.response.InventoryServiceResponse;
import com.renvazo.inventory.model.response.ValidationResponse;
import com.renvazo.inventory.model.response.transaction.BulkTransactionResponse;
import com.renvazo.inventory.model.response.transaction.TransactionResponse;
import com.renvazo.inventory.model.response.transaction.TransactionsResponse;
import com.renvazo.inventory.service.transaction.CreateBulkTransactionService;
import com.renvazo.inventory.service.transaction.CreateTransactionService;
import com.renvazo.inventory.service.transaction.FindAllTransactionService;
import com.renvazo.inventory.service.transaction.FindTransactionService;
import com.renvazo.inventory.service.transaction.PatchUpdateTransactionService;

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
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Only the Swagger documentation reads these annotations; none of them changes request handling or
 * routing.
 */
@SwaggerDefinition(info = @Info(title = "Transaction Entity", version = "8.8.1", description = "Transaction Entity"))
@Api(value = "transaction", tags = { "Transactions" })
@RestController
public class TransactionController {

	// Each injected service backs exactly one endpoint, and the controller keeps no other fields.
	// As a Spring-managed controller, one instance serves concurrent requests through these shared
	// references.
	@Autowired
	private CreateTransactionService createTransactionService;

	@Autowired
	private CreateBulkTransactionService createBulkTransactionService;

	@Autowired
	private FindTransactionService findTransactionService;

	@Autowired
	private FindAllTransactionService findAllTransactionService;
	
	// Used only by the PATCH handler, which is the only route here that changes an existing
	// transaction.
	@Autowired
	private PatchUpdateTransactionService patchUpdateTransactionService;

	// The listed response codes are documentation only. The status actually sent is whatever code
	// the service puts in its response, so a change to a service's codes is not checked against
	// this list.
	@ApiOperation(value = "${TransactionController.createTransaction.ApiOperation.value}", notes = "${TransactionController.createTransaction.ApiOperation.notes}", nickname = "createTransaction")
	@ApiResponses(value = { @ApiResponse(code = 201, message = "success"),
			@ApiResponse(code = 404, message = "the resource you are trying to reach is not found", response = InventoryServiceResponse.class),
			@ApiResponse(code = 400, message = "The request have invalid values", response = ValidationResponse.class),
			@ApiResponse(code = 422, message = "Invalid request", response = InventoryServiceResponse.class),
			@ApiResponse(code = 409, message = "The request could not be completed due to a conflict with the current state of the target resource", response = InventoryServiceResponse.class) })
	@PostMapping("/binitems/{binItemId}/transactions")
	@PreAuthorize("hasPrivilegeForServiceAndCollection('INV/create/TRANSACTION', 'inventory' , #collectionId)  || hasRoleForServiceAndCollection('ROLE_REG_USER', 'inventory' , #collectionId) || hasRoleForServiceAndCollection('ROLE_GUEST', 'inventory' , #collectionId)")
	public ResponseEntity<TransactionDTO> createTransaction(
			@ApiParam(value = "${TransactionController.createTransaction.version.ApiParam.value}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.8.1") String version,
			@ApiParam(value = "${TransactionController.createTransaction.locale.ApiParam.value}") @RequestHeader(value = "locale", required = false, defaultValue = "en_US") String locale,
			@ApiParam(value = "${TransactionController.createTransaction.collectionId.ApiParam.value}", required = true) @RequestHeader(value = "x-collection-id", required = true) long collectionId,
			@ApiParam(value = "${TransactionController.createTransaction.binItemId.ApiParam.value}", required = true) @PathVariable(value = "binItemId", required = true) long binItemId,
			@ApiParam(value = "${TransactionController.createTransaction.transaction.ApiParam.value}", required = true) @RequestBody(required = true) TransactionDTO transaction) {

		// The request carries the collection id from the header and the bin item id from the path,
		// so the service gets the context that the body DTO alone does not hold. If the
		// x-collection-id header is missing or not a number, Spring rejects the request before
		// this point, because the parameter is a required primitive long.
		CreateTransactionRequest transactionRequest = new CreateTransactionRequest().setCollectionId(collectionId)
				.setBinItemId(binItemId).setTransaction(transaction);

		// Validation and persistence happen inside the service. This method does no checks of its
		// own beyond the binding Spring performs on headers, path and body.
		TransactionResponse transactionResponse = this.createTransactionService
				.process(transactionRequest);

		// Only the transaction DTO is sent as the body; the rest of the service response is
		// dropped. In the PreAuthorize expression above, #collectionId refers to the parameter by
		// that name, so renaming it breaks the access check. Access is granted by the create
		// privilege or by either of the two roles on that collection.
		return new ResponseEntity<TransactionDTO>(transactionResponse.getTransaction(),
				transactionResponse.getCode().getHttpStatus());
	}

	// Unlike the single create, this route takes no bin item from the path, so the DTO itself must
	// identify its targets. Access requires the create privilege alone; role membership does not
	// grant it. The documented 206 code lets the service report that only part of the batch was
	// applied.
	@ApiOperation(value = "${TransactionController.createBulkTransaction.ApiOperation.value}", notes = "${TransactionController.createBulkTransaction.ApiOperation.notes}", nickname = "createTransactions")
	@ApiResponses(value = { @ApiResponse(code = 201, message = "success"), @ApiResponse(code = 206, message = "success"),
			@ApiResponse(code = 404, message = "the resource you are trying to reach is not found", response = InventoryServiceResponse.class),
			@ApiResponse(code = 400, message = "The request have invalid values", response = ValidationResponse.class),
			@ApiResponse(code = 422, message = "Invalid request", response = InventoryServiceResponse.class) })
	@PostMapping("/bulktransactions")
	@PreAuthorize("hasPrivilegeForServiceAndCollection('INV/create/TRANSACTION', 'inventory', #collectionId) ")
	public ResponseEntity<BulkTransactionDTO> createBulkTransaction(
			@ApiParam(value = "${TransactionController.createBulkTransaction.version.ApiParam.value}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.8.1") String version,
			@ApiParam(value = "${TransactionController.createBulkTransaction.locale.ApiParam.value}") @RequestHeader(value = "locale", required = false, defaultValue = "en_US") String locale,
			@ApiParam(value = "${TransactionController.createBulkTransaction.collectionId.ApiParam.value}", required = true) @RequestHeader(value = "x-collection-id", required = true) long collectionId,
			@ApiParam(value = "${TransactionController.createBulkTransaction.bulkTransaction.ApiParam.value}", required = true) @RequestBody(required = true) BulkTransactionDTO bulkTransaction) {

		// Only the collection id and the bulk DTO are forwarded. The version and locale headers
		// are bound but not placed in the request.
		CreateBulkTransactionRequest transactionRequest = new CreateBulkTransactionRequest()
				.setCollectionId(collectionId).setBulkTransaction(bulkTransaction);

		// The service returns a response that carries both the resulting bulk DTO and the code
		// that selects the HTTP status.
		BulkTransactionResponse transactionResponse = this.createBulkTransactionService
				.process(transactionRequest);

		// The body is the bulk DTO that the service returns, not the one received. A caller
		// therefore sees the state the service produced, for example a 206 status alongside the
		// subset of the batch that succeeded.
		return new ResponseEntity<BulkTransactionDTO>(transactionResponse.getBulkTransaction(),
				transactionResponse.getCode().getHttpStatus());
	}

	// Read access is checked against the view privilege for the collection named in the header.
	// The transaction id comes only from the path.
	@ApiOperation(value = "${TransactionController.getTransactionById.ApiOperation.value}", notes = "${TransactionController.getTransactionById.ApiOperation.notes}", nickname = "getTransaction")
	@ApiResponses(value = { @ApiResponse(code = 200, message = "success"),
			@ApiResponse(code = 404, message = "the resource you are trying to reach is not found", response = InventoryServiceResponse.class) })
	@GetMapping("/transactions/{id}")
	@PreAuthorize("hasPrivilegeForServiceAndCollection('inventory/view/TRANSACTION', 'inventory', #collectionId) ")
	public ResponseEntity<TransactionDTO> getTransactionById(
			@ApiParam(value = "${TransactionController.getTransactionById.version.ApiParam.value}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.8.1") String version,
			@ApiParam(value = "${TransactionController.getTransactionById.locale.ApiParam.value}") @RequestHeader(value = "locale", required = false, defaultValue = "en_US") String locale,
			@ApiParam(value = "${TransactionController.getTransactionById.collectionId.ApiParam.value}", required = true) @RequestHeader(value = "x-collection-id", required = true) long collectionId,
			@ApiParam(value = "${TransactionController.getTransactionById.transactionId.ApiParam.value}", required = true) @PathVariable(value = "id", required = true) long transactionId) {

		// The collection id travels with the lookup, so the service resolves the id within that
		// collection rather than globally.
		FindTransactionRequest transactionRequest = new FindTransactionRequest().setCollectionId(collectionId)
				.setTransactionId(transactionId);

		// A transaction that is not found is reported through the response code, such as the
		// documented 404, rather than through an exception handled here.
		TransactionResponse transactionResponse = this.findTransactionService
				.process(transactionRequest);

		// When the service reports a status with no transaction, the body is whatever
		// getTransaction returns. The status is never fixed by this method.
		return new ResponseEntity<TransactionDTO>(transactionResponse.getTransaction(),
				transactionResponse.getCode().getHttpStatus());
	}

	// Lists the transactions of one bin item. Paging and filtering come from query parameters, and
	// the collection comes from the header as in the other handlers.
	@ApiOperation(value = "${TransactionController.findAllTransaction.ApiOperation.value}", notes = "${TransactionController.findAllTransaction.ApiOperation.notes}", nickname = "getTransactions")
	@ApiResponses(value = { @ApiResponse(code = 200, message = "success"),
			@ApiResponse(code = 204, message = "no results found", response = String.class),
			@ApiResponse(code = 400, message = "The request have invalid values", response = ValidationResponse.class) })
	@GetMapping("/binitems/{binItemId}/transactions")
	@PreAuthorize("hasPrivilegeForServiceAndCollection('inventory/view/TRANSACTION', 'inventory', #collectionId) ")
	public ResponseEntity<TransactionsResponse> findAllTransaction(
			@ApiParam(value = "${TransactionController.findAllTransaction.version.ApiParam.value}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.8.1") String version,
			@ApiParam(value = "${TransactionController.findAllTransaction.locale.ApiParam.value}") @RequestHeader(value = "locale", required = false, defaultValue = "en_US") String locale,
			@ApiParam(value = "${TransactionController.findAllTransaction.collectionId.ApiParam.value}", required = true) @RequestHeader(value = "x-collection-id", required = true) long collectionId,
			@ApiParam(value = "${TransactionController.findAllTransaction.page.ApiParam.value}") @RequestParam(value = "page", required = false, defaultValue = "1") int page,
			@ApiParam(value = "${TransactionController.findAllTransaction.size.ApiParam.value}") @RequestParam(value = "size", required = false, defaultValue = "100") int size,
			@ApiParam(value = "${TransactionController.findAllTransaction.filter.ApiParam.value}") @RequestParam(value = "filter", required = false) String filter,
			@ApiParam(value = "${TransactionController.findAllTransaction.binItemId.ApiParam.value}", required = true) @PathVariable(value = "binItemId", required = true) long binItemId) {

		// Page defaults to 1 and size to 100 when the parameters are absent. The values are
		// forwarded unchanged, with no range check here, so a request with page=0 or size=-5
		// reaches the service as given. The filter is null when the query omits it.
		FindAllTransactionRequest transactionsRequest = new FindAllTransactionRequest().setCollectionId(collectionId)
				.setBinItemId(binItemId).setPage(page).setSize(size).setFilter(filter);

		// The service decides what an empty result means, for example the documented 204 "no
		// results found" status.
		TransactionsResponse transactionsResponse = this.findAllTransactionService
				.process(transactionsRequest);

		// Unlike the other handlers, this one sends the whole service response as the body rather
		// than extracting a DTO. The serialized JSON therefore contains every property that
		// TransactionsResponse exposes to the JSON mapper.
		return new ResponseEntity<TransactionsResponse>(transactionsResponse, transactionsResponse.getCode().getHttpStatus());
	}
	
	// PATCH applies the body to the transaction named by the path id and needs the update
	// privilege on the collection.
	@ApiOperation(value = "${TransactionController.patchUpdateTransaction.ApiOperation.value}", notes = "${TransactionController.patchUpdateTransaction.ApiOperation.notes}", nickname = "patchTransaction")
	@ApiResponses(value = { @ApiResponse(code = 201, message = "success"),
			@ApiResponse(code = 202, message = "The request has been accepted for processing, but the processing has not been completed"),
			@ApiResponse(code = 409, message = "The request could not be completed due to a conflict with the current state of the target resource", response = InventoryServiceResponse.class),
			@ApiResponse(code = 404, message = "the resource you are trying to reach is not found", response = InventoryServiceResponse.class),
			@ApiResponse(code = 400, message = "The request have invalid values", response = ValidationResponse.class),
			@ApiResponse(code = 422, message = "Invalid request", response = InventoryServiceResponse.class) })
	@PatchMapping("/transactions/{id}")
	@PreAuthorize("hasPrivilegeForServiceAndCollection('inventory/update/TRANSACTION', 'inventory', #collectionId) ")
	public ResponseEntity<TransactionDTO> patchUpdateTransaction(
			@ApiParam(value = "${TransactionController.patchUpdateTransaction.version.ApiParam.value}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.8.1") String version,
			@ApiParam(value = "${TransactionController.patchUpdateTransaction.locale.ApiParam.value}") @RequestHeader(value = "locale", required = false, defaultValue = "en_US") String locale,
			@ApiParam(value = "${TransactionController.patchUpdateTransaction.collectionId.ApiParam.value}", required = true) @RequestHeader(value = "x-collection-id", required = true) long collectionId,
			@ApiParam(value = "${TransactionController.patchUpdateTransaction.id.ApiParam.value}", required = true) @PathVariable(value = "id", required = true) long id,
			@ApiParam(value = "${TransactionController.patchUpdateTransaction.transaction.ApiParam.value}", required = true) @RequestBody(required = true) TransactionDTO transaction) {

		// The id from the path is placed in the request separately from the body DTO. The service
		// receives both and decides which id governs the update.
		UpdateTransactionRequest transactionRequest = new UpdateTransactionRequest().setCollectionId(collectionId)
				.setTransactionId(id).setTransaction(transaction);

		// The service performs the partial update. Conflict and not-found results come back as
		// response codes, matching the documented 409 and 404.
		TransactionResponse transactionResponse = this.patchUpdateTransactionService
				.process(transactionRequest);

		// The body is the transaction as the service returns it after the update, and the status
		// follows the service's code.
		return new ResponseEntity<TransactionDTO>(transactionResponse.getTransaction(),
				transactionResponse.getCode().getHttpStatus());
	}
}
