/*
 * Exposes REST endpoints for bin items: create, fetch by id, fetch by bin name plus SKU, paged
 * listing, partial update, and an inventory check over a list. Each handler follows the same path.
 * It copies the required x-collection-id header and its path, query or body values into a request
 * object built with chained setters. It then passes that request to one injected service's process
 * method and wraps the result in a ResponseEntity. The HTTP status is never fixed here; it is read
 * from the response's code, so the service decides between success and error statuses. Every
 * @PreAuthorize expression references #collectionId, so the header feeds both authorization and
 * the request. The handlers share no mutable state beyond the injected services.
 */
package com.renvazo.inventory.web;

import com.renvazo.inventory.model.dto.BinItemDTO;
import com.renvazo.inventory.model.dto.CheckInventoryDTO;
import com.renvazo.inventory.model.request.binitem.CheckInventoryRequest;
import com.renvazo.inventory.model.request.binitem.CreateBinItemRequest;
import com.renvazo.inventory.model.request.binitem.FindAllBinItemRequest;
import com.renvazo.inventory.model.request.binitem.FindBinItemRequest;
import com.renvazo.inventory.model.request.binitem.UpdateBinItemRequest;
import com.renvazo.inventory.model.response.InventoryServiceResponse;
import com.renvazo.inventory.model.response.ValidationResponse;
import com.renvazo.inventory.model.response.binitem.BinItemResponse;
import com.renvazo.inventory.model.response.binitem.BinItemsResponse;
import com.renvazo.inventory.model.response.binitem.CheckInventoryResponse;
import com.renvazo.inventory.service.binitem.CheckInventoryService;
import com.renvazo.inventory.service.binitem.CreateBinItemService;
import com.renvazo.inventory.service.binitem.FindAllBinItemService;
import com.renvazo.inventory.service.binitem.FindBinItemService;
import com.renvazo.inventory.service.binitem.PatchUpdateBinItemService;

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
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * The class Bin item controller.
 */
@SwaggerDefinition(info = @Info(title = "Bin Item Entity", version = "8.8.1", description = "Bin Item Entity"))
@Api(value = "binItem", tags = "Bin Items")
@RestController
public class BinItemController
{

    /**
     * The Create bin items service.
     */
    @Autowired
    private CreateBinItemService createBinItemsService;

    /**
     * The Find bin item service.
     */
    @Autowired
    private FindBinItemService findBinItemService;
    
    /**
     * The Find all bin item service.
     */
    @Autowired
    private FindAllBinItemService findAllBinItemService;

    /**
     * The Patch update bin item service.
     */
    @Autowired
    private PatchUpdateBinItemService patchUpdateBinItemService;

    /**
     * The check inventory service.
     */
    @Autowired
    private CheckInventoryService checkInvnetoryService;

