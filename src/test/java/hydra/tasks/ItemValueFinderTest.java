package hydra.tasks;

import static hydra.tasks.PluginHost.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import net.runelite.api.Item;
import net.runelite.api.TileItem;

import org.junit.After;
import org.junit.Test;

public class ItemValueFinderTest {
    private final PluginHost host = new PluginHost().inLair(40, 50);
    private final ItemValueFinder finder = host.plugin.getInjector().getInstance(ItemValueFinder.class);
    private final Map<String, Integer> values = table();

    public ItemValueFinderTest() throws Exception {
    }

    @After
    public void clearTable() {
        values.clear();
    }

    @Test
    public void computesOverTheValueTable() {
        values.put("Coins", 1);
        values.put("Shark", 900);
        values.put("Rune", 200);
        values.put("Ring", 5000);
        Item coins = new Item(995, "Coins", 500);
        Item shark = new Item(385, "Shark", 1);
        host.client.getInventory().add(shark);
        host.client.getInventory().add(new Item(1, "Rock", 1));
        host.client.getInventory().add(coins);
        assertEquals(coins, finder.findLowestValueItem().orElseThrow());

        TileItem ring = new TileItem(1643, "Ring", 1, false, tile(41, 50));
        TileItem farRunes = new TileItem(560, "Rune", 30, true, tile(48, 50));
        TileItem nearRunes = new TileItem(560, "Rune", 30, true, tile(44, 50));
        TileItem rock = new TileItem(1, "Rock", 1000, false, tile(40, 50));
        host.client.getTileItems().addAll(List.of(ring, farRunes, nearRunes, rock));
        assertTrue(finder.isMoreValuable(shark, ring));
        assertFalse(finder.isMoreValuable(coins, new TileItem(995, "Coins", 400, true, tile(40, 50))));
        assertEquals(nearRunes, finder.findMostValuableGroundItem().orElseThrow());
        assertFalse(finder.findBestGroundItem().isPresent());
        host.client.getInventory().add(new Item(560, "Rune", 1));
        assertEquals(nearRunes, finder.findBestGroundItem().orElseThrow());
        assertEquals(5000, finder.getItemValue(ring));
        assertEquals(0, finder.getItemValue(rock));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Integer> table() throws Exception {
        Field field = ItemValueFinder.class.getDeclaredField("itemValues");
        field.setAccessible(true);
        return (Map<String, Integer>) field.get(null);
    }
}
