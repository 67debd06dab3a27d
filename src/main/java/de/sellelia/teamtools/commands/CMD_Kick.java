/*
 * Implements /kick, which works only on online players. A sender with team.mod or team.kick names
 * a connected player and a reason. The kick is logged to the history, the target is disconnected
 * with the reason, and staff get two Notify lines.
 */
package de.sellelia.teamtools.commands;

import de.sellelia.teamtools.History.HistoryManager;
import de.sellelia.teamtools.notify.Notify;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CMD_Kick extends Command {

	public CMD_Kick() {
		super("kick");
	}

	@SuppressWarnings("deprecation")
	public void execute(CommandSender sender, String[] args) {
		if (sender instanceof ProxiedPlayer) {
			ProxiedPlayer p = (ProxiedPlayer) sender;
			if (p.hasPermission("team.mod") | p.hasPermission("team.kick")) {
				if (args.length >= 2) {
					String target = args[0];
					String msg = "";
					// The reason keeps a trailing space, so "/kick Foo afk" gives "afk ".
					for (int i = 1; i < args.length; i++) {
						msg = msg + args[i] + " ";
					}
					// getPlayer finds only players currently on the proxy, so an offline target
					// gets the not-online reply and nothing is recorded.
					if (ProxyServer.getInstance().getPlayer(target) != null
							&& ProxyServer.getInstance().getPlayer(target).isConnected()) {
						ProxiedPlayer targetKick = ProxyServer.getInstance().getPlayer(target);
						String nameTarget = targetKick.getDisplayName();
						// The history entry stores the display name and puts "Kick" where the ban
						// and mute commands pass "permanent".
						HistoryManager.addHistoryEntry("Kick", targetKick.getUniqueId().toString(), msg, p.getName(), "Kick", nameTarget);
						targetKick.disconnect(
								new TextComponent("§cDu wurdest gekickt.\n\n§7Grund§8: §e" + msg));
						p.sendMessage(new TextComponent("§aSpieler wurde gekickt."));
						Notify.sendMessage(new TextComponent("§7[§c✦§7] §8" + nameTarget + "§3 wurde von §c"
								+ p.getDisplayName() + "§3 gekickt§c!"));
						Notify.sendMessage(
								new TextComponent("§7[§c✦§7] §3Grund§8: §3" + msg));
					} else {
						p.sendMessage(new TextComponent("§cDieser Spieler ist aktuell nicht online!"));
					}
				} else {
					p.sendMessage(new TextComponent("§c/kick <Spieler> <Grund>"));
				}
			}
		}
	}

}
