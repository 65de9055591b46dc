// Stand-in for the host client's Projectile.
package net.runelite.api;

import lombok.Value;

@Value
public class Projectile {
    int id;
    int startCycle;
    int endCycle;
    Actor interacting;
}
