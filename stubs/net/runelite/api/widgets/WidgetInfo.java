// Stand-in for the host client's WidgetInfo: the group and child id of a widget.
package net.runelite.api.widgets;

public record WidgetInfo(int groupId, int childId) {
}
