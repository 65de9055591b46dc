// Stand-in for the client framework's SquirePlugin: makes the plug-in's tasks and runs them on each game tick.
package gg.normetro.client.plugins;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskManager;

import javax.inject.Inject;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin {
    @Inject
    private EventBus eventBus;
    @Getter
    private TaskManager manager;
    @Getter
    @Setter
    private boolean paintDisabled;
    @Setter
    private boolean teleport;

    protected abstract Class<?>[] tasks();

    protected abstract void onStart();

    protected abstract void onStop();

    public boolean shouldTeleport() {
        return teleport;
    }

    @Override
    protected void startUp() {
        manager = new TaskManager(injector, tasks());
        for (Task task : manager.getTasks()) {
            if (task.getDesc().register()) {
                eventBus.register(task);
            }
        }
        onStart();
    }

    @Override
    protected void shutDown() {
        manager.getTasks().forEach(eventBus::unregister);
        onStop();
    }

    @Subscribe
    private void onGameTick(GameTick event) {
        manager.run();
    }
}
