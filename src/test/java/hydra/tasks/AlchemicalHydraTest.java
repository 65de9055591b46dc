package hydra.tasks;

import static hydra.tasks.PluginHost.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;

import org.junit.Test;

public class AlchemicalHydraTest {
    private final PluginHost host = new PluginHost().inLair(40, 50);
    private final NPC npc = host.spawnHydra();
    private final AlchemicalHydra hydra = host.hydra();

    public AlchemicalHydraTest() throws Exception {
    }

    @Test
    public void styleFlipsEveryThirdAttackAndEveryAttackOnceEnraged() {
        hydra.advanceAttack();
        hydra.advanceAttack();
        assertEquals(AttackStyle.MAGIC, hydra.getAttackStyle());
        hydra.advanceAttack();
        assertEquals(AttackStyle.RANGED, hydra.getAttackStyle());
        hydra.performAttack();
        assertEquals(AttackStyle.MAGIC, hydra.getAttackStyle());
        assertEquals(4, hydra.getAttacks());

        hydra.setPhase(HydraPhase.ENRAGED);
        assertEquals(AttackStyle.RANGED, hydra.getAttackStyle());
        assertEquals(0, hydra.getAttacks());
        hydra.advanceAttack();
        assertEquals(AttackStyle.MAGIC, hydra.getAttackStyle());
        hydra.performAttack();
        assertEquals(AttackStyle.MAGIC, hydra.getAttackStyle());
        assertTrue(hydra.hasAttacked());
    }

    @Test
    public void suggestsThePrayerOfTheStyleAndForeseesTheNextAttack() {
        assertEquals(Prayer.PROTECT_FROM_MAGIC, hydra.getPrayer());
        assertEquals(AttackStyle.MAGIC, hydra.getNextAttack());
        hydra.setAttacks(2);
        assertEquals(AttackStyle.RANGED, hydra.getNextAttack());
        hydra.setNextSpecial(1);
        assertNull(hydra.getNextAttack());
        hydra.setNextSpecial(0);
        assertNull(hydra.getPrayer());
    }

    @Test
    public void phaseChangeRestartsTheSpecialCountAndImmunity() {
        host.tick();
        hydra.tickNextSpecial();
        hydra.setImmunity(false);
        hydra.advanceAttack();
        assertEquals(6, hydra.getAttackInterval());
        hydra.setPhase(HydraPhase.LIGHTNING);
        assertEquals(3, hydra.getNextSpecial());
        assertTrue(hydra.isImmunity());
        assertFalse(hydra.hasAttacked());
        assertEquals(1, hydra.getChangeTick());
        assertEquals(HydraPhase.FLAME, hydra.getNextPhase());

        hydra.setPhase(HydraPhase.ENRAGED);
        assertFalse(hydra.isImmunity());
        assertEquals(4, hydra.getAttackInterval());
        assertNull(hydra.getNextPhase());
    }

    @Test
    public void targetTileLeadsToTheNextPhaseTileUntilTheHydraStandsOnIt() {
        assertEquals(tile(43, 53), hydra.getTargetTile(false));
        hydra.setImmunity(false);
        assertNull(hydra.getTargetTile(false));
        npc.setWorldLocation(tile(40, 50));
        assertEquals(tile(50, 53), hydra.getTargetTile(false));
        npc.setWorldLocation(tile(50, 53));
        assertNull(hydra.getTargetTile(false));
        npc.setWorldLocation(tile(40, 50));
        assertNull(hydra.getTargetTile(false));

        hydra.setPhase(HydraPhase.FLAME);
        assertEquals(tile(50, 44), hydra.getTargetTile(false));
        hydra.setImmunity(false);
        assertNull(hydra.getTargetTile(false));
        hydra.setPhase(HydraPhase.ENRAGED);
        assertNull(hydra.getTargetTile(false));
    }
}
