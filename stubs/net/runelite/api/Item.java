// Stand-in for an inventory or equipment item of the host client and its bot API.
package net.runelite.api;

import lombok.Getter;

import net.unethicalite.api.Interactable;

@Getter
public class Item extends Interactable {
    private final int quantity;

    public Item(int id, String name, int quantity, String... actions) {
        super(id, name, null, actions);
        this.quantity = quantity;
    }
}
