// Stand-in for the bot API's Prayers: reads the enabled prayers; a toggle applies at the next tick.
package net.unethicalite.api.widgets;

import net.runelite.api.Client;
import net.runelite.api.Prayer;
import net.unethicalite.client.Static;

public class Prayers {
    public static boolean isEnabled(Prayer prayer) {
        return Static.getClient().getEnabledPrayers().contains(prayer);
    }

    public static boolean anyActive() {
        return !Static.getClient().getEnabledPrayers().isEmpty();
    }

    public static void toggle(Prayer prayer) {
        Client client = Static.getClient();
        client.act("toggle prayer", prayer, null);
        client.getPrayerClicks().add(prayer);
    }

    public static void disableAll() {
        Static.getClient().getEnabledPrayers().forEach(Prayers::toggle);
    }
}
