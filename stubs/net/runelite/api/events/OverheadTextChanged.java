// Stand-in for the host client's OverheadTextChanged event.
package net.runelite.api.events;

import lombok.Value;

import net.runelite.api.Actor;

@Value
public class OverheadTextChanged {
    Actor actor;
}
