/*
 * Implements /l with aliases /hub and /lobby. It sends the player to the server named by
 * Server.Lobby in the config unless they are already on it.
 */
package de.sellelia.teamtools.commands;

import de.sellelia.teamtools.TeamTools;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CMD_Lobby extends Command{

	public CMD_Lobby() {
		super("l",null,new String[] {"hub", "lobby"});
	}

	public void execute(CommandSender sender, String[] args) {
		if(sender instanceof ProxiedPlayer) {
			ProxiedPlayer p = (ProxiedPlayer)sender;
				if(p.getServer().getInfo().getName().equals(TeamTools.getTt().getTeamToolsConfig().getServer_LOBBY())) {
					p.sendMessage(new TextComponent("§cDu bist bereits auf der Lobby!"));
					return;
				}
				// Any argument makes the command return silently, so only the bare command
				// connects.
				if(args.length >= 1) {
					return;
				}
				p.connect(ProxyServer.getInstance().getServerInfo(TeamTools.getTt().getTeamToolsConfig().getServer_LOBBY()));
			
			}
		}	

}
