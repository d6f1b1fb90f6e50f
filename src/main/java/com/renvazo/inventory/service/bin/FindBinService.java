package com.renvazo.inventory.service.bin;

import com.renvazo.inventory.model.request.bin.FindBinRequest;
import com.renvazo.inventory.model.response.bin.BinResponse;
import com.renvazo.inventory.service.CustomEcommService;

/**
 * 
 * interface FindBinService
 *
 */
public interface FindBinService extends CustomEcommService<FindBinRequest, BinResponse> {

}
