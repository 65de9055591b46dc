package hydra.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import gg.normetro.hydra.SquireAlchemicalHydraPlugin;
import gg.normetro.hydra.overlay.HydraOverlayPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.runelite.api.ChatMessageType;
import net.runelite.api.GameState;
import net.runelite.api.NPC;
import net.runelite.api.Projectile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.ProjectileMoved;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;

import org.junit.Test;

public class PluginTest {
    @Test
    public void startRegistersHandlersAndOverlaysAndStopRemovesThem() throws Exception {
        PluginHost host = new PluginHost().inLair(40, 50).activate();
        OverlayManager overlays = host.injector.getInstance(OverlayManager.class);
        assertEquals(2, overlays.getOverlays().size());
        NPC hydra = host.spawnHydra();
        assertSame(hydra, host.hydra().getNpc());
        host.client.getLocalPlayer().setInteracting(hydra);
        host.client.setTickCount(5);
        host.post(new ProjectileSpawned(new Projectile(1, 0, 30, hydra)));
        assertEquals(5, host.plugin.getPlayerHandler().getLastAttackTick());

        host.pluginManager.stopPlugin(host.plugin);
        assertTrue(overlays.getOverlays().isEmpty());
        host.post(new NpcSpawned(new NPC(PluginHost.HYDRA_ID, "Hydra", PluginHost.tile(50, 50))));
        assertSame(hydra, host.hydra().getNpc());
        host.tick();
        assertTrue(host.client.getActions().isEmpty());
    }

    @Test
    public void onlyAGameMessageActivates() throws Exception {
        PluginHost host = new PluginHost();
        String text = PluginHost.hidden(SquireAlchemicalHydraPlugin.class, "stringConstants", 0);
        host.post(new ChatMessage(ChatMessageType.PUBLICCHAT, text));
        assertFalse(host.handler().isActive());
        host.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, text));
        assertTrue(host.handler().isActive());
    }

    @Test
    public void sceneOverlayDrawsPoisonTilesAndTimingsOnlyWhenLoggedIn() throws Exception {
        PluginHost host = new PluginHost().inLair(40, 50);
        host.spawnHydra();
        host.post(new ProjectileMoved(new Projectile(HydraPhase.POISON.getProjectileId(), 30, 90, null), new LocalPoint(41 * 128, 49 * 128)));
        Overlay overlay = overlay(host, HydraOverlay.class);

        BufferedImage image = draw(overlay);
        assertEquals(Color.GREEN.getRGB(), image.getRGB(41 * 8 + 4, (63 - 49) * 8 + 4));
        assertTrue(inked(image, 40 * 8, (63 - 50) * 8 - 12, 100, 12));
        assertTrue(inked(image, 46 * 8, (63 - 53) * 8 - 12, 100, 12));

        host.client.setGameState(GameState.LOGIN_SCREEN);
        assertFalse(inked(draw(overlay), 0, 0, 512, 512));
    }

    @Test
    public void panelShowsTheFightOnlyInsideTheLair() throws Exception {
        PluginHost host = new PluginHost();
        Overlay panel = overlay(host, HydraOverlayPanel.class);
        Graphics2D graphics = new BufferedImage(512, 512, BufferedImage.TYPE_INT_ARGB).createGraphics();
        int outside = panel.render(graphics).height;
        host.inLair(40, 50);
        int waiting = panel.render(graphics).height;
        host.spawnHydra();
        Dimension fighting = panel.render(graphics);
        assertTrue(outside < waiting && waiting < fighting.height);
        assertEquals(fighting, panel.render(graphics));

        host.plugin.setPaintDisabled(true);
        assertNull(panel.render(graphics));
    }

    private static Overlay overlay(PluginHost host, Class<?> type) {
        return host.injector.getInstance(OverlayManager.class).getOverlays().stream().filter(type::isInstance).findFirst().orElseThrow();
    }

    private static BufferedImage draw(Overlay overlay) {
        BufferedImage image = new BufferedImage(512, 512, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        overlay.render(graphics);
        graphics.dispose();
        return image;
    }

    private static boolean inked(BufferedImage image, int x, int y, int width, int height) {
        for (int i = x; i < x + width; i++) {
            for (int j = y; j < y + height; j++) {
                if (image.getRGB(i, j) != 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
