/*
 * Registers /ping, which answers a player with its current ping in milliseconds; console senders
 * get nothing.
 */
package de.sellelia.teamtools.commands;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

/**
 * /ping tells any player its own ping.
 */
public class CMD_Ping extends Command {

	public CMD_Ping() {
		super("ping");
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		if (sender instanceof ProxiedPlayer) {
			ProxiedPlayer p = (ProxiedPlayer) sender;
			// No permission is checked, so every player can use it.
			p.sendMessage(new TextComponent("§7Dein Ping§8: §e" + p.getPing() + "ms"));
		}
	}
}
