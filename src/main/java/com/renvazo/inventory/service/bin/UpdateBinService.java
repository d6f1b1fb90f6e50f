/*
 * Service contract for bin updates, using the same request and response types as
 * PatchUpdateBinService.
 */
package com.renvazo.inventory.service.bin;

import com.renvazo.inventory.model.request.bin.UpdateBinRequest;
import com.renvazo.inventory.model.response.bin.BinResponse;
import com.renvazo.inventory.service.CustomEcommService;

public interface UpdateBinService extends CustomEcommService<UpdateBinRequest, BinResponse> {

}
