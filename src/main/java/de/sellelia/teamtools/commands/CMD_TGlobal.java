/*
 * Registers /tglobal. A team.chat holder's message is built once and sent to each online player
 * that also holds team.chat, on whatever server.
 */
package de.sellelia.teamtools.commands;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

/**
 * /tglobal <message>: team chat to every player with team.chat, on any server.
 */
public class CMD_TGlobal extends Command {

	public CMD_TGlobal() {
		super("tglobal");
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		if (sender instanceof ProxiedPlayer) {
			ProxiedPlayer p = (ProxiedPlayer) sender;
			if (p.hasPermission("team.chat")) {
				if (args.length >= 1) {
					// The text is not colour-translated, so & codes arrive as typed.
					String msg = "§7[§cTeamChat§7] §e" + p.getName() + "§8: §f" + String.join(" ", args);
					for (ProxiedPlayer all : ProxyServer.getInstance().getPlayers()) {
						// The sender holds team.chat too, so it gets its own line back.
						if (all.hasPermission("team.chat")) {
							all.sendMessage(new TextComponent(msg));
						}
					}
				} else {
					p.sendMessage(new TextComponent("§c/tglobal <Nachricht>"));
				}
			}
		}
	}
}
