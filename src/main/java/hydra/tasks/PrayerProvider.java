/*
 * Abstract source of a Prayer, where subclasses decide what getPrayer returns.
 */
package hydra.tasks;

import net.runelite.api.Prayer;

public abstract class PrayerProvider {
    public abstract Prayer getPrayer();
}
