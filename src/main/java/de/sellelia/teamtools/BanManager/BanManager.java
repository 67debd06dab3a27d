/*
 * Keeps bans as rows of the bans table keyed by UUID and reads single columns back through
 * MySQL.getValue. getEnd parses the stored column, so callers check isBanned first, as the login
 * listener does. getRemainingTime renders an end for ban screens and whois, and MuteManager reuses
 * it for mutes.
 */
package de.sellelia.teamtools.BanManager;

import de.sellelia.teamtools.MySQL.MySQL;

/**
 * Bans by UUID in the bans table. The end is in milliseconds, -1 for a permanent ban.
 */
public class BanManager {

	public static void ban(String uuid, String name, String reason, long seconds, String dauer, String banner) {
		// Three hours are 10800 seconds, which gives now plus 10,800,000 ms; -1 stays -1 so the
		// permanent case survives.
		long end = seconds == -1 ? -1 : System.currentTimeMillis() + seconds * 1000;
		MySQL.update("INSERT INTO bans (UUID, Name, Reason, End, Dauer, Banner) VALUES (?, ?, ?, ?, ?, ?)", uuid, name,
				reason, end, dauer, banner);
	}

	public static void unban(String uuid) {
		MySQL.update("DELETE FROM bans WHERE UUID = ?", uuid);
	}

	public static boolean isBanned(String uuid) {
		return MySQL.getValue("bans", "UUID", uuid) != null;
	}

	public static long getEnd(String uuid) {
		return Long.parseLong(MySQL.getValue("bans", "End", uuid));
	}

	public static String getDauer(String uuid) {
		return MySQL.getValue("bans", "Dauer", uuid);
	}

	public static String getReason(String uuid) {
		return MySQL.getValue("bans", "Reason", uuid);
	}

	public static String getBanner(String uuid) {
		return MySQL.getValue("bans", "Banner", uuid);
	}

	public static String getRemainingTime(String uuid) {
		return getRemainingTime(getEnd(uuid));
	}

	/**
	 * The time left until end, in days, hours, minutes and seconds; a permanent mark for end -1.
	 */
	public static String getRemainingTime(long end) {
		if (end == -1) {
			return "§4PERMANENT";
		}
		// An ended ban that has not yet been lifted is clamped to 0 instead of going negative.
		long left = Math.max(0, end - System.currentTimeMillis()) / 1000;
		String remaining = "";
		for (BanUnits unit : new BanUnits[] { BanUnits.day, BanUnits.hour, BanUnits.min, BanUnits.sec }) {
			// Each unit takes the whole count and passes on the remainder. 93784 s gives 1 Tag(e),
			// 2 Stunde(n), 3 Minute(n) and 4 Sekunde(n). Weeks are left out, so the day count may
			// exceed six.
			remaining = remaining + left / unit.getToSecond() + " " + unit.getName() + " ";
			left = left % unit.getToSecond();
		}
		return remaining.trim();
	}
}
