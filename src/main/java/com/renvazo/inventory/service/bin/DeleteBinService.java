package com.renvazo.inventory.service.bin;

import com.renvazo.inventory.model.request.bin.DeleteBinRequest;
import com.renvazo.inventory.model.response.bin.BinResponse;
import com.renvazo.inventory.service.CustomEcommService;

/**
 * 
 * interface DeleteBinService
 *
 */
public interface DeleteBinService extends CustomEcommService<DeleteBinRequest, BinResponse> {

}
