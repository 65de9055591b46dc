// Stand-in for the bot API's RegionPoint: a tile given by its place inside a 64 by 64 region.
package net.unethicalite.api.coords;

import lombok.Value;

import net.runelite.api.coords.WorldPoint;

@Value
public class RegionPoint {
    int x;
    int y;
    int plane;
    int regionId;

    public WorldPoint toWorld() {
        return new WorldPoint(((regionId >> 8) << 6) + x, ((regionId & 0xFF) << 6) + y, plane);
    }

    public static RegionPoint fromWorld(WorldPoint point) {
        return new RegionPoint(point.getX() & 63, point.getY() & 63, point.getPlane(), point.getRegionID());
    }
}
