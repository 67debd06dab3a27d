// Stand-in for the BungeeCord proxy, which is not served here. It loads the plug-ins of a folder
// with the API's own PluginManager, as BungeeCord does, plays players, servers and the console from
// input lines and prints every message that they receive after the receiver's name. It starts the
// stand-in web APIs (WebApi) before the plug-ins load and points them there.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.logging.Logger;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.PendingConnection;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.event.LoginEvent;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.event.PreLoginEvent;
import net.md_5.bungee.api.event.ProxyPingEvent;
import net.md_5.bungee.api.event.ServerConnectedEvent;
import net.md_5.bungee.api.event.ServerKickEvent;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;

public class StandInProxy extends ProxyServer {

	/** Every line printed, for the tests to read. */
	public final List<String> printed = new CopyOnWriteArrayList<>();
	public final WebApi webApi = new WebApi();
	private final Logger logger = Logger.getLogger("StandInProxy");
	private final File pluginsFolder;
	private final Map<String, ServerInfo> servers = new LinkedHashMap<>();
	/** Online players by their lowercased name. */
	private final Map<String, ProxiedPlayer> players = new LinkedHashMap<>();
	private final CommandSender console = fake(CommandSender.class, (method, args) -> method.equals("getName") ? "CONSOLE"
			: method.equals("hasPermission") ? true : method.startsWith("sendMessage") ? print("CONSOLE", args) : unsupported(method));
	private final PluginManager pluginManager;
	private boolean stopped;

