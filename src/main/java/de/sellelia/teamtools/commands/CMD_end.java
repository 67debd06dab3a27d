/*
 * Shuts down the whole proxy through the stopproxy command for players with team.stop. Every
 * connected player is kicked first, and then the proxy stops. Console senders and players without
 * the permission get no reply.
 */
package de.sellelia.teamtools.commands;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CMD_end extends Command {

	public CMD_end() {
		super("stopproxy");
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		
		if(sender instanceof ProxiedPlayer) {
			
			ProxiedPlayer p = (ProxiedPlayer)sender;
			
			if(p.hasPermission("team.stop")){
				
				p.sendMessage("§aNetzwerk wird gestoppt.");
				
				// Each player, including the sender, is disconnected with a shutdown message
				// before stop is called.
				for(ProxiedPlayer player : ProxyServer.getInstance().getPlayers()) {
					
					player.disconnect(new TextComponent("§cNetzwerk wird heruntergefahren."));
					
				}
				
				ProxyServer.getInstance().stop("§cNetzwerk wird gestoppt.");
		
			}
		}
	}
}
