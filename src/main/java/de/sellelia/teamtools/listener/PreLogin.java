/*
 * Checks isWartung at the earliest login stage. While it is true, every login is cancelled with
 * the configured message, with no permission exception for team members.
 */
package de.sellelia.teamtools.listener;

import de.sellelia.teamtools.TeamTools;
import de.sellelia.teamtools.TeamToolsConfig;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.event.PreLoginEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

/**
 * Refuses every login with the maintenance message while maintenance is on.
 */
public class PreLogin implements Listener {

	@EventHandler
	public void onPreLogin(PreLoginEvent e) {
		TeamToolsConfig config = TeamTools.getTt().getTeamToolsConfig();
		if (config.isWartung()) {
			e.setCancelled(true);
			// & codes in the message become § codes.
			e.setReason(new TextComponent(ChatColor.translateAlternateColorCodes('&', config.getMsg())));
		}
	}
}
