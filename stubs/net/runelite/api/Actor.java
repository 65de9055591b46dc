// Stand-in for the host client's Actor: a moving, animating being in the scene.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Interactable;

@Getter
@Setter
public abstract class Actor extends Interactable {
    private int animation = -1;
    private String overheadText;
    private Actor interacting;
    private boolean moving;
    private boolean dead;

    protected Actor(int id, String name, WorldPoint location, String... actions) {
        super(id, name, location, actions);
    }
}
