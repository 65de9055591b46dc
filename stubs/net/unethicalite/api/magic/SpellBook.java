// Stand-in for the bot API's spell books.
package net.unethicalite.api.magic;

public class SpellBook {
    public enum Standard {
        TELEPORT_TO_HOUSE
    }
}
