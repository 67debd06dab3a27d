/*
 * Has one player with team.stop and one without run /stopproxy, then checks that both are
 * disconnected, the plug-in is disabled, the proxy reports stopped with no players, and the
 * plug-in has closed its database connection.
 */
package de.sellelia.teamtools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StopTest extends ProxyTestBase {

	@BeforeAll
	static void start() throws Exception {
		start("");
	}

	@Test
	void stopproxyDisconnectsEveryoneAndDisablesThePlugin() throws Exception {
		assertPrinted(play("join Sam lobby team.stop", "join Sue game", "Sam: /stopproxy"), "Sam: §aNetzwerk wird gestoppt.",
				"Sam disconnected: §cNetzwerk wird heruntergefahren.", "Sue disconnected: §cNetzwerk wird heruntergefahren.",
				"proxy: Disabled plugin TeamTools");
		assertTrue(proxy.isStopped() && proxy.getPlayers().isEmpty());
		// Only this test's own connection is left once the plug-in has disconnected.
		assertEquals("1", sql("SELECT COUNT(*) FROM information_schema.PROCESSLIST WHERE USER = 'teamtools'"));
	}
}
