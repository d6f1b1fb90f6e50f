package com.renvazo.inventory.service.binitem;

import com.renvazo.inventory.model.request.binitem.CreateBinItemRequest;
import com.renvazo.inventory.model.response.binitem.BinItemResponse;
import com.renvazo.inventory.service.CustomEcommService;

/**
 * 
 * interface CreateBinItemService
 *
 */
public interface CreateBinItemService extends CustomEcommService<CreateBinItemRequest, BinItemResponse>  {

}
