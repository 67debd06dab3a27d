/*
 * Drives the staff commands through scripted players and checks both what they print and the rows
 * left in the database. Each test joins players with fresh names, so rows from other tests never
 * match its queries.
 */
package de.sellelia.teamtools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * /ban, /tempban, /unban, /mute, /tempmute, /unmute, /whois and /history against MariaDB. Each test
 * has players of its own.
 */
class BanMuteTest extends ProxyTestBase {

	@BeforeAll
	static void start() throws Exception {
		// Starts once for the class with no extra config text.
		start("");
	}

	/**
	 * The leading space lets this be appended to a join line, after the server name.
	 */
	static final String STAFF = " team.ban team.tempban team.unban team.mute team.tempmute team.unmute team.whois team.history";

	@Test
	void banIsPermanentAndNotRepeated() throws Exception {
		// /bt with a lower-case name still bans. The row shows End -1, Dauer p and the reason with
		// a trailing space.
		assertPrinted(play("join Anna lobby" + STAFF, "join Ben game", "Anna: /bt ben Spam im Chat"), "Anna: §aSpieler wurde gebannt");
		assertEquals("-1|p|Spam im Chat |Anna", sql("SELECT CONCAT_WS('|', End, Dauer, Reason, Banner) FROM bans WHERE Name = 'Ben'"));
		assertPrinted(play("Anna: /ban Ben nochmal"), "Anna: §cDieser Spieler ist bereits gebannt.");
		assertEquals("1", sql("SELECT COUNT(*) FROM bans WHERE Name = 'Ben'"));
	}

	@Test
	void tempbanChecksAmountAndUnitAndLiftsAnEndedBan() throws Exception {
		// Three bad inputs in turn: a word as the amount, an amount of 500, and an unknown unit,
		// whose message lists the units in enum order.
		assertPrinted(play("join Toni lobby" + STAFF, "join Tim game", "Toni: /tb Tim drei hour x", "Toni: /tb Tim 500 hour x",
				"Toni: /tb Tim 3 year x"), "Toni: §cNur natürliche Zahlen werden akzeptiert",
				"Toni: §cDiese Zahl ist zu groß! §6Der Maximalwert beträgt §8500§c!",
				"Toni: §cGültige Einheiten: sec (Sekunde(n)) | min (Minute(n)) | hour (Stunde(n)) | day (Tag(e)) | week (Woche(n))");
		assertNull(sql("SELECT Name FROM bans WHERE Name = 'Tim'"));

		long before = System.currentTimeMillis();
		assertPrinted(play("Toni: /tempban Tim 3 HOUR Cheats"), "Toni: §aSpieler wurde gebannt.");
		assertEquals("3 Stunde(n)", sql("SELECT Dauer FROM bans WHERE Name = 'Tim'"));
		long end = Long.parseLong(sql("SELECT End FROM bans WHERE Name = 'Tim'"));
		// Three hours are 10,800,000 ms, so end must lie between the time before the command plus
		// that and now plus that.
		assertTrue(end >= before + 10800000 && end <= System.currentTimeMillis() + 10800000);
		assertPrinted(play("Toni: /tempban Tim 1 sec again"), "Toni: §cDieser Spieler ist bereits gebannt");

		// Moving the end one second into the past leaves the ban ended but still stored.
		sql("UPDATE bans SET End = ? WHERE Name = 'Tim'", System.currentTimeMillis() - 1000);
		assertPrinted(play("Toni: /tempban Tim 2 day again"), "Toni: §aSpieler wurde gebannt.");
		// GROUP_CONCAT over all rows gives only the new duration, so the ended row was deleted
		// before the new ban was written.
		assertEquals("2 Tag(e)", sql("SELECT GROUP_CONCAT(Dauer) FROM bans WHERE Name = 'Tim'"));
	}

	@Test
	void unbanLiftsABanAndRefusesTheUnbanned() throws Exception {
		play("join Ulf lobby" + STAFF, "join Uwe game", "Ulf: /ban Uwe x");
		assertPrinted(play("Ulf: /unban uwe"), "Ulf: §aSpieler wurde entbannt.");
		assertNull(sql("SELECT Name FROM bans WHERE Name = 'Uwe'"));
		assertPrinted(play("Ulf: /unban Uwe"), "Ulf: §cDieser Spieler ist derzeit nicht gebannt!");
	}

