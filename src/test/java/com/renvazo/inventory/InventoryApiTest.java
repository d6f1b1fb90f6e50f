/*
 * Runs the inventory REST API end to end through MockMvc, one test per resource. Each test creates
 * its own collections, bins, items and transactions through the InventoryTestSupport helpers under
 * a fresh business id, then checks status codes and JSON fields. Collection calls take businessId
 * as a query parameter, while bin, item and transaction calls carry the collection in the
 * x-collection-id header. Some tests rely on data the service seeds, such as 19 collection
 * attributes and an ATP_Bin in every new collection.
 */
package com.renvazo.inventory;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/**
 * One test for each part of the API
 */
class InventoryApiTest extends InventoryTestSupport {

	@Test
	void pingAnswersWithoutToken() throws Exception {
		// No token and no collection header are sent, so this endpoint must answer without
		// authentication; only the fixed prefix of the body is checked.
		perform(HttpMethod.GET, "/ping", null, null, null).andExpect(status().isOk())
				.andExpect(content().string(startsWith("inventory is pinging : ")));
	}

	@Test
	void apiDocsListEveryEndpointWithTokenHeaderAndSummary() throws Exception {
		// In the Swagger document, each key under paths is a URL and each child of that node is
		// one HTTP method's operation.
		JsonNode paths = json(perform(HttpMethod.GET, "/v2/api-docs", null, null, null).andExpect(status().isOk())).get("paths");
		int operations = 0;
		for (JsonNode path : paths) {
			for (JsonNode operation : path) {
				operations++;
				// A summary still holding ${ would mean a placeholder was not resolved from the
				// properties.
				assertThat(operation.get("summary").asText()).doesNotContain("${");
				// Every operation, /ping included, must declare the authorization header as a
				// parameter.
				assertThat(operation.get("parameters").findValuesAsText("name")).contains(authHeader);
			}
		}
		// 26 is the number of operations the API is expected to expose; adding or removing an
		// endpoint changes it.
		assertThat(operations).isEqualTo(26);
		assertThat(paths.get("/bins").get("post").get("summary").asText()).isEqualTo("Creates a bin");
	}

	@Test
	void collectionIsCreatedWithItsAtpBinFoundListedAndUpdated() throws Exception {
		String name = unique("Main");
		long collectionId = createCollection(name);
		// The test never creates ATP_Bin, so the service is expected to add it to each new
		// collection.
		perform(HttpMethod.GET, "/bins/ATP_Bin", token(collectionId), collectionId, null).andExpect(status().isOk());
		perform(HttpMethod.GET, "/collections/" + collectionId + "?businessId=" + businessId, token(collectionId), null, null)
				.andExpect(status().isOk()).andExpect(jsonPath("$.name").value(name))
				.andExpect(jsonPath("$.properties[*].name", hasItem("CreateBinValidators")));
		// A second collection in the same business gives the name filter something to exclude;
		// with unique names it must return exactly one row.
		createCollection(unique("Other"));
		// Listing collections uses the business token, whose authority names no collection, and
		// sends no x-collection-id header.
		perform(HttpMethod.GET, "/collections?businessId=" + businessId + "&filter=name:" + name, businessToken(), null, null)
				.andExpect(status().isOk()).andExpect(jsonPath("$.collections.length()").value(1))
				.andExpect(jsonPath("$.collections[0].id").value(collectionId))
				.andExpect(jsonPath("$.pageableInfo.count").value(1));
		// PUT replaces name, description and status, and the response echoes the new values.
		perform(HttpMethod.PUT, "/collections/" + collectionId + "?businessId=" + businessId, token(collectionId), null,
				"{\"name\":\"" + name + "X\",\"description\":\"renamed\",\"status\":\"ACTIVE\"}")
				.andExpect(status().isOk()).andExpect(jsonPath("$.name").value(name + "X"))
				.andExpect(jsonPath("$.description").value("renamed"));
	}

