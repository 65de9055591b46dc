package hydra.tasks;

import static hydra.tasks.PluginHost.hidden;
import static hydra.tasks.PluginHost.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gg.normetro.hydra.SquireAlchemicalHydraConfig.OffensivePrayer;

import java.util.EnumSet;
import java.util.List;

import net.runelite.api.Client.Action;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.unethicalite.api.magic.SpellBook;

import org.junit.Test;

public class TasksTest {
    @Test
    public void enterHydraRoomOpensTheDoorFromOutsideWhenActive() throws Exception {
        PluginHost host = new PluginHost().inLair(30, 50);
        TileObject door = new TileObject(1, hidden(EnterHydraRoomTask.class, "decoded", 0), tile(35, 50));
        host.client.getTileObjects().add(door);
        host.tick();
        assertTrue(host.actions("interact").isEmpty());
        host.activate().tick();
        assertEquals(List.of(new Action(2, "interact", door, hidden(EnterHydraRoomTask.class, "decoded", 1))), host.actions("interact"));
        assertEquals(EnterHydraRoomTask.class, host.currentTask());
        host.client.getLocalPlayer().setWorldLocation(tile(40, 50));
        host.tick();
        assertEquals(1, host.actions("interact").size());
    }

    @Test
    public void prayerTaskFlicksTheProtectionAndOffensivePrayerInTheLair() throws Exception {
        PluginHost host = new PluginHost().inLair(40, 50);
        host.config("offensivePrayer", OffensivePrayer.RIGOUR);
        host.spawnHydra();
        host.client.getEnabledPrayers().add(Prayer.EAGLE_EYE);
        host.tick();
        host.tick();
        EnumSet<Prayer> wanted = EnumSet.of(Prayer.PROTECT_FROM_MAGIC, Prayer.RIGOUR);
        assertEquals(wanted, host.client.getEnabledPrayers());
        int clicks = host.actions("widget").size();
        host.tick();
        assertEquals(wanted, host.client.getEnabledPrayers());
        assertEquals(clicks + 4, host.actions("widget").size());
        for (int i = 0; i < 3; i++) {
            host.hydra().tickNextSpecial();
        }
        host.tick();
        host.tick();
        assertEquals(EnumSet.of(Prayer.RIGOUR), host.client.getEnabledPrayers());

        host.client.setInInstancedRegion(false);
        host.tick();
        host.tick();
        assertTrue(host.client.getEnabledPrayers().isEmpty());
    }

    @Test
    public void attackTaskAttacksTheHydraUnlessBusyOrSwitchedOff() throws Exception {
        PluginHost host = new PluginHost().inLair(40, 50);
        NPC hydra = host.spawnHydra();
        host.tick();
        assertEquals(List.of(new Action(1, "interact", hydra, hidden(HydraAttackTask.class, "strings", 0))), host.actions("interact"));
        assertEquals(HydraAttackTask.class, host.currentTask());

        host.client.getLocalPlayer().setInteracting(hydra);
        host.tick();
        host.client.getLocalPlayer().setInteracting(null);
        host.client.getLocalPlayer().setMoving(true);
        host.tick();
        host.client.getLocalPlayer().setMoving(false);
        host.config("attack", false);
        host.tick();
        assertEquals(1, host.actions("interact").size());
    }

    @Test
    public void blowpipeTaskUsesTheSpecialAndWieldsTheWeaponBack() throws Exception {
        PluginHost host = new PluginHost().inLair(40, 50);
        host.spawnHydra();
        host.client.getEquipment().put(EquipmentInventorySlot.WEAPON, new Item(1, hidden(BlowpipeSpecTask.class, "strings", 2), 1));
        host.client.setMissingHealth(20);
        host.tick();
        assertFalse(host.client.isSpecEnabled());
        host.hydra().setImmunity(false);
        host.tick();
        assertTrue(host.client.isSpecEnabled());
        host.tick();
        assertEquals(1, host.actions("toggle special attack").size());

        Item weapon = new Item(2, hidden(BlowpipeSpecTask.class, "strings", 0), 1);
        host.client.getInventory().add(weapon);
        host.client.setSpecEnergy(40);
        host.tick();
        assertEquals(List.of(new Action(4, "interact", weapon, hidden(BlowpipeSpecTask.class, "strings", 1))), host.actions("interact").subList(3, 4));
    }

    @Test
    public void fireSkipWalksOutOfTheFlamesOnceThePhaseHasRun() throws Exception {
        PluginHost host = new PluginHost().inLair(40, 50);
        NPC hydra = host.spawnHydra();
        host.animate(hydra, HydraPhase.POISON.getAttackAnimationId());
        host.animate(hydra, HydraPhase.LIGHTNING.getAttackAnimationId());
        for (int i = 0; i < 10; i++) {
            host.tick();
        }
        assertTrue(host.actions("walk").isEmpty());
        host.tick();
        assertEquals(tile(43, 46), host.actions("walk").get(0).target());
        assertEquals(FireSkipTask.class, host.currentTask());
        assertFalse(host.hydra().isImmunity());

        hydra.setMoving(true);
        host.tick();
        assertEquals(tile(40, 50), host.actions("walk").get(1).target());
        hydra.setMoving(false);
        host.hydra().setStunTick(host.client.getTickCount() - 7);
        host.tick();
        assertEquals(tile(44, 47), host.actions("walk").get(2).target());

        hydra.setInteracting(host.client.getLocalPlayer());
        host.tick();
        assertEquals(3, host.actions("walk").size());
    }

