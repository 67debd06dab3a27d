/*
 * Replaces the description in every server-list ping answer with the configured MOTD.
 */
package de.sellelia.teamtools.listener;

import de.sellelia.teamtools.TeamTools;
import de.sellelia.teamtools.TeamToolsConfig;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.event.ProxyPingEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

/**
 * Sets the server list description to the two MOTD lines of the config.
 */
public class PingEvent implements Listener {

	@EventHandler
	public void onPing(ProxyPingEvent e) {
		// The config is fetched on every ping rather than kept here.
		TeamToolsConfig c = TeamTools.getTt().getTeamToolsConfig();
		// The newline splits the two lines, and the & codes in both are translated after joining.
		e.getResponse().setDescriptionComponent(
				new TextComponent(ChatColor.translateAlternateColorCodes('&', c.getMOTD_1() + "\n" + c.getMOTD_2())));
	}
}