	@Test
	void collectionPropertiesAreFoundReplacedAndPatched() throws Exception {
		long collectionId = createCollection(unique("Props"));
		String token = token(collectionId);
		String url = "/collections/" + collectionId + "/properties";
		// A new collection is expected to start with DefaultLowStockThreshold "0".
		perform(HttpMethod.GET, url + "/DefaultLowStockThreshold?businessId=" + businessId, token, null, null)
				.andExpect(status().isOk()).andExpect(jsonPath("$.value").value("0"));
		// The response holds the whole property list, so a filter expression picks out the entry
		// to check.
		perform(HttpMethod.PUT, url + "?businessId=" + businessId, token, null,
				"[{\"name\":\"DefaultLowStockThreshold\",\"value\":\"4\"}]").andExpect(status().isOk())
				.andExpect(jsonPath("$[?(@.name=='DefaultLowStockThreshold')].value").value("4"));
		createBin(collectionId, "S1", null, true);
		// The item gives no lowStockThreshold, so it takes 4 from the collection property set just
		// above; this step must follow that PUT.
		perform(HttpMethod.POST, "/binitems", token, collectionId, "{\"binName\":\"S1\",\"skuId\":\"SKU\"}")
				.andExpect(status().isCreated()).andExpect(jsonPath("$.lowStockThreshold").value(4));
		// While BinTypes is not yet set, a bin that names a type is rejected with 400.
		perform(HttpMethod.POST, "/bins", token, collectionId,
				"{\"name\":\"T1\",\"description\":\"d\",\"channel\":\"web\",\"leafBin\":true,\"type\":\"SHELF\"}")
				.andExpect(status().isBadRequest());
		// PATCH sends only BinTypes, and the response's first entry is that property with its new
		// comma list.
		perform(HttpMethod.PATCH, url + "?businessId=" + businessId, token, null,
				"[{\"name\":\"BinTypes\",\"value\":\"SHELF,RACK\"}]").andExpect(status().isOk())
				.andExpect(jsonPath("$[0].value").value("SHELF,RACK"));
		// SHELF is in the list SHELF,RACK, so the same request that failed above now succeeds.
		perform(HttpMethod.POST, "/bins", token, collectionId,
				"{\"name\":\"T1\",\"description\":\"d\",\"channel\":\"web\",\"leafBin\":true,\"type\":\"SHELF\"}")
				.andExpect(status().isCreated());
		// BOX is not in the list, so the request fails and the error is reported against the field
		// bin.type.
		perform(HttpMethod.POST, "/bins", token, collectionId,
				"{\"name\":\"T2\",\"description\":\"d\",\"channel\":\"web\",\"leafBin\":true,\"type\":\"BOX\"}")
				.andExpect(status().isBadRequest()).andExpect(jsonPath("$.validationErrors.fieldErrors[0].field").value("bin.type"));
	}

	@Test
	void collectionAttributesAreTheSeededOnes() throws Exception {
		// The seeded attribute set has 19 entries; CreateBinValidators defaults to the name of a
		// validator class.
		perform(HttpMethod.GET, "/collections/properties?businessId=" + businessId, businessToken(), null, null)
				.andExpect(status().isOk()).andExpect(jsonPath("$.length()").value(19))
				.andExpect(jsonPath("$[?(@.name=='BinTypes')].nullable").value(true))
				.andExpect(jsonPath("$[?(@.name=='CreateBinValidators')].defaultValue")
						.value("com.renvazo.inventory.validation.bin.CreateBinValidator"));
	}