    @Test
    public void lightningDodgeMovesToTheSafeTileOnTheSpecial() throws Exception {
        PluginHost host = new PluginHost().inLair(40, 50);
        NPC hydra = host.spawnHydra();
        host.animate(hydra, HydraPhase.POISON.getAttackAnimationId());
        host.tick();
        host.animate(hydra, HydraPhase.LIGHTNING.getSpecialAnimationId());
        host.tick();
        assertEquals(List.of(new Action(2, "walk", tile(38, 54), null)), host.actions("walk"));
        assertEquals(LightningDodgeTask.class, host.currentTask());
        assertFalse(host.hydra().isImmunity());
        host.tick();
        assertEquals(HydraState.DONE, host.hydra().getState());

        host.config("attack", false);
        host.hydra().setState(HydraState.MOVING);
        host.client.getLocalPlayer().setWorldLocation(tile(40, 50));
        host.tick();
        assertEquals(1, host.actions("walk").size());
    }

    @Test
    public void poisonCureIsTakenWhenPoisonedAndActive() throws Exception {
        PluginHost host = new PluginHost();
        Item cure = new Item(1, hidden(PoisonCureTask.class, "decoded", 2), 1, hidden(PoisonCureTask.class, "decoded", 1));
        host.client.getInventory().add(cure);
        host.client.setPoisoned(true);
        host.tick();
        host.activate();
        host.client.setPoisoned(false);
        host.tick();
        assertTrue(host.actions("interact").isEmpty());
        host.client.setPoisoned(true);
        host.tick();
        assertEquals(List.of(new Action(3, "interact", cure, hidden(PoisonCureTask.class, "decoded", 0))), host.actions("interact"));
        assertEquals(PoisonCureTask.class, host.currentTask());
    }

    @Test
    public void bonesAreBuriedInTheLairBetweenKills() throws Exception {
        PluginHost host = new PluginHost().inLair(40, 50);
        Item bones = new Item(526, "Bones", 1, hidden(BoneBuryingTask.class, "actions", 1));
        host.client.getInventory().add(bones);
        NPC hydra = host.spawnHydra();
        host.tick();
        host.kill(hydra);
        host.tick();
        assertEquals(List.of(new Action(2, "interact", bones, hidden(BoneBuryingTask.class, "actions", 0))),
                host.actions("interact").subList(1, 2));
        host.config("bury", false);
        host.tick();
        assertEquals(2, host.actions("interact").size());
    }

    @Test
    public void teleportOutTakesTheLootOrLeavesAndBlocksTheTasksBelow() throws Exception {
        PluginHost host = new PluginHost().inLair(40, 50).activate();
        NPC hydra = host.spawnHydra();
        host.client.setMissingHealth(40);
        host.tick();
        assertTrue(host.actions("cast").isEmpty());

        host.client.setMissingHealth(41);
        TileItem loot = new TileItem(3, "Loot", 1, false, tile(45, 50));
        host.client.getTileItems().add(loot);
        host.tick();
        assertEquals(List.of(new Action(2, "interact", loot, hidden(TeleportOut.class, "strings", 0))), host.actions("interact").subList(1, 2));
        host.client.getTileItems().clear();
        host.tick();
        assertEquals(List.of(new Action(3, "cast", SpellBook.Standard.TELEPORT_TO_HOUSE, null)), host.actions("cast"));
        assertEquals(TeleportOut.class, host.currentTask());
        assertEquals(2, host.actions("interact").size());
        assertTrue(host.actions("widget").stream().anyMatch(action -> action.tick() == 3));

        host.client.setMissingHealth(0);
        host.client.setPoisoned(true);
        host.tick();
        host.client.setPoisoned(false);
        host.plugin.setTeleport(true);
        host.tick();
        assertEquals(3, host.actions("cast").size());
        hydra.setDead(true);
        host.tick();
        assertEquals(3, host.actions("cast").size());
    }

    @Test
    public void walkToStartGoesBackToThePoisonTileAfterAKill() throws Exception {
        PluginHost host = new PluginHost().inLair(40, 50).activate();
        NPC hydra = host.spawnHydra();
        host.tick();
        host.kill(hydra);
        host.tick();
        host.tick();
        host.tick();
        assertEquals(List.of(new Action(2, "walk", tile(43, 53), null)), host.actions("walk"));
        assertEquals(tile(43, 53), host.client.getLocalPlayer().getWorldLocation());
        assertNull(host.currentTask());

        host.client.getLocalPlayer().setWorldLocation(tile(40, 50));
        host.client.getTileItems().add(new TileItem(3, "Loot", 1, false, tile(45, 50)));
        host.client.setTickCount(20);
        host.tick();
        assertEquals(1, host.actions("walk").size());
    }
}
