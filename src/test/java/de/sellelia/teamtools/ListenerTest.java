/*
 * Checks the listeners end to end: ban screens and expiry at login, the notify list, muting and
 * rank formats in chat, and the MOTD, tab list and server kicks. The class sets its own chat
 * formats for two ranks.
 */
package de.sellelia.teamtools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The listeners, with chat formats of their own per rank. Each test has players of its own.
 */
class ListenerTest extends ProxyTestBase {

	static final String STAFF = " team.ban team.tempban team.tempmute";

	@BeforeAll
	static void start() throws Exception {
		start("ChatFormat:\n  Admin: '&4Admin %name%&8: &r%message%'\n  Mod: '&9Mod %name%: %message%'\n");
	}

	@Test
	void banScreensAndAnEndedTempban() throws Exception {
		play("join Bea lobby" + STAFF, "join Pete game", "join Tess game", "Bea: /ban Pete Hacks", "Bea: /tempban Tess 3 hour Spam",
				"quit Pete", "quit Tess");
		// The permanent screen uses the perm lines, with the permanent mark in place of a
		// remaining time.
		assertPrinted(play("join Pete lobby"), "Pete refused: §cDu wurdest §4PERMANENT §cvom Netzwerk gebannt§8!\n§7Grund§8: §eHacks \n\n"
				+ "§7Verbleibende Zeit§8: §e§4PERMANENT\n\n§aErstelle einen §eEntbannungsantrag§a.");
		String screen = play("join Tess lobby").get(0);
		// Three hours minus a few seconds render as 0 days, 2 hours, 59 minutes and some seconds.
		assertTrue(screen.matches("Tess refused: §cDu wurdest für §e3 Stunde\\(n\\) §cvom Netzwerk gebannt§8!\n§7Grund§8: §eSpam \n\n"
				+ "§7Verbleibende Zeit§8: §e0 Tag\\(e\\) 2 Stunde\\(n\\) 59 Minute\\(n\\) \\d+ Sekunde\\(n\\)\n\n"
				+ "§aErstelle einen §eEntbannungsantrag§a\\."), screen);

		// With the end one second past, the next join succeeds and the row is gone.
		sql("UPDATE bans SET End = ? WHERE Name = 'Tess'", System.currentTimeMillis() - 1000);
		assertTrue(play("join Tess lobby").get(0).startsWith("Tess joined"));
		assertNull(sql("SELECT Name FROM bans WHERE Name = 'Tess'"));
	}

	@Test
	void notifyListAndUpdateNotice() {
		List<String> printed = play("join Nick lobby team.notify" + STAFF, "join Nils lobby");
		// Only the team.notify holder sees the update notice; the plain player gets no line at
		// all.
		assertPrinted(printed, "Nick: §7[§c✦§7] §3Eine neue Version von TeamTools ist verfügbar!");
		assertFalse(printed.stream().anyMatch(line -> line.startsWith("Nils: ")));
		assertPrinted(play("Nick: /ban Nils Hacks"), "Nick: §7[§c✦§r§7] Nils§3 wurde von Nick §3gebannt§c!");
		// After quitting, the former holder is off the list, so a later ban prints nothing to
		// them.
		assertFalse(play("quit Nick", "join Olaf lobby" + STAFF, "Olaf: /ban Nick Hacks").stream().anyMatch(line -> line.startsWith("Nick: §")));
	}

	@Test
	void mutedPlayerIsBlockedUntilTheMuteEnds() throws Exception {
		play("join Mara lobby" + STAFF, "join Moe lobby", "Mara: /tempmute Moe 1 hour Caps");
		List<String> printed = play("Moe: hallo");
		// The blocked message yields exactly two lines, reason then remaining time, and nobody
		// else sees the chat.
		assertEquals("Moe: §cDu bist gemuted! §7Grund§8: §eCaps ", printed.get(0));
		assertTrue(printed.get(1).startsWith("Moe: §7Verbleibende Zeit§8: §e0 Tag(e) 0 Stunde(n) 59 Minute(n)"));
		assertEquals(2, printed.size());

		sql("UPDATE mutes SET End = ? WHERE Name = 'Moe'", System.currentTimeMillis() - 1000);
		// Once the end is past, the same message goes out in the default format and the mute row
		// is deleted.
		assertPrinted(play("Moe: hallo"), "Mara: Moe§8: §rhallo");
		assertNull(sql("SELECT Name FROM mutes WHERE Name = 'Moe'"));
	}

	@Test
	void chatFormatByRankOnlyOnTheSendersServer() {
		play("join Adam lobby rank.mod rank.admin", "join Mona lobby rank.mod rank.premium", "join Gus game");
		List<String> printed = play("Adam: hallo", "Mona: hi", "Gus: moin", "Adam: /unbekannt");
		// Holding mod and admin gives the admin format, because admin comes first in the order;
		// mod with premium gives mod; no rank gives the default. A command is passed on to the
		// backend server.
		assertPrinted(printed, "Mona: §4Admin Adam§8: §rhallo", "Adam: §9Mod Mona: hi", "Gus: Gus§8: §rmoin", "Adam -> lobby: /unbekannt");
		assertFalse(printed.contains("Gus: §4Admin Adam§8: §rhallo") || printed.contains("Adam: Gus§8: §rmoin"));
	}

	@Test
	void motdTabListAndServerKicks() {
		assertPrinted(play("ping"), "ping: §4Plugin by ExampleDev\n§9Thank you for using <3");
		assertPrinted(play("join Kate game"), "Kate tab: §7Current server§8: §6game / §cThis is your GameNetwork!");
		// A kick from a non-lobby server redirects the player to the lobby, and the tab header
		// follows the new server.
		assertPrinted(play("serverkick Kate Neustart"), "Kate: §cDu wurdest vom Server gekickt§8: §eNeustart", "Kate connected: lobby",
				"Kate tab: §7Current server§8: §6lobby / §cThis is your GameNetwork!");
		// A kick from the lobby itself is not redirected, so the player is disconnected.
		assertPrinted(play("serverkick Kate Wartung"), "Kate disconnected: Wartung");
		assertFalse(proxy.getPlayers().stream().anyMatch(player -> player.getName().equals("Kate")));
	}
}
