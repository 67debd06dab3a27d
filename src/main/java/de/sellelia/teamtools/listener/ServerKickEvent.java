package de.sellelia.teamtools.listener;

import de.sellelia.teamtools.TeamTools;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

/**
 * A player kicked by any server but the lobby is sent to the lobby instead.
 */
public class ServerKickEvent implements Listener {

	@EventHandler
	public void onKick(net.md_5.bungee.api.event.ServerKickEvent e) {
		String lobby = TeamTools.getTt().getTeamToolsConfig().getServer_LOBBY();
		if (!e.getKickedFrom().getName().equals(lobby)) {
			e.setCancelled(true);
			e.setCancelServer(ProxyServer.getInstance().getServerInfo(lobby));
			e.getPlayer().sendMessage(new TextComponent("§cDu wurdest vom Server gekickt§8: §e" + e.getReason().toPlainText()));
		}
	}
}
