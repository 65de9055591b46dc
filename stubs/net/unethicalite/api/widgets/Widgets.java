// Stand-in for the bot API's Widgets: every widget asked for is loaded.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;

public class Widgets {
    public static Widget get(WidgetInfo info) {
        return new Widget(info);
    }
}
