package com.renvazo.inventory.service.binitem;

import com.renvazo.inventory.model.request.binitem.FindBinItemRequest;
import com.renvazo.inventory.model.response.binitem.BinItemResponse;
import com.renvazo.inventory.service.CustomEcommService;

/**
 * 
 * interface FindBinItemService
 *
 */
public interface FindBinItemService extends CustomEcommService<FindBinItemRequest, BinItemResponse> {

}
