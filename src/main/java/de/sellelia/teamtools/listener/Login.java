/*
 * Keeps the notify list in step with who is online. team.notify holders join it after login and
 * are told when the outdated flag is set, and every leaving player is removed.
 */
package de.sellelia.teamtools.listener;

import de.sellelia.teamtools.TeamTools;
import de.sellelia.teamtools.notify.Notify;

import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

/**
 * Puts team members on the notify list when they join and takes everyone off when they leave.
 */
public class Login implements Listener {

	@EventHandler
	public void onPostLogin(PostLoginEvent e) {
		ProxiedPlayer p = e.getPlayer();
		// The permission is checked only once, at join.
		if (p.hasPermission("team.notify")) {
			Notify.addNotify(p);
			if (TeamTools.isoutdated) {
				p.sendMessage(new TextComponent("§7[§c✦§7] §3Eine neue Version von TeamTools ist verfügbar!"));
			}
		}
	}

	@EventHandler
	public void onDisconnect(PlayerDisconnectEvent e) {
		// Runs for every player, not only team.notify holders.
		Notify.getNotify().remove(e.getPlayer());
	}
}
