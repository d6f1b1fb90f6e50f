/*
 * Shared base of the inventory integration tests: it boots the whole application on a random port
 * with MockMvc, signs JWTs with the configured secret, and offers helpers that send requests with
 * token and x-collection-id headers. The create helpers fail the test unless the service answers
 * 201. A static sequence gives each test instance its own business id and unique names, keeping
 * rows of different tests apart in the shared database. createCollection uses businessToken, the
 * bin and item helpers use token(collectionId), and both build on token(claims, secret).
 */
package com.renvazo.inventory;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Runs the service against the MariaDB and RabbitMQ of scripts/services.sh, with tokens signed by the configured secret
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
public abstract class InventoryTestSupport {

	/**
	 * The privilege strings placed in every authority that the token helpers build.
	 */
	protected static final List<String> PRIVILEGES = Arrays.asList("inventory/create/collection", "inventory/view/collection",
			"inventory/update/collection", "inventory/view/collectionproperty", "inventory/create/BIN", "inventory/view/BIN",
			"inventory/update/BIN", "inventory/delete/BIN", "inventory/create/BINITEM", "inventory/view/BINITEM",
			"inventory/update/BINITEM", "INV/create/TRANSACTION", "inventory/view/TRANSACTION", "inventory/update/TRANSACTION");

	/**
	 * Seeded from the clock so separate runs start at different values: with the millisecond time
	 * ending in 12345678 the counter starts at 1234567800.
	 */
	private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis() % 100000000L * 100);

	protected static final ObjectMapper JSON = new ObjectMapper();

	@Autowired
	protected MockMvc mockMvc;

	@Value("${renvazo.authorization.secret}")
	protected String secret;

	@Value("${renvazo.authorization.authHeader}")
	protected String authHeader;

	/** A business of its own for each test */
	protected final long businessId = SEQUENCE.incrementAndGet();

	/**
	 * Shares the counter with businessId, so within a run no name suffix repeats a business id or
	 * another suffix.
	 */
	protected static String unique(String prefix) {
		return prefix + SEQUENCE.incrementAndGet();
	}

	/**
	 * Signs a token of user 7 in this test's business, valid for an hour; the given claims are added or replace those
	 */
	protected String token(Map<String, Object> claims, String signingSecret) {
		// businessId and exp go in first, with exp in seconds since the epoch plus 3600, so that
		// putAll lets the caller's claims replace them.
		Map<String, Object> allClaims = new HashMap<>();
		allClaims.put("businessId", businessId);
		allClaims.put("exp", System.currentTimeMillis() / 1000 + 3600);
		allClaims.putAll(claims);
		// Keys.hmacShaKeyFor rejects a key shorter than 256 bits, so the configured secret must be
		// at least 32 bytes long in UTF-8.
		return Jwts.builder().setSubject("7").addClaims(allClaims)
				.signWith(Keys.hmacShaKeyFor(signingSecret.getBytes(StandardCharsets.UTF_8))).compact();
	}

	/**
	 * Builds one authority claim with service, collectionId, roles and privileges; businessToken
	 * passes a null collectionId.
	 */
	protected static Map<String, Object> authority(Long collectionId, List<String> roles, List<String> privileges) {
		Map<String, Object> authority = new HashMap<>();
		authority.put("service", "inventory");
		authority.put("collectionId", collectionId);
		authority.put("roles", roles);
		authority.put("privileges", privileges);
		return authority;
	}

	/** Every privilege in the collection, without a role */
	protected String token(long collectionId) {
		// The role list is empty, so access rests on the privileges alone.
		return token(Map.of("authorities", List.of(authority(collectionId, List.of(), PRIVILEGES))), secret);
	}

	protected String businessToken() {
		return token(Map.of("authorities", List.of(authority(null, List.of(), PRIVILEGES))), secret);
	}

	/**
	 * A null token, collectionId or body leaves out that header or the body; a body is always sent
	 * as JSON.
	 */
	protected ResultActions perform(HttpMethod method, String url, String token, Long collectionId, String body) throws Exception {
		MockHttpServletRequestBuilder builder = request(method, url);
		if (token != null) {
			builder.header(authHeader, token);
		}
		if (collectionId != null) {
			builder.header("x-collection-id", collectionId);
		}
		if (body != null) {
			builder.contentType(MediaType.APPLICATION_JSON).content(body);
		}
		return mockMvc.perform(builder);
	}

	protected JsonNode json(ResultActions result) throws Exception {
		// Reads the whole response body as text before parsing it as JSON.
		return JSON.readTree(result.andReturn().getResponse().getContentAsString());
	}

	/**
	 * businessId goes both in the query string and in the body; the new collection's id is read
	 * from the 201 response.
	 */
	protected long createCollection(String name) throws Exception {
		return json(perform(HttpMethod.POST, "/collections?businessId=" + businessId, businessToken(), null,
				"{\"name\":\"" + name + "\",\"description\":\"store\",\"businessId\":" + businessId + "}")
						.andExpect(status().isCreated())).get("id").asLong();
	}

	/**
	 * Names are inserted into the JSON unescaped, so they must not contain quotes; a null parent
	 * is written as the JSON literal null.
	 */
	protected void createBin(long collectionId, String name, String parentBinName, boolean leafBin) throws Exception {
		perform(HttpMethod.POST, "/bins", token(collectionId), collectionId, "{\"name\":\"" + name
				+ "\",\"description\":\"bin\",\"channel\":\"web\",\"leafBin\":" + leafBin + ",\"parentBinName\":"
				+ (parentBinName == null ? "null" : "\"" + parentBinName + "\"") + "}").andExpect(status().isCreated());
	}

	/**
	 * Returns the id of the new item; the caller sets the starting available and back-ordered
	 * counts.
	 */
	protected long createBinItem(long collectionId, String binName, String skuId, int atpQty, int backOrderedQty) throws Exception {
		return json(perform(HttpMethod.POST, "/binitems", token(collectionId), collectionId, "{\"binName\":\"" + binName
				+ "\",\"skuId\":\"" + skuId + "\",\"atpQty\":" + atpQty + ",\"backOrderedQty\":" + backOrderedQty + "}")
						.andExpect(status().isCreated())).get("id").asLong();
	}

	/**
	 * Returns the result unchecked, so each caller asserts the status it expects.
	 */
	protected ResultActions transaction(long collectionId, String token, long binItemId, String body) throws Exception {
		return perform(HttpMethod.POST, "/binitems/" + binItemId + "/transactions", token, collectionId, body);
	}
}