    /**
     * Create bin item response entity.
     *
     * @param binItem the bin item
     * @return the response entity
     */
    @ApiOperation(value = "${BinItemController.createBinItem.ApiOperation.value}",
                  notes = "${BinItemController.createBinItem.ApiOperation.notes}",
                  nickname = "createBinItem")
    @ApiResponses (value = { @ApiResponse(code = 201, message = "success"),
                             @ApiResponse(code = 400, message = "The request have invalid values", response = ValidationResponse.class),
                             @ApiResponse(code = 404, message = "Not found", response = InventoryServiceResponse.class),
                             @ApiResponse(code = 409, message = "Conflict found in the request", response = InventoryServiceResponse.class), 
                             @ApiResponse(code = 422, message = "Invalid request", response = InventoryServiceResponse.class) })
    @PostMapping(value = "/binitems")
    @PreAuthorize("hasPrivilegeForServiceAndCollection('inventory/create/BINITEM', 'inventory', #collectionId) ")
    public ResponseEntity<BinItemDTO> createBinItem(
            @ApiParam(value = "${BinItemController.createBinItem.version.ApiParam.value}")
            @RequestHeader(value = "x-version", required = false, defaultValue = "8.8.1") String version,
            @ApiParam(value="${BinItemController.createBinItem.locale.ApiParam.value}") 
            @RequestHeader(value = "locale", required = false, defaultValue = "en_US") String locale,
            @ApiParam(value = "${BinItemController.createBinItem.collectionId.ApiParam.value}",required = true) 
            @RequestHeader(value = "x-collection-id", required = true) long collectionId,
            @ApiParam(value = "${BinItemController.createBinItem.binItem.ApiParam.value}" , required = true) 
            @RequestBody(required = true) BinItemDTO binItem)
    {

        // The collection id comes from the x-collection-id header, not the body, so the request
        // carries the same collection id the @PreAuthorize expression evaluated. The body DTO is
        // attached by this method without changes.
        CreateBinItemRequest binItemRequest = new CreateBinItemRequest().setCollectionId(collectionId)
                .setBinItem(binItem);
        // There is no try/catch here, so any exception thrown by process propagates out of this
        // handler. The controller only sees the returned response object.
        BinItemResponse binItemResponse = createBinItemsService.process(binItemRequest);


        // Both body and status come from the service response. For example, a code mapping to 201
        // returns the created DTO with 201, while a code mapping to 409 returns 409 with whatever
        // getBinItem holds. getCode() must return a value here, since getHttpStatus() is called on
        // it.
        return new ResponseEntity<>(binItemResponse.getBinItem(),binItemResponse.getCode().getHttpStatus());
    }
    /**
     * Gets bin item by id.
     *
     * @param id the id
     * @return the bin item by id
     */
    @ApiOperation(value = "${BinItemController.getBinItemById.ApiOperation.value}",
                  notes = "${BinItemController.getBinItemById.ApiOperation.notes}",
                  nickname = "getBinItem")
    @ApiResponses (value = { @ApiResponse(code = 200, message = "success"),
                             @ApiResponse(code = 404, message = "The resource you are trying to reach is not found", response = InventoryServiceResponse.class),
                             @ApiResponse(code = 400, message = "The request have invalid values", response = ValidationResponse.class)})
    @GetMapping(value = "/binitems/{id}")
    @PreAuthorize("hasPrivilegeForServiceAndCollection('inventory/view/BINITEM', 'inventory', #collectionId) ")
    public ResponseEntity<BinItemDTO> getBinItemById(
            @ApiParam(value = "${BinItemController.getBinItemById.version.ApiParam.value}")
            @RequestHeader(value = "x-version", required = false, defaultValue = "8.8.1") String version,
            @ApiParam(value="${BinItemController.getBinItemById.locale.ApiParam.value}") 
            @RequestHeader(value = "locale", required = false, defaultValue = "en_US") String locale,
            @ApiParam(value = "${BinItemController.getBinItemById.collectionId.ApiParam.value}",required = true) 
            @RequestHeader(value = "x-collection-id", required = true) long collectionId,
            @ApiParam(value = "${BinItemController.getBinItemById.id.ApiParam.value}" , required = true) 
            @PathVariable(value = "id", required = true) Long id) {

        // Only the collection id and bin item id are set. findBinItemByBinNameSkuId sends this
        // same request type with bin name and SKU instead of an id.
        FindBinItemRequest binItemRequest = new FindBinItemRequest().setCollectionId(collectionId).setBinItemId(id);
        // The same findBinItemService serves both the id lookup and the bin name/SKU lookup; only
        // the populated request fields differ.
        BinItemResponse binItemResponse = findBinItemService.process(binItemRequest);

        // A not-found result is documented as 404, which surfaces here through the response code
        // rather than through an exception in this method.
        return new ResponseEntity<>(binItemResponse.getBinItem(),binItemResponse.getCode().getHttpStatus());
    }

    /**
     * Find bin item by bin name and sku id response entity.
     *
     * @param binName the bin name
     * @param skuId   the sku id
     * @return the response entity
     */
    @ApiOperation(value = "${BinItemController.findBinItemByBinNameSkuId.ApiOperation.value}",
                  notes = "${BinItemController.findBinItemByBinNameSkuId.ApiOperation.notes}",
                  nickname = "getBinItemByBinNameAndSkuId")
    @ApiResponses (value = { @ApiResponse(code = 200, message = "success"),
                             @ApiResponse(code = 404, message = "The resource you are trying to reach is not found", response = InventoryServiceResponse.class)})
    @GetMapping(value = "/bins/{binName}/binitems/{skuId}")
    @PreAuthorize("hasPrivilegeForServiceAndCollection('inventory/view/BINITEM', 'inventory', #collectionId) ")
    public ResponseEntity<BinItemDTO> findBinItemByBinNameSkuId(
            @ApiParam(value = "${BinItemController.findBinItemByBinNameSkuId.version.ApiParam.value}")
            @RequestHeader(value = "x-version", required = false, defaultValue = "8.8.1") String version,
            @ApiParam(value="${BinItemController.findBinItemByBinNameSkuId.locale.ApiParam.value}") 
            @RequestHeader(value = "locale", required = false, defaultValue = "en_US") String locale,
            @ApiParam(value="${BinItemController.findBinItemByBinNameSkuId.collectionId.ApiParam.value}", required = true) 
            @RequestHeader(value = "x-collection-id", required = true) long collectionId,
            @ApiParam(value="${BinItemController.findBinItemByBinNameSkuId.binName.ApiParam.value}", required = true) 
            @PathVariable(value = "binName", required = true) String binName,
            @ApiParam(value="${BinItemController.findBinItemByBinNameSkuId.skuId.ApiParam.value}", required = true) 
            @PathVariable(value = "skuId", required = true) String skuId) {
        // Both values are path segments taken as strings, so /bins/A1/binitems/SKU9 yields binName
        // "A1" and skuId "SKU9". No bin item id is set on this request.
        FindBinItemRequest binItemRequest = new FindBinItemRequest().setCollectionId(collectionId).setBinName(binName)
                .setSkuId(skuId);
        // The request goes to the same service as getBinItemById, differing only in which lookup
        // fields are filled.
        BinItemResponse binItemResponse = findBinItemService.process(binItemRequest);

        // The status comes from the service code; 200 and 404 are the documented outcomes for this
        // route.
        return new ResponseEntity<>(binItemResponse.getBinItem(),binItemResponse.getCode().getHttpStatus());
    }
    
