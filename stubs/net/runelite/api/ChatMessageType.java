// Stand-in for the host client's chat message types.
package net.runelite.api;

public enum ChatMessageType {
    GAMEMESSAGE,
    PUBLICCHAT
}
