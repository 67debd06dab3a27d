/*
 * Keeps one static list of proxy players who receive notifications, and sends text components to
 * each of them; every method reads or changes that same shared list.
 */
package de.sellelia.teamtools.notify;

import java.util.ArrayList;

import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;

public class Notify {

    /**
     * Each player appears at most once here, because both add paths check contains first.
     */
    private static ArrayList<ProxiedPlayer> notify = new ArrayList<ProxiedPlayer>();

    public static ArrayList<ProxiedPlayer> getNotify(){
        return notify;
    }
    public static boolean isNotify(ProxiedPlayer p ){
        if(notify.contains(p)){
            return true;
        }
        return false;
    }
    /**
     * Toggles membership: a listed player is removed, and an unlisted one is added.
     */
    public static void schwitchNotify(ProxiedPlayer p){
        if(notify.contains(p)){
            notify.remove(p);
        } else {
            notify.add(p);
        }
    }
    public static void sendMessage(TextComponent textComponent) {
        for (ProxiedPlayer p : notify) {
            p.sendMessage(textComponent);
        }
    }
    /**
     * Unlike the toggle, this never removes anyone, so repeated calls have no further effect.
     */
    public static void addNotify(ProxiedPlayer p) {
        if(!notify.contains(p)) {
            notify.add(p);
        }
    }

}
