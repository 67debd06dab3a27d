/*
 * Tells a team member which backend server an online player is connected to, with that server's
 * name and address. Console senders and players without either permission get no reply. A wrong
 * argument count prints the usage line.
 */
package de.sellelia.teamtools.commands;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CMD_Whereis extends Command {

	public CMD_Whereis() {

		super("whereis");

	}

	@Override
	public void execute(CommandSender sender, String[] args) {

		if (sender instanceof ProxiedPlayer) {
			
			ProxiedPlayer p = (ProxiedPlayer) sender;
			
			// Either team.mod or team.whereis is enough; the single bar evaluates both checks.
			if (p.hasPermission("team.mod") | p.hasPermission("team.whereis")) {
		
				if (args.length == 1) {

					String target = args[0];

					// getPlayer is looked up before isConnected so an unknown or offline name
					// falls to the "not online" message instead of a null dereference.
					if (ProxyServer.getInstance().getPlayer(args[0]) != null
							&& ProxyServer.getInstance().getPlayer(args[0]).isConnected()) {
						ProxiedPlayer targetPlayer = ProxyServer.getInstance().getPlayer(target);
						p.sendMessage(new TextComponent("§6Dieser Spieler befindet sich auf: §b" + targetPlayer.getServer().getInfo().getName() + "§6:§b" + targetPlayer.getServer().getAddress()));
					} else {
						p.sendMessage(new TextComponent("§cDieser Spieler ist nicht online"));
					}

				} else {
					p.sendMessage(new TextComponent("§c/whereis <Name>"));

				}
			}

		}

	}
}
