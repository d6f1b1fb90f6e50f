/*
 * Service contract for creating a bin, which takes a CreateBinRequest and yields a BinResponse.
 */
package com.renvazo.inventory.service.bin;

import com.renvazo.inventory.model.request.bin.CreateBinRequest;
import com.renvazo.inventory.model.response.bin.BinResponse;
import com.renvazo.inventory.service.CustomEcommService;

public interface CreateBinService extends CustomEcommService<CreateBinRequest, BinResponse> {

}
