/*
 * Handles the tempmute command (alias tm) for players holding team.tempmute, following the same
 * steps as tempban but against MuteManager. The target name becomes a UUID, an expired stored mute
 * is lifted, and a mute still in force makes the command refuse. The amount and unit are validated
 * and turned into seconds for MuteManager.mute. A TempMute history entry, two Notify broadcasts
 * and a confirmation to the sender follow.
 */
package de.sellelia.teamtools.commands;

import de.sellelia.teamtools.BanManager.BanUnits;
import de.sellelia.teamtools.History.HistoryManager;
import de.sellelia.teamtools.MuteManger.MuteManager;
import de.sellelia.teamtools.MySQL.MySQL;
import de.sellelia.teamtools.UUIDFetcher;
import de.sellelia.teamtools.notify.Notify;

import java.util.List;
import java.util.UUID;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CMD_Tempmute extends Command {

	public CMD_Tempmute() {
		// The null permission leaves the check on team.tempmute inside execute.
		super("tempmute", null, "tm");
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		if (sender instanceof ProxiedPlayer) {

			ProxiedPlayer p = (ProxiedPlayer) sender;

			if (p.hasPermission("team.tempmute")) {

				if (args.length >= 4) {

					String uuid = UUIDFetcher.getUUID(args[0]).toString();

					// Expired mutes have to be cleared before the isMuted check at the next step;
					// otherwise a finished mute would still count and block the new one. A stored
					// end of -1 together with Dauer "p" marks a permanent mute.
					if (MySQL.isConnected() && MuteManager.isMuted(uuid)) {

						long current = System.currentTimeMillis();
						long end = MuteManager.getEnd(uuid);
						String Dauer = MuteManager.getDauer(uuid);

						// permanent or still running mutes stay, expired ones are lifted
						if (end == -1 && Dauer.equals("p")) {

						} else if (current < end | end == current) {
						} else {
							MuteManager.unmute(uuid);
						}
					}

					if (MuteManager.isMuted(uuid)) {
						sender.sendMessage(new TextComponent("§cDieser Spieler ist bereits gemuted"));
						return;
					}

					long value;

					try {

						// Integer.valueOf rejects non-numeric text and values outside int range, the
						// check below negative amounts. The result is then widened to long.
						value = Integer.valueOf(args[1]);
						if (value < 0) {
							throw new NumberFormatException(args[1]);
						}

					} catch (NumberFormatException e) {
						e.printStackTrace();
						sender.sendMessage(new TextComponent("§cNur natürliche Zahlen werden akzeptiert"));
						return;
					}

					// Only amounts from 0 to 499 pass, because 500 itself is already refused.
					if (value >= 500) {
						p.sendMessage(
								new TextComponent("§cDiese Zahl ist zu groß! §6Der Maximalwert beträgt §8500§c!"));
						return;
					}

					String unit = args[2];
					String reason = "";

					// Every reason word gets a trailing space, including the last one.
					for (int i = 3; i < args.length; i++) {
						reason = reason + args[i] + " ";
					}

					List<String> unitList = BanUnits.getUnitsAsString();

					// Only the membership test uses the lowercased unit; BanUnits.getUnits gets
					// the original spelling.
					if (unitList.contains(unit.toLowerCase())) {

						BanUnits un = BanUnits.getUnits(unit);

						// For example, 2 units of a type whose getToSecond is 3600 give 7200
						// seconds.
						long seconds = value * un.getToSecond();
						String Dauer = value + " " + un.getName();

						MuteManager.mute(uuid, UUIDFetcher.getName(UUID.fromString(uuid)), reason, seconds, Dauer,
								p.getName());
						HistoryManager.addHistoryEntry("TempMute", uuid, reason, p.getName(), Dauer,
								UUIDFetcher.getName(UUID.fromString(uuid)));

						Notify.sendMessage(new TextComponent("§7[§c✦§r§7] "
								+ UUIDFetcher.getName(UUID.fromString(uuid)) + "§3 wurde von " + p.getDisplayName()
								+ " §3gemuted§c!"));

						Notify.sendMessage(new TextComponent("§7[§c✦§r§7] §3" + reason + " §a[" + value + un.getName() + "]"));

						sender.sendMessage(new TextComponent("§aSpieler wurde gemuted."));

					} else {
						sender.sendMessage(new TextComponent(
								"§cGültige Einheiten: sec (Sekunde(n)) | min (Minute(n)) | hour (Stunde(n)) | day (Tag(e)) | week (Woche(n))"));
					}

				} else {
					p.sendMessage(new TextComponent("§c/tempmute <Player> <Time> <Unit> <Reason>"));
				}
			}
		}
	}
}
