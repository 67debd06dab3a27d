/*
 * Mirrors BanManager for the mutes table. mute stores the end in milliseconds or -1, and each
 * getter reads one column of the first row for the UUID. The chat listener checks isMuted before
 * it reads them.
 */
package de.sellelia.teamtools.MuteManger;

import de.sellelia.teamtools.BanManager.BanManager;
import de.sellelia.teamtools.MySQL.MySQL;

/**
 * Mutes by UUID in the mutes table. The end is in milliseconds, -1 for a permanent mute.
 */
public class MuteManager {

	public static void mute(String uuid, String name, String reason, long seconds, String dauer, String muter) {
		// Same arithmetic as a ban: five minutes are 300 seconds, so the end is now plus 300,000
		// ms.
		long end = seconds == -1 ? -1 : System.currentTimeMillis() + seconds * 1000;
		MySQL.update("INSERT INTO mutes (UUID, Name, Reason, End, Dauer, Muter) VALUES (?, ?, ?, ?, ?, ?)", uuid, name,
				reason, end, dauer, muter);
	}

	public static void unmute(String uuid) {
		MySQL.update("DELETE FROM mutes WHERE UUID = ?", uuid);
	}

	public static boolean isMuted(String uuid) {
		return MySQL.getValue("mutes", "UUID", uuid) != null;
	}

	public static long getEnd(String uuid) {
		return Long.parseLong(MySQL.getValue("mutes", "End", uuid));
	}

	public static String getDauer(String uuid) {
		return MySQL.getValue("mutes", "Dauer", uuid);
	}

	public static String getReason(String uuid) {
		return MySQL.getValue("mutes", "Reason", uuid);
	}

	public static String getMuter(String uuid) {
		return MySQL.getValue("mutes", "Muter", uuid);
	}

	public static String getRemainingTime(String uuid) {
		// Reuses the ban formatting, so a permanent mute also reads as the §4PERMANENT mark.
		return BanManager.getRemainingTime(getEnd(uuid));
	}
}
