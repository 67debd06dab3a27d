/*
 * Registers /tlocal, the server-bound form of team chat. The sender's server name goes into the
 * prefix and also limits who receives the message.
 */
package de.sellelia.teamtools.commands;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

/**
 * /tlocal <message>: team chat to the players with team.chat on the sender's server.
 */
public class CMD_TLocal extends Command {

	public CMD_TLocal() {
		super("tlocal");
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		if (sender instanceof ProxiedPlayer) {
			ProxiedPlayer p = (ProxiedPlayer) sender;
			if (p.hasPermission("team.chat")) {
				if (args.length >= 1) {
					// Read once, so every receiver is compared against the same name.
					String server = p.getServer().getInfo().getName();
					String msg = "§7[§cTeamChat§7|§6" + server + "§7] §e" + p.getName() + "§8: §f" + String.join(" ", args);
					for (ProxiedPlayer all : ProxyServer.getInstance().getPlayers()) {
						// Both conditions must hold. A team member on another server gets nothing,
						// and so does a player without team.chat on this one.
						if (all.hasPermission("team.chat") && all.getServer().getInfo().getName().equals(server)) {
							all.sendMessage(new TextComponent(msg));
						}
					}
				} else {
					p.sendMessage(new TextComponent("§c/tlocal <Nachricht>"));
				}
			}
		}
	}
}