    /**
     * Find all bin items response entity.
     *
     * @param page the page
     * @param size the size
     * @param filter the filter
     * @return the response entity
     */
	 @ApiOperation(value = "${BinItemController.findAllBinItem.ApiOperation.value}",
              notes = "${BinItemController.findAllBinItem.ApiOperation.notes}",
              nickname ="getBinItems")
	 @ApiResponses(value = { @ApiResponse(code = 200, message = "success"),
	                         @ApiResponse(code = 204, message = "no results found", response = String.class) }) 
	 @GetMapping(value = "/binitems")
	 @PreAuthorize("hasPrivilegeForServiceAndCollection('inventory/view/BINITEM', 'inventory', #collectionId) ")
	 public ResponseEntity<BinItemsResponse>  findAllBinItem(
            @ApiParam(value="${BinItemController.findAllBinItem.version.ApiParam.value}")
            @RequestHeader(value = "x-version", required = false, defaultValue = "8.8.1") String version,
            @ApiParam(value="${BinItemController.findAllBinItem.locale.ApiParam.value}") 
            @RequestHeader(value = "locale", required = false, defaultValue = "en_US") String locale,
            @ApiParam(value="${BinItemController.findAllBinItem.collectionId.ApiParam.value}", required = true) 
            @RequestHeader(value = "x-collection-id", required = true) long collectionId,
            @ApiParam(value = "${BinItemController.findAllBinItem.page.ApiParam.value}" , required = false)
            @RequestParam(value = "page", required = false, defaultValue = "1") int page,
            @ApiParam(value = "${BinItemController.findAllBinItem.size.ApiParam.value}" , required = false)
            @RequestParam(value = "size", required = false, defaultValue = "100")int size,
            @ApiParam(value = "${BinItemController.findAllBinItem.filter.ApiParam.value}" , required = false)
            @RequestParam(value = "filter", required = false)String filter) {
        // Absent query parameters fall back to their defaults: GET /binitems with no query sends
        // page 1, size 100 and a null filter. Page and size are primitive ints, so a non-numeric
        // value fails conversion before this method runs.
        FindAllBinItemRequest binItemRequest = new FindAllBinItemRequest().setCollectionId(collectionId)
                                                     .setPage(page).setSize(size).setFilter(filter);
        // Paging and filtering are delegated entirely to the service; this method does no range
        // checks on page or size.
        BinItemsResponse binItemsResponse = findAllBinItemService.process(binItemRequest);

        // Unlike the other handlers, the whole BinItemsResponse object is the body, including the
        // code it carries, rather than an unwrapped DTO. A 204 is documented when no results are
        // found.
        return new ResponseEntity<>(binItemsResponse,binItemsResponse.getCode().getHttpStatus());
    }

