/*
 * Provides a /ping endpoint that logs a debug line and returns a short text message with the
 * current time in milliseconds. Callers can use it to check that the service responds.
 */
package com.renvazo.inventory.web;

import com.renvazo.inventory.util.LoggerUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Info;
import io.swagger.annotations.SwaggerDefinition;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@SwaggerDefinition(info = @Info(title = "Inventory Microservice", version = "8.8.1", description = "Using Inventory"))
@Api(value = "Inventory", tags = {
		"Ping" })
@RestController
public class InventoryController {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(InventoryController.class);
	
	// The returned plain String is sent as the response body.
	@ApiOperation(value = "${InventoryController.ping.ApiOperation.value}", notes = "${InventoryController.ping.ApiOperation.notes}", response = String.class)
	@ApiResponses({ @ApiResponse(code = 200, message = "success"),
			@ApiResponse(code = 404, message = "the resource you are trying to reach is not found") })
	@GetMapping("/ping")
	public String ping() {
		// The log line and the returned text each read System.currentTimeMillis separately, so the
		// two timestamps can differ slightly.
		LoggerUtils.debug(LOGGER, String.format("Inventory is pinging : %s", System.currentTimeMillis()));
		return String.format("inventory is pinging : %s", System.currentTimeMillis());
	}

}