	@Test
	void binIsCreatedUnderItsParentFoundListedUpdatedPatchedAndDeleted() throws Exception {
		long collectionId = createCollection(unique("Bins"));
		String token = token(collectionId);
		// SHELF_A is created first and as a non-leaf bin because SHELF_B names it as parent.
		createBin(collectionId, "SHELF_A", null, false);
		createBin(collectionId, "SHELF_B", "SHELF_A", true);
		// A new bin is expected to report status 1.
		perform(HttpMethod.GET, "/bins/SHELF_B", token, collectionId, null).andExpect(status().isOk())
				.andExpect(jsonPath("$.parentBinName").value("SHELF_A")).andExpect(jsonPath("$.status").value(1));
		// name:SHE matches both SHELF bins and not ATP_Bin; bin pages report totalCount, where the
		// collection page above reports count.
		perform(HttpMethod.GET, "/bins?filter=name:SHE", token, collectionId, null).andExpect(status().isOk())
				.andExpect(jsonPath("$.bins.length()").value(2)).andExpect(jsonPath("$.pageableInfo.totalCount").value(2));
		// PUT replaces the bin and answers 202 Accepted, not 200.
		perform(HttpMethod.PUT, "/bins/SHELF_B", token, collectionId,
				"{\"description\":\"put\",\"channel\":\"store\",\"status\":1,\"leafBin\":true,\"parentBinName\":\"SHELF_A\"}")
				.andExpect(status().isAccepted()).andExpect(jsonPath("$.channel").value("store"));
		// PATCH changes only the description; channel keeps the store value set by the PUT before
		// it.
		perform(HttpMethod.PATCH, "/bins/SHELF_B", token, collectionId, "{\"description\":\"patched\"}")
				.andExpect(status().isAccepted()).andExpect(jsonPath("$.description").value("patched"))
				.andExpect(jsonPath("$.channel").value("store"));
		// After a 204 delete the same GET gives 404, so deletion removes the bin from lookup by
		// name.
		perform(HttpMethod.DELETE, "/bins/SHELF_B", token, collectionId, null).andExpect(status().isNoContent());
		perform(HttpMethod.GET, "/bins/SHELF_B", token, collectionId, null).andExpect(status().isNotFound());
	}

	@Test
	void binItemIsCreatedWithStockFoundListedPatchedAndChecked() throws Exception {
		long collectionId = createCollection(unique("Items"));
		String token = token(collectionId);
		createBin(collectionId, "S1", null, true);
		// 10 units available and none back-ordered; the id is reused by later calls.
		long binItemId = createBinItem(collectionId, "S1", "SKU-1", 10, 0);
		// A second item in the same bin so that the skuId filter below has one row to exclude.
		createBinItem(collectionId, "S1", "SKU-2", 1, 0);
		// With 10 available and the collection's default low-stock threshold of 0, the item shows
		// IN STOCK.
		perform(HttpMethod.GET, "/binitems/" + binItemId, token, collectionId, null).andExpect(status().isOk())
				.andExpect(jsonPath("$.atpQty").value(10)).andExpect(jsonPath("$.displayStatus").value("IN STOCK"));
		// Creating an item with stock is expected to record a first transaction of type 1 for the
		// same 10 units.
		perform(HttpMethod.GET, "/binitems/" + binItemId + "/transactions", token, collectionId, null)
				.andExpect(jsonPath("$.transactions[0].atpQty").value(10)).andExpect(jsonPath("$.transactions[0].type").value(1));
		perform(HttpMethod.GET, "/bins/S1/binitems/SKU-1", token, collectionId, null).andExpect(status().isOk())
				.andExpect(jsonPath("$.id").value(binItemId));
		// A missing SKU gives 404 with a message naming the SKU and the collection id.
		perform(HttpMethod.GET, "/bins/S1/binitems/SKU-9", token, collectionId, null).andExpect(status().isNotFound())
				.andExpect(jsonPath("$.responseMessage").value("Bin item SKU-9 not found in the collection " + collectionId + "."));
		perform(HttpMethod.GET, "/binitems?filter=skuId:SKU-1", token, collectionId, null).andExpect(status().isOk())
				.andExpect(jsonPath("$.binItems.length()").value(1)).andExpect(jsonPath("$.pageableInfo.totalCount").value(1));
		// Raising lowStockThreshold to 20, above the 10 available, turns the display status to LOW
		// STOCK.
		perform(HttpMethod.PATCH, "/binitems/" + binItemId, token, collectionId, "{\"lowStockThreshold\":20}")
				.andExpect(status().isAccepted()).andExpect(jsonPath("$.displayStatus").value("LOW STOCK"));
		// One found and one missing entry give 206 Partial Content; results follow request order,
		// so [0] is SKU-1 with LOW STOCK and [1] carries the not-found code INV_BTM_005.
		perform(HttpMethod.POST, "/binitems/checkInventory", token, collectionId,
				"[{\"binName\":\"S1\",\"skuId\":\"SKU-1\",\"atpQty\":5},{\"binName\":\"S1\",\"skuId\":\"SKU-9\",\"atpQty\":1}]")
				.andExpect(status().isPartialContent()).andExpect(jsonPath("$[0].availableStatus").value("LOW STOCK"))
				.andExpect(jsonPath("$[1].response.responseCode").value("INV_BTM_005"));
		// Both thresholds above the 10 available are accepted.
		perform(HttpMethod.PATCH, "/binitems/" + binItemId, token, collectionId, "{\"lowStockThreshold\":30,\"outOfStockThreshold\":25}")
				.andExpect(status().isAccepted());
		// Lowering both thresholds again is accepted and the new out-of-stock value is returned.
		perform(HttpMethod.PATCH, "/binitems/" + binItemId, token, collectionId, "{\"lowStockThreshold\":3,\"outOfStockThreshold\":2}")
				.andExpect(status().isAccepted()).andExpect(jsonPath("$.outOfStockThreshold").value(2));
	}