    /**
     * Patch update bin item response entity.
     *
     * @param id      the id
     * @param binItem the bin item
     * @return the response entity
     */
    @ApiOperation(value = "${BinItemController.patchUpdateBinItem.ApiOperation.value}",
                  notes = "${BinItemController.patchUpdateBinItem.ApiOperation.notes}",
                  nickname = "patchBinItem")
    @ApiResponses (value = { @ApiResponse(code = 202, message = "success"),
                             @ApiResponse(code = 404, message = "the resource you are trying to reach is not found", response = InventoryServiceResponse.class),
                             @ApiResponse(code = 400, message = "the request have invalid values", response = ValidationResponse.class), 
                             @ApiResponse(code = 409, message = "Conflict found in the request", response = InventoryServiceResponse.class), 
                             @ApiResponse(code = 422, message = "invalid request", response = InventoryServiceResponse.class) })
    @PatchMapping(value = "/binitems/{id}")
    @PreAuthorize("hasPrivilegeForServiceAndCollection('inventory/update/BINITEM', 'inventory', #collectionId) ")
    public ResponseEntity<BinItemDTO> patchUpdateBinItem(
            @ApiParam(value = "${BinItemController.patchUpdateBinItem.version.ApiParam.value}")
            @RequestHeader(value = "x-version", required = false, defaultValue = "8.8.1") String version,
            @ApiParam(value="${BinItemController.patchUpdateBinItem.locale.ApiParam.value}") 
            @RequestHeader(value = "locale", required = false, defaultValue = "en_US") String locale,
            @ApiParam(value = "${BinItemController.patchUpdateBinItem.collectionId.ApiParam.value}",required = true) 
            @RequestHeader(value = "x-collection-id", required = true) long collectionId,
            @ApiParam(value="${BinItemController.patchUpdateBinItem.id.ApiParam.value}" , required = true) 
            @PathVariable(value = "id", required = true) Long id,
            @ApiParam(value="${BinItemController.patchUpdateBinItem.binItem.ApiParam.value}", required = true) 
            @RequestBody(required = true) BinItemDTO binItem) {

        // The target id is taken from the URL and passed alongside the body DTO. This method does
        // not compare it with any id that may be inside the DTO.
        UpdateBinItemRequest binItemRequest = new UpdateBinItemRequest().setCollectionId(collectionId)
                                                    .setBinItemId(id).setBinItem(binItem);

        // This is the PATCH route on the same path as getBinItemById, so the two are told apart by
        // HTTP method. Success is documented as 202.
        BinItemResponse binResponse = patchUpdateBinItemService.process(binItemRequest);

        // The updated DTO and the status both come from the service response, as in the create and
        // get handlers.
        return new ResponseEntity<>(binResponse.getBinItem(),binResponse.getCode().getHttpStatus());
    }


    /**
     * Check inventory response entity.
     *
     * @param collectionId the collection id
     * @param binItems     the bin items
     * @return the response entity
     */
    @ApiOperation(value = "${BinItemController.checkInventory.ApiOperation.value}",
                  notes = "${BinItemController.checkInventory.ApiOperation.notes}",
                  nickname = "checkInventory")
    @ApiResponses (value = { @ApiResponse(code = 200, message = "success"),
                             @ApiResponse(code = 206, message = "success"),
                             @ApiResponse(code = 404, message = "The resource you are trying to reach is not found", response = InventoryServiceResponse.class),
                             @ApiResponse(code = 400, message = "The request have invalid values", response = ValidationResponse.class),
                             @ApiResponse(code = 422, message = "Invalid request", response = InventoryServiceResponse.class)})
    @PostMapping(value = "/binitems/checkInventory")
    @PreAuthorize("hasPrivilegeForServiceAndCollection('inventory/view/BINITEM', 'inventory', #collectionId)  || hasRoleForServiceAndCollection('ROLE_REG_USER','inventory', #collectionId) || hasRoleForServiceAndCollection('ROLE_GUEST', 'inventory', #collectionId)")
    public ResponseEntity<List<CheckInventoryDTO>> checkInventory(
            @ApiParam(value = "${BinItemController.checkInventory.version.ApiParam.value}")
            @RequestHeader(value = "x-version", required = false, defaultValue = "8.8.1") String version,
            @ApiParam(value="${BinItemController.checkInventory.locale.ApiParam.value}") 
            @RequestHeader(value = "locale", required = false, defaultValue = "en_US") String locale,
            @ApiParam(value = "${BinItemController.checkInventory.collectionId.ApiParam.value}",required = true) 
            @RequestHeader(value = "x-collection-id", required = true) long collectionId,
            @ApiParam(value="${BinItemController.checkInventory.binItems.ApiParam.value}", required = true) 
            @RequestBody(required = true) List<CheckInventoryDTO> binItems) {

        // The whole list is forwarded as one request for one collection. An empty list is passed
        // through as received.
        CheckInventoryRequest checkInventoryRequest = new CheckInventoryRequest().setCollectionId(collectionId)
                .setBinItems(binItems);
        // The @PreAuthorize expression on this route joins three checks with ||: the view
        // privilege, ROLE_REG_USER, or ROLE_GUEST for the collection. Any one of them lets the
        // call reach this line.
        CheckInventoryResponse checkInventoryResponse = checkInvnetoryService
                .process(checkInventoryRequest);

        // The documented outcomes include 200 and 206. Which one is returned is decided by the
        // service's code, not by this controller.
        return new ResponseEntity<>(checkInventoryResponse.getBinItems(),checkInventoryResponse.getCode().getHttpStatus());
    }

}
