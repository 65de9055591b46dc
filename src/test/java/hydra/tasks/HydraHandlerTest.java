package hydra.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import net.runelite.api.ChatMessageType;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.NpcChanged;
import net.runelite.api.events.OverheadTextChanged;
import net.runelite.api.events.ProjectileMoved;

import org.junit.Test;

public class HydraHandlerTest {
    private final PluginHost host = new PluginHost().inLair(40, 50);
    private final NPC npc = host.spawnHydra();

    public HydraHandlerTest() throws Exception {
    }

    @Test
    public void followsThePhasesByAnimationAndByNpcChange() {
        assertEquals(HydraPhase.POISON, host.hydra().getPhase());
        host.animate(npc, HydraPhase.LIGHTNING.getAttackAnimationId());
        assertEquals(HydraPhase.POISON, host.hydra().getPhase());
        host.animate(new NPC(1, "Other", PluginHost.tile(45, 45)), HydraPhase.POISON.getAttackAnimationId());
        assertEquals(HydraPhase.POISON, host.hydra().getPhase());
        host.animate(npc, HydraPhase.POISON.getAttackAnimationId());
        assertEquals(HydraPhase.LIGHTNING, host.hydra().getPhase());

        npc.setId(8620);
        host.post(new NpcChanged(npc));
        assertEquals(HydraPhase.FLAME, host.hydra().getPhase());
        host.animate(npc, HydraPhase.FLAME.getAttackAnimationId());
        assertEquals(HydraPhase.FLAME, host.hydra().getPhase());
        host.animate(npc, HydraPhase.FLAME.getFlameAnimationId());
        assertEquals(HydraPhase.ENRAGED, host.hydra().getPhase());
        host.animate(npc, HydraPhase.ENRAGED.getAttackAnimationId());
        assertNull(host.hydra());
    }

    @Test
    public void countsAttacksAndSwitchesStyleAndPrayerFromProjectiles() {
        attack(AttackStyle.MAGIC);
        host.tick();
        attack(AttackStyle.MAGIC);
        attack(AttackStyle.MAGIC);
        assertEquals(1, host.hydra().getAttacks());
        host.tick();
        attack(AttackStyle.MAGIC);
        host.tick();
        host.post(new ProjectileMoved(new Projectile(AttackStyle.MAGIC.getProjectileId(), host.client.getGameCycle(), 90, null), null));
        assertEquals(2, host.hydra().getAttacks());
        attack(AttackStyle.MAGIC);
        assertEquals(3, host.hydra().getAttacks());
        assertEquals(AttackStyle.RANGED, host.hydra().getAttackStyle());
        assertEquals(Prayer.PROTECT_FROM_MISSILES, host.hydra().getPrayer());

        host.tick();
        attack(AttackStyle.MAGIC);
        assertEquals(AttackStyle.MAGIC, host.hydra().getAttackStyle());
        assertEquals(4, host.hydra().getAttacks());
    }

    @Test
    public void countsSpecialsFromPhaseProjectilesAndAnimations() {
        host.hydra().setAttacks(3);
        poison(new LocalPoint(41 * 128, 49 * 128));
        assertEquals(2, host.hydra().getNextSpecial());
        poison(new LocalPoint(41 * 128, 49 * 128));
        assertNull(host.hydra().getNextAttack());
        host.animate(npc, HydraPhase.POISON.getAttackAnimationId());
        assertEquals(HydraState.WAITING, host.hydra().getState());
        host.animate(npc, HydraPhase.LIGHTNING.getSpecialAnimationId());
        assertEquals(2, host.hydra().getNextSpecial());
        assertEquals(HydraState.MOVING, host.hydra().getState());
    }

    @Test
    public void keepsPoisonTilesForTheirTime() {
        LocalPoint tile = new LocalPoint(41 * 128, 49 * 128);
        host.tick();
        poison(tile);
        for (int i = 1; i < 18; i++) {
            host.tick();
        }
        assertTrue(host.handler().getPoisonTiles().contains(tile));
        host.animate(npc, -1);
        assertTrue(host.handler().getPoisonProjectiles().isEmpty());
        host.tick();
        assertTrue(host.handler().getPoisonTiles().isEmpty());

        host.animate(npc, HydraPhase.POISON.getAttackAnimationId());
        poison(tile);
        assertTrue(host.handler().getPoisonTiles().isEmpty());
    }

    @Test
    public void immunityEndsOnOverheadTextAndChatAndReturnsWithEachPhase() throws Exception {
        assertTrue(host.hydra().isImmunity());
        host.post(new OverheadTextChanged(npc));
        assertTrue(host.hydra().isImmunity());
        npc.setOverheadText("!");
        host.post(new OverheadTextChanged(npc));
        assertFalse(host.hydra().isImmunity());
        host.animate(npc, HydraPhase.POISON.getAttackAnimationId());
        assertFalse(host.hydra().isImmunity());

        npc.setOverheadText(null);
        host.animate(npc, HydraPhase.LIGHTNING.getAttackAnimationId());
        assertTrue(host.hydra().isImmunity());
        host.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, PluginHost.hidden(HydraHandler.class, "strings", 2)));
        assertFalse(host.hydra().isImmunity());
        host.animate(npc, HydraPhase.FLAME.getFlameAnimationId());
        assertFalse(host.hydra().isImmunity());
    }

    @Test
    public void startLooksForTheHydraAlreadyThere() throws Exception {
        PluginHost later = new PluginHost();
        assertNull(later.hydra().getNpc());
        NPC present = new NPC(PluginHost.HYDRA_ID, "Hydra", PluginHost.tile(46, 53));
        later.client.getNpcs().add(present);
        later.pluginManager.stopPlugin(later.plugin);
        later.pluginManager.startPlugin(later.plugin);
        assertSame(present, later.hydra().getNpc());
    }

    private void attack(AttackStyle style) {
        int cycle = host.client.getGameCycle();
        host.post(new ProjectileMoved(new Projectile(style.getProjectileId(), cycle + 30, cycle + 60, host.client.getLocalPlayer()), null));
    }

    private void poison(LocalPoint tile) {
        int cycle = host.client.getGameCycle();
        host.post(new ProjectileMoved(new Projectile(HydraPhase.POISON.getProjectileId(), cycle + 30, cycle + 60, null), tile));
    }
}