	@Test
	void muteTempmuteAndUnmute() throws Exception {
		assertPrinted(play("join Mia lobby" + STAFF, "join Max game", "Mia: /mute Max laut"), "Mia: §aSpieler wurde gemuted.");
		assertEquals("-1|p|laut |Mia", sql("SELECT CONCAT_WS('|', End, Dauer, Reason, Muter) FROM mutes WHERE Name = 'Max'"));
		// Both /mute and the /tm alias are refused while a mute exists.
		assertPrinted(play("Mia: /mute Max nochmal", "Mia: /tm Max 5 min nochmal"), "Mia: §cDieser Spieler ist bereits gemuted");
		assertEquals("1", sql("SELECT COUNT(*) FROM mutes WHERE Name = 'Max'"));

		assertPrinted(play("Mia: /unmute Max"), "Mia: §aSpieler wurde entmuted.");
		assertPrinted(play("Mia: /unmute Max"), "Mia: §cDieser Spieler ist derzeit nicht gemuted!");
		assertPrinted(play("Mia: /tempmute Max 5 min Caps"), "Mia: §aSpieler wurde gemuted.");
		assertEquals("5 Minute(n)", sql("SELECT Dauer FROM mutes WHERE Name = 'Max'"));
	}

	@Test
	void whoisShowsOnlineStateBanAndMute() throws Exception {
		play("join Wim lobby" + STAFF, "join Wolf game");
		assertPrinted(play("Wim: /whois wolf"), "Wim: §bInfos von §8Wolf", "Wim: §7[§aOnline§7] §3auf Server §6game",
				"Wim: §7Gebannt§8: §cNein", "Wim: §7Gemuted§8: §cNein");
		// The mute comes first, then the ban, then the player leaves, so whois reads stored rows
		// for an offline player.
		play("Wim: /tempmute Wolf 2 hour Caps", "Wim: /ban Wolf Hacks", "quit Wolf");
		// The permanent ban shows §e§4PERMANENT: the line's own colour code followed by the
		// mark's.
		assertPrinted(play("Wim: /whois Wolf"), "Wim: §7[§cOffline§7]", "Wim: §7Gebannt§8: §aJa", "Wim: §7Grund§8: §cHacks ",
				"Wim: §7Verbleibende Zeit§8: §e§4PERMANENT", "Wim: §7Gebannt von§8: §cWim", "Wim: §7Gemuted§8: §aJa",
				"Wim: §7Grund§8: §cCaps ", "Wim: §7Gemuted von§8: §cWim");
		// A two-hour mute a few seconds old shows 0 days, 1 hour, 59 minutes and some seconds,
		// because the remaining time is rounded down.
		assertTrue(play("Wim: /whois Wolf").stream().anyMatch(line -> line.matches(
				"Wim: §7Verbleibende Zeit§8: §e0 Tag\\(e\\) 1 Stunde\\(n\\) 59 Minute\\(n\\) \\d+ Sekunde\\(n\\)")));
	}

	@Test
	void historyListsAndClearsEntries() throws Exception {
		play("join Hans lobby" + STAFF, "join Hein game");
		assertPrinted(play("Hans: /history Hein"), "Hans: §cKeine Einträge gefunden!");
		play("Hans: /tempmute Hein 1 week Caps", "Hans: /ban Hein Hacks");
		java.util.List<String> printed = play("Hans: /history hein");
		assertEquals("Hans: §eHistory von §8Hein", printed.get(0));
		// Entries come back in insertion order, the mute before the ban, and the date must match
		// dd.MM.yyyy HH:mm.
		assertTrue(printed.get(1).matches("Hans: §7\\[§cTempMute§7\\] §7\\[§a\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d§7\\] "
				+ "§7\\[§cHans§7\\] §7\\[§dCaps §7\\] §a\\[1 Woche\\(n\\)§a\\]"), printed.get(1));
		assertTrue(printed.get(2).startsWith("Hans: §7[§cBan§7]") && printed.get(2).endsWith("§7[§dHacks §7] §a[permanent§a]"));

		play("Hans: /history clear Hein");
		// Clearing deletes by name, so no row for the player remains.
		assertNull(sql("SELECT Name FROM history WHERE Name = 'Hein'"));
		assertPrinted(play("Hans: /history Hein"), "Hans: §cKeine Einträge gefunden!");
	}
}
