// Stand-in for the host client's GraphicsObject (a spot animation in the scene).
package net.runelite.api;

import lombok.Value;

@Value
public class GraphicsObject {
    int id;
}
