// Stand-in for an item lying on the ground, as the host client and its bot API give it.
package net.runelite.api;

import lombok.Getter;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Interactable;

@Getter
public class TileItem extends Interactable {
    private final int quantity;
    private final boolean stackable;

    public TileItem(int id, String name, int quantity, boolean stackable, WorldPoint location, String... actions) {
        super(id, name, location, actions);
        this.quantity = quantity;
        this.stackable = stackable;
    }
}
