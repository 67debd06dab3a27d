/*
 * Checks each login against the bans table. For an active ban it refuses the login with a six-line
 * screen from the config, whose placeholders are filled from the ban row.
 */
package de.sellelia.teamtools.listener;

import de.sellelia.teamtools.BanManager.BanManager;
import de.sellelia.teamtools.TeamTools;
import de.sellelia.teamtools.TeamToolsConfig;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.event.LoginEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

/**
 * Shows a banned player the ban screen instead of letting it in. A temporary ban that has ended
 * is lifted first.
 */
public class EVENT_Login implements Listener {

	@EventHandler
	public void onLogin(LoginEvent e) {
		String uuid = e.getConnection().getUniqueId().toString();
		if (!BanManager.isBanned(uuid)) {
			return;
		}
		long end = BanManager.getEnd(uuid);
		// An ended ban is deleted and the login goes ahead, so an expired ban is cleared by the
		// next login attempt.
		if (end != -1 && System.currentTimeMillis() > end) {
			BanManager.unban(uuid);
			return;
		}
		TeamToolsConfig c = TeamTools.getTt().getTeamToolsConfig();
		// -1 picks the permanent lines; any other end picks the temporary ones.
		String[] lines = end == -1
				? new String[] { c.getBAN_1_perm(), c.getBAN_2_perm(), c.getBAN_3_perm(), c.getBAN_4_perm(), c.getBAN_5_perm(), c.getBAN_6_perm() }
				: new String[] { c.getBAN_1(), c.getBAN_2(), c.getBAN_3(), c.getBAN_4(), c.getBAN_5(), c.getBAN_6() };
		// %remaining% uses the end read above, so the row is not read again for it.
		String screen = String.join("\n", lines).replace("%time%", BanManager.getDauer(uuid))
				.replace("%reason%", BanManager.getReason(uuid)).replace("%remaining%", BanManager.getRemainingTime(end));
		e.setCancelled(true);
		e.setReason(new TextComponent(ChatColor.translateAlternateColorCodes('&', screen)));
	}
}
