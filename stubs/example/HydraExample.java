// Example host: does the host client's part with the stand-ins in stubs/ and runs the plug-in through one short fight.
package example;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.hydra.SquireAlchemicalHydraPlugin;

import hydra.tasks.AttackStyle;
import hydra.tasks.BoneBuryingTask;
import hydra.tasks.EnterHydraRoomTask;
import hydra.tasks.HydraPhase;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Projectile;
import net.runelite.api.TileObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.ProjectileMoved;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.client.Static;

public class HydraExample {
    private static final int[] LAIR_REGIONS = {5279, 5280, 5535, 5536};
    private static final int HYDRA_ID = 8615;
    private static final Client client = new Client();
    private static EventBus eventBus;
    private static SquireAlchemicalHydraPlugin plugin;

    public static void main(String[] args) throws Exception {
        Injector injector = Guice.createInjector(binder -> {
            binder.bind(Client.class).toInstance(client);
            binder.requestStaticInjection(Static.class);
        });
        eventBus = injector.getInstance(EventBus.class);
        PluginManager pluginManager = injector.getInstance(PluginManager.class);

        client.setInInstancedRegion(true);
        client.setMapRegions(LAIR_REGIONS);
        client.getLocalPlayer().setWorldLocation(tile(30, 50));
        client.getTileObjects().add(new TileObject(1, hidden(EnterHydraRoomTask.class, "decoded", 0), tile(35, 50)));

        plugin = new SquireAlchemicalHydraPlugin();
        pluginManager.startPlugin(plugin);
        eventBus.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "Welcome to the lair."));
        tick();

        client.getLocalPlayer().setWorldLocation(tile(40, 50));
        NPC hydra = new NPC(HYDRA_ID, "Hydra", tile(46, 53));
        client.getNpcs().add(hydra);
        eventBus.post(new NpcSpawned(hydra));
        tick();

        client.getLocalPlayer().setInteracting(hydra);
        eventBus.post(new ProjectileSpawned(new Projectile(1, client.getGameCycle(), client.getGameCycle() + 30, hydra)));
        eventBus.post(new ProjectileMoved(new Projectile(AttackStyle.RANGED.getProjectileId(), client.getGameCycle() + 30,
                client.getGameCycle() + 60, client.getLocalPlayer()), new LocalPoint(40 * 128, 50 * 128)));
        eventBus.post(new ProjectileMoved(new Projectile(HydraPhase.POISON.getProjectileId(), client.getGameCycle() + 30,
                client.getGameCycle() + 120, client.getLocalPlayer()), new LocalPoint(41 * 128, 49 * 128)));
        tick();
        draw("target/hydra-overlays.png");

        animate(hydra, HydraPhase.POISON.getAttackAnimationId());
        animate(hydra, HydraPhase.LIGHTNING.getSpecialAnimationId());
        tick();
        tick();

        animate(hydra, HydraPhase.LIGHTNING.getAttackAnimationId());
        animate(hydra, HydraPhase.FLAME.getFlameAnimationId());
        animate(hydra, HydraPhase.ENRAGED.getAttackAnimationId());
        client.getNpcs().remove(hydra);
        client.getLocalPlayer().setInteracting(null);
        client.getInventory().add(new Item(526, "Bones", 1, hidden(BoneBuryingTask.class, "actions", 1)));
        tick();
        client.getInventory().clear();
        tick();
        tick();

        pluginManager.stopPlugin(plugin);
        System.out.println("stopped; overlays left: " + injector.getInstance(OverlayManager.class).getOverlays().size());
    }

    private static void tick() {
        int from = client.getActions().size();
        client.tick();
        eventBus.post(new GameTick());
        System.out.println("tick " + client.getTickCount() + ": " + plugin.getManager().getCurrentTask()
                + ", phase " + (plugin.getHydraTracker().getHydra() == null ? "-" : plugin.getHydraTracker().getHydra().getPhase()));
        client.getActions().subList(from, client.getActions().size()).forEach(action ->
                System.out.println("    " + action.kind() + " " + action.target() + (action.option() == null ? "" : ": " + action.option())));
    }

    private static void animate(NPC npc, int animation) {
        npc.setAnimation(animation);
        eventBus.post(new AnimationChanged(npc));
    }

    private static void draw(String path) throws Exception {
        BufferedImage image = new BufferedImage(512, 512, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        plugin.getInjector().getInstance(OverlayManager.class).render(graphics);
        graphics.dispose();
        ImageIO.write(image, "png", new File(path));
        System.out.println("overlays drawn to " + path);
    }

    private static WorldPoint tile(int x, int y) {
        return new RegionPoint(x, y, 0, LAIR_REGIONS[3]).toWorld();
    }

    private static String hidden(Class<?> type, String field, int index) throws Exception {
        Field strings = type.getDeclaredField(field);
        strings.setAccessible(true);
        return ((String[]) strings.get(null))[index];
    }
}
