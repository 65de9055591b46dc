// Stand-in for the host client's Widget: an interface component, known by its WidgetInfo.
package net.runelite.api.widgets;

public record Widget(WidgetInfo info) {
}
