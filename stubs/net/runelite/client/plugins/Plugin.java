// Stand-in for the host's Plugin: a Guice module with its own injector, started and stopped by the PluginManager.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Injector;
import com.google.inject.Module;

import lombok.Getter;

public abstract class Plugin implements Module {
    @Getter
    protected Injector injector;

    @Override
    public void configure(Binder binder) {
    }

    protected void startUp() throws Exception {
    }

    protected void shutDown() throws Exception {
    }
}
