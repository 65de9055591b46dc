// Stand-in for the host's OverlayUtil: draws tile polygons and text over actors.
package net.runelite.client.ui.overlay;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

import net.runelite.api.Actor;
import net.runelite.api.Perspective;
import net.runelite.api.coords.LocalPoint;
import net.unethicalite.api.coords.RegionPoint;

public class OverlayUtil {
    public static void renderPolygon(Graphics2D graphics, Shape polygon, Color color) {
        graphics.setColor(color);
        graphics.fill(polygon);
    }

    public static void renderActorOverlay(Graphics2D graphics, Actor actor, String text, Color color) {
        RegionPoint location = RegionPoint.fromWorld(actor.getWorldLocation());
        Rectangle tile = Perspective.getCanvasTilePoly(null, new LocalPoint(location.getX() * Perspective.LOCAL_TILE_SIZE,
                location.getY() * Perspective.LOCAL_TILE_SIZE)).getBounds();
        graphics.setColor(color);
        graphics.drawString(text, tile.x, tile.y);
    }
}
