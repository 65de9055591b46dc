// Stand-in for the bot API's Static: the client it acts on, injected by the host.
package net.unethicalite.client;

import com.google.inject.Inject;

import net.runelite.api.Client;

public class Static {
    @Inject
    private static Client client;

    public static Client getClient() {
        return client;
    }
}
