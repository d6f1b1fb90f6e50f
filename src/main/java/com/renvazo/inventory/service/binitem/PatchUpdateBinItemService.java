/*
 * Service contract for patch-style bin item updates, which takes an UpdateBinItemRequest and
 * yields a BinItemResponse.
 */
package com.renvazo.inventory.service.binitem;

import com.renvazo.inventory.model.request.binitem.UpdateBinItemRequest;
import com.renvazo.inventory.model.response.binitem.BinItemResponse;
import com.renvazo.inventory.service.CustomEcommService;

public interface PatchUpdateBinItemService extends CustomEcommService<UpdateBinItemRequest, BinItemResponse> {

}
