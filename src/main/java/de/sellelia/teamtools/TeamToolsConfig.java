/*
 * Defines the plugin's settings as annotated fields backed by config.yml in the plugin's data
 * folder, read and written through the Yamler library. Each @Path names the YAML key a field maps
 * to, and the field initializer is the value it holds when the key is absent. TeamTools builds one
 * instance in onEnable and hands it out through getTeamToolsConfig(). The getters only return
 * field values, with no parsing or placeholder substitution here.
 */
package de.sellelia.teamtools;

import java.io.File;

import net.cubespace.Yamler.Config.Comment;
import net.cubespace.Yamler.Config.Config;
import net.cubespace.Yamler.Config.InvalidConfigurationException;
import net.cubespace.Yamler.Config.Path;

public class TeamToolsConfig extends Config {

	/**
	 * The header and file must be set before init so the loader knows where to read. Then init,
	 * reload and save run in that order. An InvalidConfigurationException is only printed, so the
	 * object is still built and callers go on with whatever values the fields hold.
	 */
	public TeamToolsConfig(TeamTools tt) {
		CONFIG_HEADER = new String[] { "System coded by ExampleDev" };
		CONFIG_FILE = new File(tt.getDataFolder(), "config.yml");
		try {
			init();
			reload();
			save();
		} catch (InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Username and password are plain strings in the YAML file, passed unchanged to MySQL by
	 * TeamTools.connectMySQL.
	 */
	@Path("MySQL.Username")
	private String MySQL_Username = "Username";

	public String getUserName() {
		return MySQL_Username;
	}

	@Path("MySQL.Password")
	private String MySQL_Password = "Password";

	public String getPassword() {
		return MySQL_Password;
	}

	@Path("MySQL.Database")
	private String MySQL_Database = "Database";

	public String getMySQL_Database() {
		return MySQL_Database;
	}

	@Path("MySQL.Host")
	private String MySQL_Host = "Host";

	public String getMySQL_Host() {
		return MySQL_Host;
	}

	@Comment("Default: 3306")
	@Path("MySQL.Port")
	private String MySQL_Port = "3306";

	public String getMySQL_Port() {
		return MySQL_Port;
	}

	@Comment("Fallback/Lobby-Server")
	@Path("Server.Lobby")
	private String Server_LOBBY = "lobby";

	public String getServer_LOBBY() {
		return Server_LOBBY;
	}

	@Comment("ServerList MOTD")
	@Path("MOTD.Line1")
	private String MOTD_1 = "&4Plugin by ExampleDev";

	public String getMOTD_1() {
		return MOTD_1;
	}

	@Path("MOTD.Line2")
	private String MOTD_2 = "&9Thank you for using <3";

	public String getMOTD_2() {
		return MOTD_2;
	}

	@Path("BanLayout.Line1")
	private String BAN_1 = "&cDu wurdest für &e%time% &cvom Netzwerk gebannt&8!";

	public String getBAN_1() {
		return BAN_1;
	}

	@Path("BanLayout.Line2")
	private String BAN_2 = "&7Grund&8: &e%reason%";

	public String getBAN_2() {
		return BAN_2;
	}

	@Path("BanLayout.Line3")
	private String BAN_3 = "";

	public String getBAN_3() {
		return BAN_3;
	}

	@Path("BanLayout.Line4")
	private String BAN_4 = "&7Verbleibende Zeit&8: &e%remaining%";

	public String getBAN_4() {
		return BAN_4;
	}

	@Path("BanLayout.Line5")
	private String BAN_5 = "";

	public String getBAN_5() {
		return BAN_5;
	}

	@Path("BanLayout.Line6")
	private String BAN_6 = "&aErstelle einen &eEntbannungsantrag&a.";

	public String getBAN_6() {
		return BAN_6;
	}

	@Comment("Bei einem Permanenten Ban:")
	@Path("BanLayout.Line1_perm")
	private String BAN_1_perm = "&cDu wurdest &4PERMANENT &cvom Netzwerk gebannt&8!";

	public String getBAN_1_perm() {
		return BAN_1_perm;
	}

	@Path("BanLayout.Line2_perm")
	private String BAN_2_perm = "&7Grund&8: &e%reason%";

	public String getBAN_2_perm() {
		return BAN_2_perm;
	}

	@Path("BanLayout.Line3_perm")
	private String BAN_3_perm = "";

	public String getBAN_3_perm() {
		return BAN_3_perm;
	}

	@Path("BanLayout.Line4_perm")
	private String BAN_4_perm = "&7Verbleibende Zeit&8: &e%remaining%";

	public String getBAN_4_perm() {
		return BAN_4_perm;
	}

	@Path("BanLayout.Line5_perm")
	private String BAN_5_perm = "";

	public String getBAN_5_perm() {
		return BAN_5_perm;
	}

	@Path("BanLayout.Line6_perm")
	private String BAN_6_perm = "&aErstelle einen &eEntbannungsantrag&a.";

	public String getBAN_6_perm() {
		return BAN_6_perm;
	}

	@Path("ChatFormat.Admin")
	private String Chat_Admin = "%name%&8: &r%message%";

	public String getChat_Admin() {
		return Chat_Admin;
	}

	@Path("ChatFormat.Content")
	private String Chat_Content = "%name%&8: &r%message%";

	public String getChat_Content() {
		return Chat_Content;
	}

	@Path("ChatFormat.SrMod")
	private String Chat_SrMod = "%name%&8: &r%message%";

	public String getChat_SrMod() {
		return Chat_SrMod;
	}

	@Path("ChatFormat.Mod")
	private String Chat_Mod = "%name%&8: &r%message%";

	public String getChat_Mod() {
		return Chat_Mod;
	}

	@Path("ChatFormat.Dev")
	private String Chat_Dev = "%name%&8: &r%message%";

	public String getChat_Dev() {
		return Chat_Dev;
	}

	@Path("ChatFormat.Sup")
	private String Chat_Sup = "%name%&8: &r%message%";

	public String getChat_Sup() {
		return Chat_Sup;
	}

	@Path("ChatFormat.Youtuber")
	private String Chat_Youtuber = "%name%&8: &r%message%";

	public String getChat_Youtuber() {
		return Chat_Youtuber;
	}

	@Path("ChatFormat.Premium")
	private String Chat_Premium = "%name%&8: &r%message%";

	public String getChat_Premium() {
		return Chat_Premium;
	}

	@Path("ChatFormat.Member")
	private String Chat_Member = "%name%&8: &r%message%";

	public String getChat_Member() {
		return Chat_Member;
	}

	@Comment("Use %server% to display the name from the server where the player is")
	@Path("TabList.Header")
	private String Tablist_Header = "&7Current server&8: &6%server%";

	public String getTablist_Header() {
		return Tablist_Header;
	}

	@Path("TabList.Footer")
	private String TabList_Footer = "&cThis is your GameNetwork!";

	public String getTabList_Footer() {
		return TabList_Footer;
	}

	@Path("Wartung.Enabled")
	private boolean wartung = false;

	public boolean isWartung() {
		return wartung;
	}

	@Path("Wartung.Message")
	private String msg = "&cDu kannst das Netzwerk derzeit nicht betreten.";

	public String getMsg() {
		return msg;
	}
}
