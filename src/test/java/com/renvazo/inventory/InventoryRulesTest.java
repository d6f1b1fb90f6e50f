package com.renvazo.inventory;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/**
 * The rules and error paths the API rests on
 */
class InventoryRulesTest extends InventoryTestSupport {

	/**
	 * A valid leaf bin, reused wherever its content does not matter.
	 */
	private static final String BIN = "{\"name\":\"B\",\"description\":\"d\",\"channel\":\"web\",\"leafBin\":true}";

	@Test
	void invalidRequestsAnswerFieldErrors() throws Exception {
		long collectionId = createCollection(unique("Valid"));
		// A bin that names itself as its parent fails NotEqual on bin.parentBinName.
		perform(HttpMethod.POST, "/bins", token(collectionId), collectionId,
				"{\"name\":\"X\",\"parentBinName\":\"X\",\"description\":\"d\",\"channel\":\"web\",\"leafBin\":true}")
				.andExpect(status().isBadRequest()).andExpect(jsonPath("$.responseCode").value("INV_400"))
				.andExpect(jsonPath("$.validationErrors.fieldErrors[0].field").value("bin.parentBinName"))
				.andExpect(jsonPath("$.validationErrors.fieldErrors[0].code").value("NotEqual"));
		// Two properties sharing one name are refused, even with different values.
		perform(HttpMethod.POST, "/collections?businessId=" + businessId, businessToken(), null, "{\"name\":\"" + unique("Dup")
				+ "\",\"description\":\"dup\",\"properties\":[{\"name\":\"BinTypes\",\"value\":\"A\"},{\"name\":\"BinTypes\",\"value\":\"B\"}]}")
				.andExpect(status().isBadRequest()).andExpect(jsonPath("$.validationErrors.fieldErrors[0].field").value("collection.properties"))
				.andExpect(jsonPath("$.validationErrors.fieldErrors[0].message").value("The properties must have distinct names."));
		// A filter without "name:value" form gives 422, not 400.
		perform(HttpMethod.GET, "/bins?filter=nonsense", token(collectionId), collectionId, null)
				.andExpect(status().isUnprocessableEntity()).andExpect(jsonPath("$.responseCode").value("INV_422"));
	}

	@Test
	void tokensAreCheckedForSignatureExpiryPrivilegeAndBusiness() throws Exception {
		long collectionId = createCollection(unique("Auth"));
		// No token gives 401.
		perform(HttpMethod.GET, "/bins", null, collectionId, null).andExpect(status().isUnauthorized());
		// An exp one minute in the past gives 401.
		perform(HttpMethod.GET, "/bins", token(Map.of("exp", System.currentTimeMillis() / 1000 - 60,
				"authorities", List.of(authority(collectionId, List.of(), PRIVILEGES))), secret), collectionId, null)
				.andExpect(status().isUnauthorized());
		// A signature made with a different secret gives 401.
		perform(HttpMethod.GET, "/bins", token(Map.of("authorities", List.of(authority(collectionId, List.of(), PRIVILEGES))),
				secret + "-another"), collectionId, null).andExpect(status().isUnauthorized());
		// A token holding only view/BIN may read bins in its own collection. Another collection,
		// or a create, gives 403.
		String viewBins = token(Map.of("authorities", List.of(authority(collectionId, List.of(), List.of("inventory/view/BIN")))), secret);
		perform(HttpMethod.GET, "/bins", viewBins, collectionId, null).andExpect(status().isOk());
		perform(HttpMethod.GET, "/bins", viewBins, collectionId + 1, null).andExpect(status().isForbidden());
		perform(HttpMethod.POST, "/bins", viewBins, collectionId, BIN).andExpect(status().isForbidden());
		// A collection in a business other than the token's gives 403.
		perform(HttpMethod.POST, "/collections?businessId=" + (businessId + 1), businessToken(), null,
				"{\"name\":\"N\",\"description\":\"d\"}").andExpect(status().isForbidden());
		// superAdmin passes without any authority.
		perform(HttpMethod.GET, "/bins", token(Map.of("superAdmin", true), secret), collectionId, null).andExpect(status().isOk());
	}

	@Test
	void guestRoleMayTransactButOnlyAdminsReconcile() throws Exception {
		long collectionId = createCollection(unique("Roles"));
		createBin(collectionId, "S1", null, true);
		long binItemId = createBinItem(collectionId, "S1", "SKU", 5, 0);
		// The guest role holds no privilege, yet it may still add stock.
		String guest = token(Map.of("authorities", List.of(authority(collectionId, List.of("ROLE_GUEST"), List.of()))), secret);
		transaction(collectionId, guest, binItemId, "{\"type\":1,\"atpQty\":1,\"notes\":\"guest\"}").andExpect(status().isCreated());
		// A type 4 transaction sets the ATP to the counted quantity. A token with every privilege
		// but no role gets 401 with INV_TRN_013.
		String reconcile = "{\"type\":4,\"atpQty\":2,\"notes\":\"count\"}";
		transaction(collectionId, token(collectionId), binItemId, reconcile).andExpect(status().isUnauthorized())
				.andExpect(jsonPath("$.responseCode").value("INV_TRN_013"));
		String admin = token(Map.of("authorities", List.of(authority(collectionId, List.of("ROLE_ADMIN"), PRIVILEGES))), secret);
		transaction(collectionId, admin, binItemId, reconcile).andExpect(status().isCreated());
		transaction(collectionId, token(Map.of("superAdmin", true), secret), binItemId, "{\"type\":4,\"atpQty\":3,\"notes\":\"count\"}")
				.andExpect(status().isCreated());
		// The last reconcile counted 3, so the ATP is 3 whatever was added before.
		perform(HttpMethod.GET, "/binitems/" + binItemId, token(collectionId), collectionId, null).andExpect(jsonPath("$.atpQty").value(3));
	}

