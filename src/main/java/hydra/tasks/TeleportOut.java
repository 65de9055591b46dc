package hydra.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;
import gg.normetro.hydra.SquireAlchemicalHydraPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Teleport out", priority = 250, blocking = true)
public class TeleportOut extends Task {
    private final HydraHandler context;
    private final SquireAlchemicalHydraConfig config;
    private final SquireAlchemicalHydraPlugin plugin;

    @Inject
    public TeleportOut(HydraHandler context, SquireAlchemicalHydraPlugin plugin, SquireAlchemicalHydraConfig config) {
        this.context = context;
        this.plugin = plugin;
        this.config = config;
    }
    private static String[] strings;
    private static int[] constants;

    @Override
    public boolean run() {
        if (!context.isActive()) {
            return "".length() != 0;
        }
        if (context.getHydra() == null) {
            return "".length() != 0;
        }
        NPC localNPC = context.getHydra().getNpc();
        if (localNPC != null && !localNPC.isDead()) {
            // Out of food while needing to eat
            int outOfFood;
            if (!Inventory.contains(item -> item.hasAction(strings[12])) && Combat.getMissingHealth() > config.eatAt()) {
                outOfFood = " ".length();
                "".length();
                if (" ".length() >= (0x14 ^ 0x37 ^ (0xBF ^ 0x94))) {
                    return ((0x78 ^ 0x48 ^ (0xBE ^ 0xC3)) & (0x18 ^ 0x69 ^ (0x5E ^ 0x32) ^ -" ".length()) & (10 + 25 + 11 + 149 ^ 22 + 95 + 13 + 46 ^ -" ".length())) != 0;
                }
            } else {
                outOfFood = "".length();
            }
            // Poisoned with no cure left
            int outOfCure;
            if (!Inventory.contains(item -> item.hasAction(strings[10]) && item.getName().toLowerCase().contains(strings[11])) && Combat.isPoisoned()) {
                outOfCure = " ".length();
                "".length();
                if ("  ".length() == 0) {
                    return ("  ".length() & ~"  ".length()) != 0x0;
                }
            } else {
                outOfCure = "".length();
            }
            if (outOfFood != 0 || outOfCure != 0 || plugin.shouldTeleport()) {
                final List<TileItem> all = TileItems.getAll();
                if (!all.isEmpty() && !Inventory.isFull()) {
                    all.iterator().next().interact(strings["".length()]);
                } else {
                    final Item value = Inventory.getFirst(item -> item.hasAction(strings[7], strings[8], strings[9]));
                    if (value == null) {
                        Log.info(strings[" ".length()]);
                        Magic.cast(SpellBook.Standard.TELEPORT_TO_HOUSE);
                        return " ".length() != 0;
                    }
                    if (value.hasAction(strings["  ".length()])) {
                        value.interact(strings["   ".length()]);
                        return " ".length() != 0;
                    }
                    value.interact(strings[4], strings[5], strings[6]);
                }
                return " ".length() != 0;
            }
            return "".length() != 0;
        } else {
            return "".length() != 0;
        }
    }

    private static String decrypt(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(constants["  ".length()], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptXor(String s, final String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] key = s2.toCharArray();
        int keyIndex = constants["".length()];
        for (final char c : s.toCharArray()) {
            builder.append((char) (c ^ key[keyIndex % key.length]));
            keyIndex++;
            if ("  ".length() == "   ".length()) {
                return null;
            }
        }
        return String.valueOf(builder);
    }

    private static String decryptDesPadded(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), 0x9C ^ 0x94), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(constants["  ".length()], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    static {
        initConstants();
        initStrings();
    }

    private static void initConstants() {
        constants = new int[0x9 ^ 0x7];
        constants["".length()] = (0xE0 ^ 0xB8 ^ (0xC ^ 0x10)) & (26 + 6 - -67 + 130 ^ 72 + 170 - 230 + 134 ^ -" ".length());
        constants[" ".length()] = " ".length();
        constants["  ".length()] = " ".length() + " ".length();
        constants["   ".length()] = " ".length() + "  ".length();
        constants[0x38 ^ 0x3C] = "  ".length() + "  ".length();
        constants[0x1B ^ 0x1E] = 0xBF ^ 0xBA;
        constants[0x13 ^ 0x15] = 0xAB ^ 0xAD;
        constants[0x6E ^ 0x69] = 0x5D ^ 0x5A;
        constants[0x24 ^ 0x2C] = 0x46 ^ 0x4E;
        constants[0x6E ^ 0x67] = "  ".length() + "   ".length() + "    ".length();
        constants[0xB5 ^ 0xBF] = 0x1A ^ 0x10;
        constants[0xB ^ 0x0] = 0x60 ^ 0x6B;
        constants[0xB ^ 0x7] = 0x24 ^ 0x28;
        constants[0x17 ^ 0x1A] = 0x49 ^ 0x44;
    }

    private static void initStrings() {
        strings = new String[" ".length() + "   ".length() + " ".length() + "  ".length() + "  ".length() + "  ".length() + "  ".length()];
        strings["".length()] = decrypt("", "");
        strings[" ".length()] = decrypt("", "");
        strings["  ".length()] = decryptXor("", "");
        strings["   ".length()] = decryptDesPadded("", "");
        strings[0x59 ^ 0x5D] = decryptDesPadded("", "");
        strings[0xB6 ^ 0xB3] = decryptDesPadded("", "");
        strings[0x30 ^ 0x36] = decryptDesPadded("", "");
        strings[0x19 ^ 0x1E] = decryptXor("", "");
        strings[0x24 ^ 0x2C] = decryptXor("", "");
        strings[0x2B ^ 0x22] = decryptDesPadded("", "");
        strings[0x2E ^ 0x24] = decrypt("", "");
        strings[0x55 ^ 0x5E] = decryptDesPadded("", "");
        strings[0xB ^ 0x7] = decryptXor("", "");
    }
}
