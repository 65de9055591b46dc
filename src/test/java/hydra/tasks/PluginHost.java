package hydra.tasks;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.hydra.SquireAlchemicalHydraConfig;
import gg.normetro.hydra.SquireAlchemicalHydraPlugin;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginManager;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.client.Static;

/**
 * Starts the plug-in through the stand-in PluginManager, as the example host does.
 */
class PluginHost {
    static final int HYDRA_ID = 8615;
    static final int[] LAIR_REGIONS = {5279, 5280, 5535, 5536};

    final Client client = new Client();
    final Injector injector = Guice.createInjector(binder -> {
        binder.bind(Client.class).toInstance(client);
        binder.requestStaticInjection(Static.class);
    });
    final EventBus eventBus = injector.getInstance(EventBus.class);
    final PluginManager pluginManager = injector.getInstance(PluginManager.class);
    final SquireAlchemicalHydraPlugin plugin = new SquireAlchemicalHydraPlugin();

    PluginHost() throws Exception {
        pluginManager.startPlugin(plugin);
    }

    PluginHost inLair(int x, int y) {
        client.setInInstancedRegion(true);
        client.setMapRegions(LAIR_REGIONS);
        client.getLocalPlayer().setWorldLocation(tile(x, y));
        return this;
    }

    PluginHost activate() throws Exception {
        post(new ChatMessage(ChatMessageType.GAMEMESSAGE, hidden(SquireAlchemicalHydraPlugin.class, "stringConstants", 0)));
        return this;
    }

    void config(String key, Object value) {
        String group = SquireAlchemicalHydraConfig.class.getAnnotation(ConfigGroup.class).value();
        injector.getInstance(ConfigManager.class).setConfiguration(group, key, value);
    }

    NPC spawnHydra() {
        NPC npc = new NPC(HYDRA_ID, "Hydra", tile(46, 53));
        client.getNpcs().add(npc);
        post(new NpcSpawned(npc));
        return npc;
    }

    void animate(NPC npc, int animation) {
        npc.setAnimation(animation);
        post(new AnimationChanged(npc));
    }

    /**
     * Plays each phase's end animation in turn, the last of which ends the fight.
     */
    void kill(NPC npc) {
        animate(npc, HydraPhase.POISON.getAttackAnimationId());
        animate(npc, HydraPhase.LIGHTNING.getAttackAnimationId());
        animate(npc, HydraPhase.FLAME.getFlameAnimationId());
        animate(npc, HydraPhase.ENRAGED.getAttackAnimationId());
        client.getNpcs().remove(npc);
    }

    void post(Object event) {
        eventBus.post(event);
    }

    void tick() {
        client.tick();
        post(new GameTick());
    }

    HydraHandler handler() {
        return plugin.getHydraTracker();
    }

    AlchemicalHydra hydra() {
        return handler().getHydra();
    }

    List<Client.Action> actions(String kind) {
        return client.getActions().stream().filter(action -> action.kind().equals(kind)).collect(Collectors.toList());
    }

    Class<?> currentTask() {
        Object task = plugin.getManager().getCurrentTask();
        return task == null ? null : task.getClass();
    }

    static WorldPoint tile(int x, int y) {
        return new RegionPoint(x, y, 0, LAIR_REGIONS[3]).toWorld();
    }

    static String hidden(Class<?> type, String field, int index) throws Exception {
        Field strings = type.getDeclaredField(field);
        strings.setAccessible(true);
        return ((String[]) strings.get(null))[index];
    }
}
