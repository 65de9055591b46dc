// Stand-in for the host client's Perspective: a flat view from above of the local player's region, 8 pixels a tile, north up.
package net.runelite.api;

import java.awt.Polygon;

import net.runelite.api.coords.LocalPoint;

public class Perspective {
    public static final int LOCAL_TILE_SIZE = 128;
    private static final int TILE_PIXELS = 8;

    public static Polygon getCanvasTilePoly(Client client, LocalPoint point) {
        int x = point.getX() / LOCAL_TILE_SIZE * TILE_PIXELS;
        int y = (63 - point.getY() / LOCAL_TILE_SIZE) * TILE_PIXELS;
        return new Polygon(new int[] {x, x + TILE_PIXELS, x + TILE_PIXELS, x},
                new int[] {y, y, y + TILE_PIXELS, y + TILE_PIXELS}, 4);
    }
}
