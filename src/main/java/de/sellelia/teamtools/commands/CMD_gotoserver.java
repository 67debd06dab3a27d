/*
 * Moves a team member to the backend server that a named online player is on, through the
 * gotoserver command with permission team.gotoserver. Exactly one argument is expected; otherwise
 * the usage line is shown. If the player is unknown or not connected, only an error message is
 * sent.
 */
package de.sellelia.teamtools.commands;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CMD_gotoserver extends Command {

	public CMD_gotoserver() {
		super("gotoserver");
	}

	@Override
	public void execute(CommandSender sender, String[] args) {

		if (sender instanceof ProxiedPlayer) {

			ProxiedPlayer p = (ProxiedPlayer) sender;

			if (p.hasPermission("team.gotoserver")) {

				if (args.length == 1) {

					String name = args[0];

					if (ProxyServer.getInstance().getPlayer(name) != null
							&& ProxyServer.getInstance().getPlayer(name).isConnected()) {

						// The target's current server info is passed to connect, so the sender
						// joins that same backend. The success message is sent right after the
						// connect call.
						p.connect(ProxyServer.getInstance().getPlayer(name).getServer().getInfo());
						p.sendMessage(new TextComponent(
								"§aDu bist nun auf dem Server von " + ProxyServer.getInstance().getPlayer(name).getDisplayName() + "§a!"));

					} else {

						p.sendMessage(new TextComponent("§cDer angegebene Spieler ist derzeit nicht online!"));

					}

				} else {

					p.sendMessage(new TextComponent("§c/gotoserver <Spieler>"));

				}
			}
		}

	}
}
