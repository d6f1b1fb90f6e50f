/*
 * Lists every collection attribute: process reads all rows from the attribute repository, wraps
 * each in a DTO and returns them together in one response. getValidator supplies no validators,
 * since the listing reads nothing from the input.
 */
package com.renvazo.inventory.service.impl.collection.attribute;

import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.inventory.constant.ResponseCode;
import com.renvazo.inventory.entity.CollectionAttribute;
import com.renvazo.inventory.model.dto.CollectionAttributeDTO;
import com.renvazo.inventory.model.response.collection.attribute.CollectionAttributesResponse;
import com.renvazo.inventory.repository.CollectionAttributeRepository;
import com.renvazo.inventory.service.collection.attrribute.GetCollectionAttributeService;
import com.renvazo.inventory.util.LoggerUtils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GetCollectionAttributeServiceImpl implements GetCollectionAttributeService {

	@Autowired
	protected CollectionAttributeRepository collectionAttributeRepository;

	@Override
	public List<ValidatorComponent> getValidator(InputModel inputModel) {
		// Returns an empty list because process uses no value from the input model.
		return new ArrayList<>();
	}

	@Override
	public CollectionAttributesResponse process(InputModel input) {
		List<CollectionAttributeDTO> attributeDTOs = new ArrayList<>();
		// The audit gets a null entity because the listing is not tied to any one collection.
		LoggerUtils.audit(null, "Collection attribute find");
		List<CollectionAttribute> attributes = collectionAttributeRepository.findAll();
		// An empty table still ends in COLLECTION_ATTRIBUTE_FOUND, with an empty list rather than
		// an error.
		if (!attributes.isEmpty()) {
			for (CollectionAttribute attribute : attributes) {
				attributeDTOs.add(new CollectionAttributeDTO(attribute));
			}
		}
		return new CollectionAttributesResponse().setCollectionAttributes(attributeDTOs)
				.setCode(ResponseCode.COLLECTION_ATTRIBUTE_FOUND);
	}

}
