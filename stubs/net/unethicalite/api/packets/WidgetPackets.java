// Stand-in for the bot API's WidgetPackets: a click on a prayer's widget toggles it at the next tick.
package net.unethicalite.api.packets;

import net.runelite.api.Client;
import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.client.Static;

public class WidgetPackets {
    public static void widgetFirstOption(Widget widget) {
        Client client = Static.getClient();
        client.act("widget", widget, null);
        for (Prayer prayer : Prayer.values()) {
            if (prayer.getWidgetInfo().equals(widget.info())) {
                client.getPrayerClicks().add(prayer);
            }
        }
    }
}
