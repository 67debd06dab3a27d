package de.sellelia.teamtools.listener;

import de.sellelia.teamtools.TeamTools;
import de.sellelia.teamtools.TeamToolsConfig;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.event.ServerConnectedEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

/**
 * Sets the tab list header, with the name of the server joined, and footer on every connect.
 */
public class ServerConnect implements Listener {

	@EventHandler
	public void onConnect(ServerConnectedEvent e) {
		TeamToolsConfig c = TeamTools.getTt().getTeamToolsConfig();
		String header = c.getTablist_Header().replace("%server%", e.getServer().getInfo().getName());
		e.getPlayer().setTabHeader(new TextComponent(ChatColor.translateAlternateColorCodes('&', header)),
				new TextComponent(ChatColor.translateAlternateColorCodes('&', c.getTabList_Footer())));
	}
}
