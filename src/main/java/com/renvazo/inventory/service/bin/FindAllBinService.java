package com.renvazo.inventory.service.bin;

import com.renvazo.inventory.model.request.bin.FindAllBinRequest;
import com.renvazo.inventory.model.response.bin.BinsResponse;
import com.renvazo.inventory.service.CustomEcommService;

/**
 * 
 * interface FindAllBinService
 *
 */
public interface FindAllBinService extends CustomEcommService<FindAllBinRequest, BinsResponse>  {
	
}
