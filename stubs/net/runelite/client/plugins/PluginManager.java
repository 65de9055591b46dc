// Stand-in for the host's PluginManager: loads a plug-in in a child injector, starts it and registers it on the EventBus.
package net.runelite.client.plugins;

import com.google.inject.Injector;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.client.eventbus.EventBus;

@Singleton
public class PluginManager {
    private final Injector injector;
    private final EventBus eventBus;

    @Inject
    public PluginManager(Injector injector, EventBus eventBus) {
        this.injector = injector;
        this.eventBus = eventBus;
    }

    @SuppressWarnings("unchecked")
    public void startPlugin(Plugin plugin) throws Exception {
        plugin.injector = injector.createChildInjector(binder -> {
            binder.bind((Class<Plugin>) plugin.getClass()).toInstance(plugin);
            binder.install(plugin);
        });
        plugin.startUp();
        eventBus.register(plugin);
    }

    public void stopPlugin(Plugin plugin) throws Exception {
        eventBus.unregister(plugin);
        plugin.shutDown();
    }
}