	@Test
	void removeBeyondStockIsRefusedAndWithinBackOrderSplits() throws Exception {
		long collectionId = createCollection(unique("Stock"));
		createBin(collectionId, "S1", null, true);
		// The item starts with an ATP of 5 and 3 back ordered, so at most 8 can be removed.
		long binItemId = createBinItem(collectionId, "S1", "SKU", 5, 3);
		String token = token(collectionId);
		// Removing 9 is more than 5 + 3 = 8, so it gives 409 with INV_BTM_008.
		transaction(collectionId, token, binItemId, "{\"type\":2,\"atpQty\":9,\"notes\":\"rm\"}").andExpect(status().isConflict())
				.andExpect(jsonPath("$.responseCode").value("INV_BTM_008"));
		// Removing 7 takes all 5 from stock and 2 from the back order. That leaves an ATP of 0 and
		// 3 - 2 = 1 back ordered, so the item shows BACKORDER.
		transaction(collectionId, token, binItemId, "{\"type\":2,\"atpQty\":7,\"notes\":\"rm\"}").andExpect(status().isCreated())
				.andExpect(jsonPath("$.atpQty").value(5)).andExpect(jsonPath("$.backOrderedQty").value(2));
		perform(HttpMethod.GET, "/binitems/" + binItemId, token, collectionId, null).andExpect(jsonPath("$.atpQty").value(0))
				.andExpect(jsonPath("$.backOrderedQty").value(1)).andExpect(jsonPath("$.displayStatus").value("BACKORDER"));
	}

	@Test
	void transferCreatesTheItemInTheOtherBinButNotWithinOneBin() throws Exception {
		long collectionId = createCollection(unique("Transfer"));
		createBin(collectionId, "S1", null, true);
		createBin(collectionId, "S2", null, true);
		long binItemId = createBinItem(collectionId, "S1", "SKU", 5, 0);
		String token = token(collectionId);
		// A transfer into the item's own bin gives 409 with INV_TRN_011.
		transaction(collectionId, token, binItemId, "{\"type\":3,\"atpQty\":2,\"notes\":\"t\",\"toBinName\":\"S1\"}")
				.andExpect(status().isConflict()).andExpect(jsonPath("$.responseCode").value("INV_TRN_011"));
		// The transfer creates SKU in S2 with 2 and leaves 5 - 2 = 3 in S1.
		transaction(collectionId, token, binItemId, "{\"type\":3,\"atpQty\":2,\"notes\":\"t\",\"toBinName\":\"S2\"}")
				.andExpect(status().isCreated());
		perform(HttpMethod.GET, "/bins/S2/binitems/SKU", token, collectionId, null).andExpect(status().isOk())
				.andExpect(jsonPath("$.atpQty").value(2));
		perform(HttpMethod.GET, "/binitems/" + binItemId, token, collectionId, null).andExpect(jsonPath("$.atpQty").value(3));
	}

	@Test
	void binItemWithOneThresholdStoresZeroForTheOther() throws Exception {
		long collectionId = createCollection(unique("Threshold"));
		createBin(collectionId, "S1", null, true);
		perform(HttpMethod.POST, "/binitems", token(collectionId), collectionId,
				"{\"binName\":\"S1\",\"skuId\":\"SKU\",\"atpQty\":9,\"lowStockThreshold\":3}").andExpect(status().isCreated())
				.andExpect(jsonPath("$.lowStockThreshold").value(3)).andExpect(jsonPath("$.outOfStockThreshold").value(0));
	}

	@Test
	void binsRefuseDuplicatesAndInactiveBinsRefuseItems() throws Exception {
		long collectionId = createCollection(unique("Inactive"));
		String token = token(collectionId);
		// A second bin with the same name gives 409 with INV_BIN_007.
		perform(HttpMethod.POST, "/bins", token, collectionId, BIN).andExpect(status().isCreated());
		perform(HttpMethod.POST, "/bins", token, collectionId, BIN).andExpect(status().isConflict())
				.andExpect(jsonPath("$.responseCode").value("INV_BIN_007"));
		// Status 0 makes the bin inactive; it is still created, but it refuses items with
		// INV_BIN_009.
		perform(HttpMethod.POST, "/bins", token, collectionId,
				"{\"name\":\"OFF\",\"description\":\"d\",\"channel\":\"web\",\"leafBin\":true,\"status\":0}")
				.andExpect(status().isCreated());
		perform(HttpMethod.POST, "/binitems", token, collectionId, "{\"binName\":\"OFF\",\"skuId\":\"SKU\"}")
				.andExpect(status().isConflict()).andExpect(jsonPath("$.responseCode").value("INV_BIN_009"));
	}
}
