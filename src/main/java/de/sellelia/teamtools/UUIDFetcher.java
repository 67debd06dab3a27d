package de.sellelia.teamtools;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Asks the Mojang API (system property teamtools.mojang) for a name's UUID and a UUID's name.
 */
public class UUIDFetcher {

	public static UUID getUUID(String name) {
		JsonObject profile = fetch("/users/profiles/minecraft/" + name);
		if (profile == null) {
			return null;
		}
		return UUID.fromString(profile.get("id").getAsString()
				.replaceFirst("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5"));
	}

	public static String getName(UUID uuid) {
		JsonObject profile = fetch("/user/profile/" + uuid.toString().replace("-", ""));
		return profile == null ? null : profile.get("name").getAsString();
	}

	/**
	 * The JSON object of an answer, or null when the account is unknown or the API unreachable.
	 */
	private static JsonObject fetch(String path) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(
					System.getProperty("teamtools.mojang", "https://api.mojang.com") + path).openConnection();
			if (con.getResponseCode() != 200) {
				return null;
			}
			return JsonParser.parseReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8))
					.getAsJsonObject();
		} catch (IOException e) {
			return null;
		}
	}
}
