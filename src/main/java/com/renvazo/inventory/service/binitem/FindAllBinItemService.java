package com.renvazo.inventory.service.binitem;

import com.renvazo.inventory.model.request.binitem.FindAllBinItemRequest;
import com.renvazo.inventory.model.response.binitem.BinItemsResponse;
import com.renvazo.inventory.service.CustomEcommService;

/**
 * 
 * interface FindAllBinItemService
 *
 */
public interface FindAllBinItemService extends CustomEcommService<FindAllBinItemRequest, BinItemsResponse>  {
	
}
