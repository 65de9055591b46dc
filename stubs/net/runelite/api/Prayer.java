// Stand-in for the host client's prayers, each with the widget that toggles it.
package net.runelite.api;

import net.runelite.api.widgets.WidgetInfo;

public enum Prayer {
    PROTECT_ITEM,
    PROTECT_FROM_MAGIC,
    PROTECT_FROM_MISSILES,
    EAGLE_EYE,
    RIGOUR;

    private static final int PRAYER_BOOK = 541;

    public WidgetInfo getWidgetInfo() {
        return new WidgetInfo(PRAYER_BOOK, ordinal());
    }
}
