/*
 * Enables maintenance in the config and checks that a joining player is refused with the
 * maintenance message.
 */
package de.sellelia.teamtools;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MaintenanceTest extends ProxyTestBase {

	@BeforeAll
	static void start() throws Exception {
		start("Wartung:\n  Enabled: true\n");
	}

	@Test
	void maintenanceRefusesLogins() {
		assertPrinted(play("join Otto lobby"), "Otto refused: §cDu kannst das Netzwerk derzeit nicht betreten.");
	}
}