	public static void main(String[] args) throws IOException {
		StandInProxy proxy = new StandInProxy(new File("plugins"), args.length > 0 ? args : new String[] { "lobby", "game" });
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; !proxy.stopped && (line = in.readLine()) != null;) {
			try {
				proxy.handle(line);
			} catch (RuntimeException e) {
				proxy.print("proxy", "cannot play '" + line + "': " + e);
			}
		}
		proxy.stop();
		System.exit(0);
	}

	/** Names the servers, each with its own loopback address and port, and loads the plug-ins. */
	public StandInProxy(File pluginsFolder, String... serverNames) throws IOException {
		this.pluginsFolder = pluginsFolder;
		for (int i = 0; i < serverNames.length; i++) {
			String name = serverNames[i];
			InetSocketAddress address = new InetSocketAddress("127.0.0." + (i + 1), 25566 + i);
			servers.put(name, fake(ServerInfo.class, (method, args) -> method.equals("getName") ? name
					: method.equals("getAddress") || method.equals("getSocketAddress") ? address : unsupported(method)));
		}
		setInstance(this);
		pluginManager = new PluginManager(this);
		webApi.addResource("29364", "1.1");
		System.setProperty("teamtools.mojang", webApi.url());
		System.setProperty("teamtools.update", webApi.url() + "/api/general.php");
		pluginManager.detectPlugins(pluginsFolder);
		pluginManager.loadPlugins();
		pluginManager.enablePlugins();
	}

	/** Plays one input line. */
	public void handle(String line) {
		String[] words = line.trim().split(" +");
		int colon = line.indexOf(": ");
		if (colon > 0 && !line.substring(0, colon).contains(" ")) {
			chat(getPlayer(line.substring(0, colon)), line.substring(colon + 2));
		} else if (words[0].equals("join")) {
			join(words[1], words[2], Arrays.asList(words).subList(3, words.length));
		} else if (words[0].equals("serverkick")) {
			kick(getPlayer(words[1]), line.trim().split(" +", 3)[2]);
		} else if (words[0].equals("ping")) {
			ServerPing ping = new ServerPing(new ServerPing.Protocol("StandInProxy", 767),
					new ServerPing.Players(100, players.size(), null), new TextComponent("Another Bungee server"), null);
			PendingConnection connection = fake(PendingConnection.class, (method, args) -> unsupported(method));
			print("ping", pluginManager.callEvent(new ProxyPingEvent(connection, ping, (result, error) -> {})).getResponse()
					.getDescriptionComponent());
		} else if (words[0].equals("quit")) {
			print(words[1] + " left", "quit");
			quit(getPlayer(words[1]));
		} else if (words[0].equals("stop")) {
			stop();
		} else {
			print("proxy", "unknown input: " + line);
		}
	}

	private void join(String name, String server, List<String> permissions) {
		UUID uuid = webApi.addAccount(name);
		PendingConnection connection = fake(PendingConnection.class, (method, args) -> method.equals("getName") ? name
				: method.equals("getUniqueId") ? uuid : unsupported(method));
		PreLoginEvent preLogin = pluginManager.callEvent(new PreLoginEvent(connection, (result, error) -> {}));
		if (preLogin.isCancelled()) {
			print(name + " refused", preLogin.getReason());
			return;
		}
		LoginEvent login = pluginManager.callEvent(new LoginEvent(connection, (result, error) -> {}));
		if (login.isCancelled()) {
			print(name + " refused", login.getReason());
			return;
		}
		Player player = new Player(name, uuid, new HashSet<>(permissions));
		players.put(name.toLowerCase(), player.self);
		print(name + " joined", "ping " + player.ping + " ms");
		pluginManager.callEvent(new PostLoginEvent(player.self, servers.get(server), (result, error) -> {}));
		player.self.connect(servers.get(server));
	}

	private void chat(ProxiedPlayer player, String text) {
		if (pluginManager.callEvent(new ChatEvent(player, player.getServer(), text)).isCancelled()) {
			return;
		}
		if (!text.startsWith("/") || !pluginManager.dispatchCommand(player, text.substring(1))) {
			print(player.getName() + " -> " + player.getServer().getInfo().getName(), text);
		}
	}

	private void kick(ProxiedPlayer player, String reason) {
		ServerKickEvent kick = pluginManager.callEvent(new ServerKickEvent(player, player.getServer().getInfo(),
				new TextComponent(reason), null, ServerKickEvent.State.CONNECTED));
		if (kick.isCancelled() && kick.getCancelServer() != null) {
			player.connect(kick.getCancelServer());
		} else {
			player.disconnect(kick.getReason());
		}
	}

	private void quit(ProxiedPlayer player) {
		players.values().remove(player);
		pluginManager.callEvent(new PlayerDisconnectEvent(player));
	}

	/** A player: the permissions it was given, the server it is on and a ping drawn at join. */
	private class Player implements BiFunction<String, Object[], Object> {

		final String name;
		final UUID uuid;
		final Set<String> permissions;
		/**
		 * A random value from 1 to 150, drawn once per join and never updated, whereas BungeeCord
		 * measures a player's ping from keep-alive replies.
		 */
		final int ping = 1 + new Random().nextInt(150);
		final ProxiedPlayer self = fake(ProxiedPlayer.class, this);
		ServerInfo server;

		Player(String name, UUID uuid, Set<String> permissions) {
			this.name = name;
			this.uuid = uuid;
			this.permissions = permissions;
		}

		@Override
		public Object apply(String method, Object[] args) {
			switch (method) {
			case "getName":
			case "getDisplayName":
				return name;
			case "getUniqueId":
				return uuid;
			case "hasPermission":
				// Only the permissions named on the join line count, whereas BungeeCord also
				// grants those of the groups its config gives the player.
				return permissions.contains(args[0]);
			case "getPing":
				return ping;
			case "isConnected":
				return players.containsValue(self);
			case "sendMessage":
				return print(name, args);
			case "setTabHeader":
				return print(name + " tab", text(args[0]) + " / " + text(args[1]));
			case "disconnect":
				print(name + " disconnected", args);
				quit(self);
				return null;
			case "connect":
				// The server is set at once and only ServerConnectedEvent is fired; BungeeCord
				// first fires the cancellable ServerConnectEvent, which plug-ins here never see.
				server = (ServerInfo) args[0];
				print(name + " connected", server.getName());
				pluginManager.callEvent(new ServerConnectedEvent(self, self.getServer()));
				return null;
			case "getServer":
				ServerInfo info = server;
				return fake(Server.class, (serverMethod, serverArgs) -> serverMethod.equals("getInfo") ? info
						: serverMethod.equals("getAddress") ? info.getAddress() : unsupported(serverMethod));
			default:
				return unsupported(method);
			}
		}
	}

	/** Prints a message after its receiver: the last of a call's arguments, or one component. */
	private Object print(String receiver, Object message) {
		String line = receiver + ": " + text(message instanceof Object[] ? ((Object[]) message)[((Object[]) message).length - 1] : message);
		printed.add(line);
		System.out.println(line);
		return null;
	}

	private static String text(Object message) {
		return message instanceof BaseComponent[] ? BaseComponent.toPlainText((BaseComponent[]) message)
				: message instanceof BaseComponent ? ((BaseComponent) message).toPlainText() : String.valueOf(message);
	}

	/** An object of an API interface whose calls the answer plays; equality is identity. */
	@SuppressWarnings("unchecked")
	private static <T> T fake(Class<T> type, BiFunction<String, Object[], Object> answer) {
		return (T) Proxy.newProxyInstance(StandInProxy.class.getClassLoader(), new Class<?>[] { type }, (self, method, args) -> {
			switch (method.getName()) {
			case "equals":
				return self == args[0];
			case "hashCode":
				return System.identityHashCode(self);
			case "toString":
				return type.getSimpleName();
			default:
				return answer.apply(method.getName(), args == null ? new Object[0] : args);
			}
		});
	}

	private static Object unsupported(String method) {
		throw new UnsupportedOperationException(method + " is not played by the stand-in proxy");
	}

	public boolean isStopped() {
		return stopped;
	}

	@Override
	public void stop(String reason) {
		// Runs in the calling thread and leaves the JVM up, whereas BungeeCord shuts down on a
		// thread of its own and then exits the process.
		if (stopped) {
			return;
		}
		stopped = true;
		for (ProxiedPlayer player : getPlayers()) {
			player.disconnect(new TextComponent(reason));
		}
		for (Plugin plugin : pluginManager.getPlugins()) {
			plugin.onDisable();
			print("proxy", "Disabled plugin " + plugin.getDescription().getName());
		}
		webApi.stop();
	}

	@Override
	public void stop() {
		// A fixed reason, where BungeeCord takes the restart text from its translations.
		stop("Proxy wird neu gestartet.");
	}

	@Override
	public String getName() {
		// Always StandInProxy, where BungeeCord returns BungeeCord.
		return "StandInProxy";
	}

	@Override
	public String getVersion() {
		// Always 1.0, where BungeeCord reports its build version.
		return "1.0";
	}

	@Override
	public String getTranslation(String name, Object... args) {
		// Gives back the key and ignores the arguments, whereas BungeeCord looks the key up in its
		// message bundle and formats the arguments into it.
		return name;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	@Override
	public Collection<ProxiedPlayer> getPlayers() {
		return new ArrayList<>(players.values());
	}

	@Override
	public ProxiedPlayer getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	@Override
	public ProxiedPlayer getPlayer(UUID uuid) {
		return players.values().stream().filter(player -> player.getUniqueId().equals(uuid)).findFirst().orElse(null);
	}

	@Override
	public Map<String, ServerInfo> getServers() {
		return Collections.unmodifiableMap(servers);
	}

	@Override
	public ServerInfo getServerInfo(String name) {
		return servers.get(name);
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public CommandSender getConsole() {
		return console;
	}

	@Override
	public File getPluginsFolder() {
		return pluginsFolder;
	}

	@Override
	public int getOnlineCount() {
		return players.size();
	}

	@Override
	public void broadcast(String message) {
		broadcast(new TextComponent(message));
	}

	@Override
	public void broadcast(BaseComponent... message) {
		console.sendMessage(message);
		for (ProxiedPlayer player : getPlayers()) {
			player.sendMessage(message);
		}
	}

	@Override
	public void broadcast(BaseComponent message) {
		broadcast(new BaseComponent[] { message });
	}

	@Override
	public Collection<String> getDisabledCommands() {
		// Always empty, whereas BungeeCord lists the commands disabled in its config.
		return Collections.emptyList();
	}

	/** Only that no commands are logged. */
	@Override
	public ProxyConfig getConfig() {
		// Every getter but isLogCommands throws here, while BungeeCord answers each from its
		// config.
		return fake(ProxyConfig.class, (method, args) -> method.equals("isLogCommands") ? false : unsupported(method));
	}

	// What follows is not played by the stand-in.

	@Override
	public ConfigurationAdapter getConfigurationAdapter() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setConfigurationAdapter(ConfigurationAdapter adapter) {
		throw new UnsupportedOperationException();
	}

	@Override
	public ReconnectHandler getReconnectHandler() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setReconnectHandler(ReconnectHandler handler) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void registerChannel(String channel) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void unregisterChannel(String channel) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Collection<String> getChannels() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getGameVersion() {
		throw new UnsupportedOperationException();
	}

	@Override
	public int getProtocolVersion() {
		throw new UnsupportedOperationException();
	}

	@Override
	public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) {
		throw new UnsupportedOperationException();
	}

	@Override
	public ServerInfo constructServerInfo(String name, java.net.SocketAddress address, String motd, boolean restricted) {
		throw new UnsupportedOperationException();
	}

	@Override
	public TaskScheduler getScheduler() {
		// Throws, so a plug-in that schedules tasks fails here, while BungeeCord returns its
		// scheduler.
		throw new UnsupportedOperationException();
	}

	@Override
	public Collection<ProxiedPlayer> matchPlayer(String partialName) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Title createTitle() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Unsafe unsafe() {
		throw new UnsupportedOperationException();
	}
}
