package com.renvazo.inventory.service.binitem;

import com.renvazo.inventory.model.request.binitem.CheckInventoryRequest;
import com.renvazo.inventory.model.response.binitem.CheckInventoryResponse;
import com.renvazo.inventory.service.CustomEcommService;

/**
 * 
 * interface CheckInventoryService
 *
 */
public interface CheckInventoryService extends CustomEcommService<CheckInventoryRequest, CheckInventoryResponse> {

}
