// Stand-in for the bot API's Movement: the local player walks to the tile at the next tick.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Movement {
    public static void setDestination(WorldPoint destination) {
        Static.getClient().act("walk", destination, null);
        Static.getClient().setDestination(destination);
    }

    public static void walkTo(WorldPoint destination) {
        setDestination(destination);
    }
}
