/*
 * Exercises the chat, notify, ping, kick and navigation commands through scripted players,
 * asserting on the lines each player is shown.
 */
package de.sellelia.teamtools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The commands that need no table beyond the history. Each test has players of its own.
 */
class CommandsTest extends ProxyTestBase {

	@BeforeAll
	static void start() throws Exception {
		start("");
	}

	@Test
	void notifySwitchesOffAndOn() {
		// The player is put on the notify list at join, so the first /notify turns it off and the
		// second turns it back on.
		assertPrinted(play("join Nora lobby team.notify", "Nora: /notify", "Nora: /notify"),
				"Nora: §cDu erhältst keine Team-Benachrichtigungen mehr.", "Nora: §aDu erhältst nun Team-Benachrichtigungen.");
	}

	@Test
	void alertReachesEveryPlayer() {
		// The alert reaches a player on another server with &a already translated; a bare /alert
		// gives only the usage line.
		assertPrinted(play("join Ada lobby team.alert", "join Eve game", "Ada: /alert &aNeustart in 5 Minuten", "Ada: /alert"),
				"Ada: §7[§4Alert§7] §r§aNeustart in 5 Minuten", "Eve: §7[§4Alert§7] §r§aNeustart in 5 Minuten", "Ada: §c/alert <Nachricht>");
	}

	@Test
	void teamChatReachesTeamGlobalOrOnTheSendersServer() {
		List<String> printed = play("join Tia lobby team.chat", "join Tom game team.chat", "join Pia lobby", "Tia: /tglobal hallo team");
		assertPrinted(printed, "Tia: §7[§cTeamChat§7] §eTia§8: §fhallo team", "Tom: §7[§cTeamChat§7] §eTia§8: §fhallo team");
		// A player without team.chat on the sender's server gets no team line.
		assertFalse(printed.stream().anyMatch(line -> line.startsWith("Pia: §7[§cTeamChat")));

		printed = play("Tia: /tlocal nur hier");
		// The list must match exactly: the team member on the other server sees nothing of
		// /tlocal.
		assertEquals(List.of("Tia: §7[§cTeamChat§7|§6lobby§7] §eTia§8: §fnur hier"), printed);
	}

	@Test
	void pingTellsThePlayersPing() {
		// The expected ping is the digits of the first line printed on join.
		String ping = play("join Paul lobby").get(0).replaceAll("\\D", "");
		assertPrinted(play("Paul: /ping"), "Paul: §7Dein Ping§8: §e" + ping + "ms");
	}

	@Test
	void kickDisconnectsWritesHistoryAndNotifies() throws Exception {
		List<String> printed = play("join Kai lobby team.kick team.notify", "join Kim game", "Kai: /kick kim Beleidigung");
		// The kick reason keeps a trailing space, and the notify holder who kicked gets the team
		// notice.
		assertPrinted(printed, "Kim disconnected: §cDu wurdest gekickt.\n\n§7Grund§8: §eBeleidigung ", "Kai: §aSpieler wurde gekickt.",
				"Kai: §7[§c✦§7] §8Kim§3 wurde von §cKai§3 gekickt§c!", "Kai: §7[§c✦§7] §3Grund§8: §3Beleidigung ");
		// The stored entry puts Kick in the duration field, between the kicker and the date.
		assertTrue(sql("SELECT Entry FROM history WHERE Name = 'Kim'").startsWith("Kick#Cut#Beleidigung #Cut#Kai#Cut#Kick#Cut#"));
		assertPrinted(play("Kai: /kick Kim nochmal"), "Kai: §cDieser Spieler ist aktuell nicht online!");
	}

	@Test
	void whereisGotoserverAndLobby() {
		assertPrinted(play("join Gina lobby team.whereis team.gotoserver", "join Walt game", "Gina: /whereis walt", "Gina: /whereis Nobody"),
				"Gina: §6Dieser Spieler befindet sich auf: §bgame§6:§b/127.0.0.2:25567", "Gina: §cDieser Spieler ist nicht online");
		assertPrinted(play("Gina: /gotoserver Walt"), "Gina connected: game", "Gina: §aDu bist nun auf dem Server von Walt§a!");
		assertPrinted(play("Gina: /hub"), "Gina connected: lobby");
		// After /hub the player is on the lobby, so /l and /lobby are both refused.
		assertPrinted(play("Gina: /l", "Gina: /lobby"), "Gina: §cDu bist bereits auf der Lobby!");
	}
}
