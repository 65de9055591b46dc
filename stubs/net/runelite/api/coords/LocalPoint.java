// Stand-in for the host client's LocalPoint: a position in the loaded scene, 128 units a tile.
package net.runelite.api.coords;

import lombok.Value;

@Value
public class LocalPoint {
    int x;
    int y;
}
