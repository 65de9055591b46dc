// Stand-in for the host client's Hitsplat.
package net.runelite.api;

import lombok.Value;

@Value
public class Hitsplat {
    int hitsplatType;
}
