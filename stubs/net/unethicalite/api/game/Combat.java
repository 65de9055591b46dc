// Stand-in for the bot API's Combat: the local player's health, poison and special attack.
package net.unethicalite.api.game;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

public class Combat {
    public static int getSpecEnergy() {
        return Static.getClient().getSpecEnergy();
    }

    public static int getMissingHealth() {
        return Static.getClient().getMissingHealth();
    }

    public static boolean isPoisoned() {
        return Static.getClient().isPoisoned();
    }

    public static boolean isSpecEnabled() {
        return Static.getClient().isSpecEnabled();
    }

    public static void toggleSpec() {
        Client client = Static.getClient();
        client.act("toggle special attack", null, null);
        client.setSpecEnabled(!client.isSpecEnabled());
    }
}
