/*
 * Stand-in for the platform's Authorization service (a sign-in service, not rebuilt here).
 * It prints an authorization token as that service would issue it: a JWT signed HS256 with the
 * renvazo.authorization.secret of src/main/resources/application.yml.
 *
 * Run from the project folder:
 *   java stubs/AuthTokenIssuer.java --user 7 --business 12 [--acting-user 9] [--super-admin]
 *        [--expires-in 3600] [--authority COLLECTION_ID:ROLE,...:PRIVILEGE,...]...
 * e.g. --authority 5:ROLE_ADMIN:inventory/create/BIN,inventory/view/BIN
 *      --authority :ROLE_ADMIN:inventory/create/collection   (an authority of no collection)
 */

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AuthTokenIssuer {

	public static void main(String[] args) throws Exception {
		String user = null;
		String business = null;
		String actingUser = null;
		boolean superAdmin = false;
		long expiresIn = 3600;
		List<String> authorities = new ArrayList<>();
		for (int i = 0; i < args.length; i++) {
			switch (args[i]) {
			case "--user": user = args[++i]; break;
			case "--business": business = args[++i]; break;
			case "--acting-user": actingUser = args[++i]; break;
			case "--super-admin": superAdmin = true; break;
			case "--expires-in": expiresIn = Long.parseLong(args[++i]); break;
			case "--authority": authorities.add(authority(args[++i])); break;
			default: throw new IllegalArgumentException("unknown argument " + args[i]);
			}
		}
		if (user == null || business == null) {
			throw new IllegalArgumentException("--user and --business are required");
		}
		StringBuilder claims = new StringBuilder("{\"sub\":").append(quote(user))
				.append(",\"businessId\":").append(Long.parseLong(business))
				.append(",\"superAdmin\":").append(superAdmin)
				.append(",\"exp\":").append(System.currentTimeMillis() / 1000 + expiresIn)
				.append(",\"authorities\":[").append(String.join(",", authorities)).append("]");
		if (actingUser != null) {
			claims.append(",\"actingUserId\":").append(quote(actingUser));
		}
		claims.append("}");
		String content = base64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
				+ base64(claims.toString().getBytes(StandardCharsets.UTF_8));
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(secret().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
		System.out.println(content + "." + base64(mac.doFinal(content.getBytes(StandardCharsets.UTF_8))));
	}

	private static String authority(String spec) {
		String[] parts = spec.split(":", -1);
		if (parts.length != 3) {
			throw new IllegalArgumentException("an authority is COLLECTION_ID:ROLES:PRIVILEGES, not " + spec);
		}
		return "{\"service\":\"inventory\",\"collectionId\":" + (parts[0].isEmpty() ? "null" : Long.parseLong(parts[0]))
				+ ",\"roles\":" + list(parts[1]) + ",\"privileges\":" + list(parts[2]) + "}";
	}

	private static String list(String commaList) {
		List<String> items = new ArrayList<>();
		for (String item : commaList.split(",")) {
			if (!item.isEmpty()) {
				items.add(quote(item));
			}
		}
		return "[" + String.join(",", items) + "]";
	}

	private static String quote(String value) {
		return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static String base64(byte[] bytes) {
		return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
	}

	private static String secret() throws Exception {
		String yaml = new String(Files.readAllBytes(Paths.get("src/main/resources/application.yml")), StandardCharsets.UTF_8);
		// Takes the first indented secret: line of application.yml by pattern, not through the
		// Spring property binding that the service uses, so a value given by a profile or the
		// environment is not seen here.
		Matcher matcher = Pattern.compile("(?m)^\\s+secret:\\s*(\\S+)").matcher(yaml);
		if (!matcher.find()) {
			throw new IllegalStateException("no renvazo.authorization.secret in application.yml");
		}
		return matcher.group(1);
	}
}
