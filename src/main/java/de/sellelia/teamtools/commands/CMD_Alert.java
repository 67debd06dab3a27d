/*
 * Only players run it. Console senders and players without team.alert get no reply at all, and a
 * call with no arguments gives the usage line.
 */
package de.sellelia.teamtools.commands;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

/**
 * /alert <message> sends the message, & colour codes translated, to every player on the proxy.
 */
public class CMD_Alert extends Command {

	public CMD_Alert() {
		super("alert");
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		if (sender instanceof ProxiedPlayer) {
			ProxiedPlayer p = (ProxiedPlayer) sender;
			if (p.hasPermission("team.alert")) {
				if (args.length >= 1) {
					// The arguments are joined with single spaces before the & codes become §
					// codes, so &a turns into §a.
					String msg = ChatColor.translateAlternateColorCodes('&', String.join(" ", args));
					// §r resets the prefix colours, so the message starts with only its own codes.
					ProxyServer.getInstance().broadcast(new TextComponent("§7[§4Alert§7] §r" + msg));
				} else {
					p.sendMessage(new TextComponent("§c/alert <Nachricht>"));
				}
			}
		}
	}
}
