package hydra.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.runelite.api.Hitsplat;
import net.runelite.api.NPC;
import net.runelite.api.Projectile;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.api.events.ProjectileSpawned;
import net.unethicalite.api.events.MenuActionProcessed;

import org.junit.Test;

public class PlayerHandlerTest {
    private final PluginHost host = new PluginHost().inLair(40, 50);
    private final NPC hydra = host.spawnHydra();
    private final PlayerHandler timing = host.plugin.getPlayerHandler();

    public PlayerHandlerTest() throws Exception {
        host.client.getLocalPlayer().setInteracting(hydra);
    }

    @Test
    public void attackSpeedComesFromProjectilesAtTheTarget() {
        at(10);
        host.post(new ProjectileSpawned(new Projectile(1, 0, 0, hydra)));
        assertEquals(4, timing.getAttackSpeed());
        at(13);
        host.post(new ProjectileSpawned(new Projectile(1, 0, 0, host.client.getLocalPlayer())));
        host.post(new HitsplatApplied(hydra, new Hitsplat(1)));
        assertEquals(10, timing.getLastAttackTick());
        host.post(new ProjectileSpawned(new Projectile(1, 0, 0, hydra)));
        assertEquals(3, timing.getAttackSpeed());
        assertEquals(13, timing.getLastProjectileAttackTick());
    }

    @Test
    public void hitsplatsOnTheTargetCountWhileNoProjectileHas() {
        at(7);
        host.post(new HitsplatApplied(host.client.getLocalPlayer(), new Hitsplat(1)));
        assertEquals(0, timing.getLastAttackTick());
        host.post(new HitsplatApplied(hydra, new Hitsplat(1)));
        assertEquals(7, timing.getLastAttackTick());
    }

    @Test
    public void attackClicksOnTheTargetAreTimed() throws Exception {
        String option = PluginHost.hidden(PlayerHandler.class, "lookupStrings", 0);
        at(9);
        host.post(new MenuActionProcessed(option, "Other"));
        host.post(new MenuActionProcessed(null, hydra.getName()));
        assertEquals(0, timing.getLastAttackClickTick());
        host.post(new MenuActionProcessed(option, hydra.getName()));
        assertEquals(9, timing.getLastAttackClickTick());
    }

    @Test
    public void attackIsReadyOneTickBeforeTheNextAttack() {
        assertTrue(timing.isAttackReady(false));
        at(10);
        host.post(new HitsplatApplied(hydra, new Hitsplat(1)));
        at(12);
        assertFalse(timing.isAttackReady(false));
        at(13);
        assertTrue(timing.isAttackReady(false));
        assertFalse(timing.isAttackReady(true));
        at(16);
        assertTrue(timing.isAttackReady(true));
    }

    private void at(int tick) {
        host.client.setTickCount(tick);
    }
}
