/*
 * Shows a status summary for one player to holders of team.whois. It resolves the typed name to a
 * UUID and back to get the stored name. Then it reports whether that player is online and on which
 * server. It also reports whether the player is banned or muted, and when one applies it adds the
 * reason, the remaining time and who issued it. No expiry cleanup is done here, so the ban and
 * mute lines show whatever BanManager and MuteManager report.
 */
package de.sellelia.teamtools.commands;

import de.sellelia.teamtools.BanManager.BanManager;
import de.sellelia.teamtools.MuteManger.MuteManager;
import de.sellelia.teamtools.UUIDFetcher;

import java.util.UUID;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CMD_Whois extends Command {

	public CMD_Whois() {
		super("whois");
	}

	@Override
	public void execute(CommandSender sender, String[] args) {

		if (sender instanceof ProxiedPlayer) {

			ProxiedPlayer p = (ProxiedPlayer) sender;

			if (p.hasPermission("team.whois")) {

				if (args.length == 1) {

					// The UUID string serves as the key for every BanManager and MuteManager query
					// below.
					String uuid = UUIDFetcher.getUUID(args[0]).toString();
					String name = UUIDFetcher.getName(UUID.fromString(uuid));

					sender.sendMessage(new TextComponent("§bInfos von §8" + name));

					// getPlayer returns null for someone not on the proxy, and the player
					// collection does not contain null, so an offline name falls to the Offline
					// line.
					if (ProxyServer.getInstance().getPlayers().contains(ProxyServer.getInstance().getPlayer(name))) {
						p.sendMessage(new TextComponent("§7[§aOnline§7] §3auf Server §6"
								+ ProxyServer.getInstance().getPlayer(name).getServer().getInfo().getName()));
					} else {
						p.sendMessage(new TextComponent("§7[§cOffline§7]"));
					}

					// The banned line is always printed; the reason, remaining time and issuer
					// lines below are only added while isBanned holds.
					sender.sendMessage(new TextComponent(
							"§7Gebannt§8: " + (BanManager.isBanned(uuid) ? "§aJa" : "§cNein")));

					if (BanManager.isBanned(uuid)) {
						sender.sendMessage(new TextComponent("§7Grund§8: §c" + BanManager.getReason(uuid)));
						sender.sendMessage(
								new TextComponent("§7Verbleibende Zeit§8: §e" + BanManager.getRemainingTime(uuid)));
						sender.sendMessage(new TextComponent("§7Gebannt von§8: §c" + BanManager.getBanner(uuid)));
					}

					sender.sendMessage(new TextComponent(
							"§7Gemuted§8: " + (MuteManager.isMuted(uuid) ? "§aJa" : "§cNein")));

					// Mute details use the same pattern as the ban block, with getMuter giving the
					// issuer.
					if (MuteManager.isMuted(uuid)) {
						sender.sendMessage(new TextComponent("§7Grund§8: §c" + MuteManager.getReason(uuid)));
						sender.sendMessage(new TextComponent(
								"§7Verbleibende Zeit§8: §e" + MuteManager.getRemainingTime(uuid)));
						sender.sendMessage(new TextComponent("§7Gemuted von§8: §c" + MuteManager.getMuter(uuid)));
					}

				} else {
					sender.sendMessage(new TextComponent("§c/whois <Player>"));
				}
			}
		}
	}
}
