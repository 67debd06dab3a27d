package de.sellelia.teamtools.History;

import de.sellelia.teamtools.MySQL.MySQL;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Each entry is stored as type, reason, by, duration and date joined with #Cut#, the order in
 * which CMD_History reads them.
 */
public class HistoryManager {

	public static void addHistoryEntry(String type, String uuid, String reason, String by, String dauer, String name) {
		String date = new SimpleDateFormat("dd.MM.yyyy HH:mm").format(new Date());
		MySQL.update("INSERT INTO history (UUID, Name, Entry) VALUES (?, ?, ?)", uuid, name,
				type + "#Cut#" + reason + "#Cut#" + by + "#Cut#" + dauer + "#Cut#" + date);
	}

	public static List<String> getEntrys(String uuid) {
		return MySQL.getValues("SELECT Entry FROM history WHERE UUID = ? ORDER BY ID", "Entry", uuid);
	}

	public static boolean isRegistered(String uuid) {
		return !getEntrys(uuid).isEmpty();
	}

	public static void delHistory(String name) {
		MySQL.update("DELETE FROM history WHERE Name = ?", name);
	}
}