	@Test
	void transactionsAreCreatedInBulkFoundListedAndPatched() throws Exception {
		long collectionId = createCollection(unique("Trans"));
		String token = token(collectionId);
		createBin(collectionId, "S1", null, true);
		long binItemId = createBinItem(collectionId, "S1", "SKU-1", 10, 0);
		// A type 1 transaction of 5 raises the available count from 10 to 15.
		long transactionId = json(transaction(collectionId, token, binItemId, "{\"type\":1,\"atpQty\":5,\"notes\":\"add\"}")
				.andExpect(status().isCreated())).get("id").asLong();
		// The bulk request names the item by bin and SKU; a type 2 transaction of 3 lowers 15 to
		// 12, which the GET below checks.
		perform(HttpMethod.POST, "/bulktransactions", token, collectionId, "{\"allOrNone\":true,\"binItems\":["
				+ "{\"binName\":\"S1\",\"skuId\":\"SKU-1\",\"transaction\":{\"type\":2,\"atpQty\":3,\"notes\":\"bulk\"}}]}")
				.andExpect(status().isCreated()).andExpect(jsonPath("$.binItems[0].transaction.atpQty").value(3));
		perform(HttpMethod.GET, "/binitems/" + binItemId, token, collectionId, null).andExpect(jsonPath("$.atpQty").value(12));
		perform(HttpMethod.GET, "/transactions/" + transactionId, token, collectionId, null).andExpect(status().isOk())
				.andExpect(jsonPath("$.notes").value("add"));
		// Two type 1 transactions exist: the one made when the item was created with stock and the
		// one of 5 above.
		perform(HttpMethod.GET, "/binitems/" + binItemId + "/transactions?filter=type:1", token, collectionId, null)
				.andExpect(status().isOk()).andExpect(jsonPath("$.transactions.length()").value(2));
		// Setting status 0 on the transaction of 5 undoes it, so the count falls from 12 to 7.
		perform(HttpMethod.PATCH, "/transactions/" + transactionId, token, collectionId, "{\"status\":0,\"notes\":\"undo\"}")
				.andExpect(status().isAccepted()).andExpect(jsonPath("$.status").value(0));
		perform(HttpMethod.GET, "/binitems/" + binItemId, token, collectionId, null).andExpect(jsonPath("$.atpQty").value(7));
	}

	@Test
	void createdRowsCarryTheActingUser() throws Exception {
		long collectionId = createCollection(unique("Acting"));
		// The token's subject is 7 but actingUserId is 99, and created rows are expected to record
		// 99 in createdBy.
		String token = token(Map.of("actingUserId", "99", "authorities",
				List.of(authority(collectionId, List.of(), PRIVILEGES))), secret);
		perform(HttpMethod.POST, "/bins", token, collectionId, "{\"name\":\"A\",\"description\":\"d\",\"channel\":\"web\",\"leafBin\":true}")
				.andExpect(status().isCreated()).andExpect(jsonPath("$.createdBy").value("99"));
	}
}
