// Stand-in for the host client's equipment slots.
package net.runelite.api;

public enum EquipmentInventorySlot {
    WEAPON
}
