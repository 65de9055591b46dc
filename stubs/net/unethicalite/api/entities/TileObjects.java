// Stand-in for the bot API's TileObjects: finds the scene's objects.
package net.unethicalite.api.entities;

import java.util.Arrays;

import net.runelite.api.TileObject;
import net.unethicalite.api.Interactable;
import net.unethicalite.client.Static;

public class TileObjects {
    public static TileObject getNearest(String... names) {
        return Interactable.nearest(Static.getClient().getTileObjects(), object -> Arrays.asList(names).contains(object.getName()));
    }
}
