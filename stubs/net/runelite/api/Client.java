// Stand-in for the host game client: the game state the plug-in reads and the world the bot API reads and acts on.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public class Client {
    private int tickCount;
    private int gameCycle;
    private GameState gameState = GameState.LOGGED_IN;
    private boolean inInstancedRegion;
    private int[] mapRegions = new int[0];
    private Player localPlayer = new Player("Player", new WorldPoint(0, 0, 0));
    private int specEnergy = 100;
    private boolean specEnabled;
    private int missingHealth;
    private boolean poisoned;
    private WorldPoint destination;
    private final List<GraphicsObject> graphicsObjectList = new ArrayList<>();
    private final List<NPC> npcs = new ArrayList<>();
    private final List<Item> inventory = new ArrayList<>();
    private final Map<EquipmentInventorySlot, Item> equipment = new EnumMap<>(EquipmentInventorySlot.class);
    private final List<TileItem> tileItems = new ArrayList<>();
    private final List<TileObject> tileObjects = new ArrayList<>();
    private final Set<Prayer> enabledPrayers = EnumSet.noneOf(Prayer.class);
    private final List<Prayer> prayerClicks = new ArrayList<>();
    private final List<Action> actions = new ArrayList<>();

    public Deque<GraphicsObject> getGraphicsObjects() {
        return graphicsObjectList::iterator;
    }

    public void act(String kind, Object target, String option) {
        actions.add(new Action(tickCount, kind, target, option));
    }

    /**
     * One game tick: the count and cycle advance, the local player reaches the tile walking set,
     * and the prayer clicks made during the tick apply in order.
     */
    public void tick() {
        tickCount++;
        gameCycle += 30;
        if (destination != null) {
            localPlayer.setWorldLocation(destination);
            destination = null;
        }
        for (Prayer prayer : prayerClicks) {
            if (!enabledPrayers.remove(prayer)) {
                enabledPrayers.add(prayer);
            }
        }
        prayerClicks.clear();
    }

    public record Action(int tick, String kind, Object target, String option) {
    }
}
