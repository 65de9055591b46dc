// Stand-in for the bot API's interactable things (NPCs, players, items, ground items, objects): a name, an id, a tile and actions.
package net.unethicalite.api;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

@Getter
@Setter
public abstract class Interactable {
    private int id;
    private String name;
    private WorldPoint worldLocation;
    private String[] actions;

    protected Interactable(int id, String name, WorldPoint worldLocation, String... actions) {
        this.id = id;
        this.name = name;
        this.worldLocation = worldLocation;
        this.actions = actions;
    }

    public boolean hasAction(String... names) {
        return Arrays.stream(names).anyMatch(Arrays.asList(actions)::contains);
    }

    /**
     * Takes the first of the options that this has, else the first option.
     */
    public void interact(String... options) {
        String option = Arrays.stream(options).filter(o -> hasAction(o)).findFirst().orElse(options[0]);
        Static.getClient().act("interact", this, option);
    }

    public static <T extends Interactable> T nearest(List<T> all, Predicate<? super T> filter) {
        WorldPoint from = Players.getLocal().getWorldLocation();
        return all.stream().filter(filter).min(Comparator.comparingInt(t -> t.getWorldLocation().distanceTo(from))).orElse(null);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + name;
    }
}
