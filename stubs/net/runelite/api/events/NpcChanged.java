// Stand-in for the host client's NpcChanged event.
package net.runelite.api.events;

import lombok.Value;

import net.runelite.api.NPC;

@Value
public class NpcChanged {
    NPC npc;
}
