/*
 * Starts the proxy with only the MySQL section in the config and checks what enabling the plug-in
 * does: the config file gains default values for the other sections, the console reports the
 * database connection, the three tables exist, and players holding the permissions get answers
 * from /notify and /ban.
 */
package de.sellelia.teamtools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.FileReader;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

class StartTest extends ProxyTestBase {

	@BeforeAll
	static void start() throws Exception {
		start("");
	}

	@Test
	@SuppressWarnings("unchecked")
	void enableWritesConfigConnectsAndRegistersCommands() throws Exception {
		Map<String, Map<String, Object>> config = new Yaml().load(new FileReader(DATA + "/config.yml"));
		assertEquals("teamtools", config.get("MySQL").get("Username"));
		// The test config wrote Port quoted, so it reads back as a string.
		assertEquals("3306", config.get("MySQL").get("Port"));
		assertEquals("lobby", config.get("Server").get("Lobby"));
		assertEquals("&4Plugin by ExampleDev", config.get("MOTD").get("Line1"));
		assertEquals(12, config.get("BanLayout").size());
		assertEquals(9, config.get("ChatFormat").size());
		assertEquals("&cThis is your GameNetwork!", config.get("TabList").get("Footer"));
		assertEquals(false, config.get("Wartung").get("Enabled"));
		assertNotNull(config.get("Wartung").get("Message"));

		assertPrinted(proxy.printed, "CONSOLE: §aMySQL-Verbindung aufgebaut!");
		// start() dropped these tables, so a count of 3 shows the plug-in created them again on
		// enable.
		assertEquals("3", sql("SELECT COUNT(*) FROM information_schema.TABLES WHERE TABLE_SCHEMA = 'teamtools'"
				+ " AND TABLE_NAME IN ('bans', 'mutes', 'history')"));

		assertPrinted(play("join Alice lobby team.notify team.ban", "Alice: /notify", "Alice: /ban"),
				"Alice: §cDu erhältst keine Team-Benachrichtigungen mehr.", "Alice: §c/ban <Player> <Grund>");
	}
}
