// Stand-in for the bot API's Magic: casting is recorded as the client's action.
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public class Magic {
    public static void cast(SpellBook.Standard spell) {
        Static.getClient().act("cast", spell, null);
    }
}
