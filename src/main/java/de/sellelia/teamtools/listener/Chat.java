/*
 * Takes over all player chat on the proxy. A muted player's message is cancelled and answered with
 * the reason and remaining time, and an ended mute is deleted on the spot. Otherwise the event is
 * cancelled as well, and the plug-in resends the message itself, formatted for the sender's rank,
 * to every player on the same server.
 */
package de.sellelia.teamtools.listener;

import de.sellelia.teamtools.MuteManger.MuteManager;
import de.sellelia.teamtools.TeamTools;
import de.sellelia.teamtools.TeamToolsConfig;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

/**
 * Blocks the chat of muted players and sends all other chat, in the format of the sender's rank,
 * to the players on the sender's server.
 */
public class Chat implements Listener {

	@EventHandler
	public void onChat(ChatEvent e) {
		// Commands and non-player chat pass untouched, so backend commands still reach their
		// server.
		if (e.isCommand() || !(e.getSender() instanceof ProxiedPlayer)) {
			return;
		}
		ProxiedPlayer p = (ProxiedPlayer) e.getSender();
		String uuid = p.getUniqueId().toString();
		if (MuteManager.isMuted(uuid)) {
			long end = MuteManager.getEnd(uuid);
			// A past end lifts the mute and lets this very message through; -1 never ends.
			if (end != -1 && System.currentTimeMillis() > end) {
				MuteManager.unmute(uuid);
			} else {
				e.setCancelled(true);
				p.sendMessage(new TextComponent("§cDu bist gemuted! §7Grund§8: §e" + MuteManager.getReason(uuid)));
				p.sendMessage(new TextComponent("§7Verbleibende Zeit§8: §e" + MuteManager.getRemainingTime(uuid)));
				return;
			}
		}
		// Cancelled even for allowed chat, because the formatted copy below replaces the original.
		e.setCancelled(true);

		// The first rank in this order whose permission the sender holds gives the format.
		TeamToolsConfig c = TeamTools.getTt().getTeamToolsConfig();
		String[] ranks = { "admin", "content", "srmod", "mod", "dev", "sup", "youtuber", "premium" };
		String[] formats = { c.getChat_Admin(), c.getChat_Content(), c.getChat_SrMod(), c.getChat_Mod(), c.getChat_Dev(),
				c.getChat_Sup(), c.getChat_Youtuber(), c.getChat_Premium() };
		String format = c.getChat_Member();
		for (int i = 0; i < ranks.length; i++) {
			if (p.hasPermission("rank." + ranks[i])) {
				format = formats[i];
				break;
			}
		}
		// Codes are translated before the message is inserted, so & codes that a player types stay
		// literal.
		String msg = ChatColor.translateAlternateColorCodes('&', format).replace("%name%", p.getName())
				.replace("%message%", e.getMessage());

		String server = p.getServer().getInfo().getName();
		for (ProxiedPlayer all : ProxyServer.getInstance().getPlayers()) {
			// Compared by server name, so chat never crosses servers.
			if (all.getServer().getInfo().getName().equals(server)) {
				all.sendMessage(new TextComponent(msg));
			}
		}
	}
}
