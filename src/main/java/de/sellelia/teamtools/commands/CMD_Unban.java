/*
 * Lifts a ban through the unban command for players with team.unban who give exactly one name. Any
 * other argument count, a console sender or a missing permission ends silently. A target who is
 * not currently banned gets an error message instead.
 */
package de.sellelia.teamtools.commands;

import de.sellelia.teamtools.BanManager.BanManager;
import de.sellelia.teamtools.UUIDFetcher;
import de.sellelia.teamtools.notify.Notify;

import java.util.UUID;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CMD_Unban extends Command {

	public CMD_Unban() {
		super("unban");
	}

	@Override
	public void execute(CommandSender sender, String[] args) {

		if (sender instanceof ProxiedPlayer) {

			ProxiedPlayer p = (ProxiedPlayer) sender;

			if (p.hasPermission("team.unban") && args.length == 1) {

				// Round-trips the typed name through UUIDFetcher to get the stored spelling for
				// the broadcast, then resolves the UUID again from that name.
				String name = UUIDFetcher.getName(UUIDFetcher.getUUID(args[0]));
				UUID uuid = UUIDFetcher.getUUID(name);

				if (!BanManager.isBanned(uuid.toString())) {

					sender.sendMessage(new TextComponent("§cDieser Spieler ist derzeit nicht gebannt!"));

				} else {

					BanManager.unban(uuid.toString());

					sender.sendMessage(new TextComponent("§aSpieler wurde entbannt."));

					Notify.sendMessage(new TextComponent(
							"§7[§c✦§r§7] " + name + "§3 wurde von " + p.getDisplayName() + " §3entbannt§c!"));
				}
			}
		}
	}
}
