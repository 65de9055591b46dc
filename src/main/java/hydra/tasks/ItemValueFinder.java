/*
 * Picks items by worth, scoring each stack as its per-unit value from the static itemValues map
 * times its quantity. findLowestValueItem returns the cheapest inventory stack, findBestGroundItem
 * and findMostValuableGroundItem return the costliest ground stack with ties going to the one
 * nearest the local player, and isMoreValuable compares an inventory stack against a ground stack.
 * A static initializer fills the intConstants and stringConstants tables before any method runs,
 * because every branch and the excludedNames list read them.
 */
package hydra.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

@Singleton
public class ItemValueFinder
{
    /**
     * Built in the static block from five stringConstants slots, chosen through intConstants
     * indices 1 and 3 to 6.
     */
    public static final List<String> excludedNames;
    /**
     * Shared table of small integers: 0 and 1 serve as flags and array indices, and -1 serves as a
     * map default. Other slots give cipher settings and table sizes.
     */
    private static int[] intConstants;
    private static String[] stringConstants;
    static {
        // The int table must be filled first, because the string table takes its size and slot
        // numbers from it and excludedNames reads both tables.
        ItemValueFinder.initIntConstants();
        ItemValueFinder.initStringConstants();
        excludedNames = Arrays.asList(ItemValueFinder.stringConstants[ItemValueFinder.intConstants[1]], ItemValueFinder.stringConstants[ItemValueFinder.intConstants[3]], ItemValueFinder.stringConstants[ItemValueFinder.intConstants[4]], ItemValueFinder.stringConstants[ItemValueFinder.intConstants[5]], ItemValueFinder.stringConstants[ItemValueFinder.intConstants[6]]);
    }
    
    /**
     * Keeps named inventory items whose name is a key of itemValues, drops any named
     * stringConstants[0], and takes the minimum of value times quantity. For example, a 100-stack
     * worth 5 each (500) loses to a single item worth 200. Because of the key check, the
     * comparator's get is non-null for every item that reaches it. Returns an empty Optional when
     * nothing qualifies.
     */
    public Optional<Item> findLowestValueItem() {
        return Inventory.getAll(item -> {
            int intConstant;
            // The null check comes first, so containsKey and the later equals only see real names.
            if (isNotNull(item.getName()) && isTrue(ItemValueFinder.itemValues.containsKey(item.getName()) ? 1 : 0)) {
                intConstant = ItemValueFinder.intConstants[1];
                "".length();
                if ((0x57 ^ 0x52) <= 0) {
                    return ((0xbc ^ 0x80) & ~(0x2a ^ 0x16) & 1) != 0;
                }
            }
            else {
                intConstant = ItemValueFinder.intConstants[0];
            }
            // The low bit of the chosen constant (1 or 0) becomes the predicate result.
            return (intConstant & 1) != 0;
        }).stream().filter(item -> {
            int intConstant;
            // isZero on the equals flag means the item passes only when its name differs from
            // stringConstants[0].
            if (isZero(item.getName().equals(ItemValueFinder.stringConstants[ItemValueFinder.intConstants[0]]) ? 1 : 0)) {
                intConstant = ItemValueFinder.intConstants[1];
                "".length();
                if ("  ".length() > "   ".length()) {
                    return ((0x3a ^ 0x69 ^ (0xe0 ^ 0x9c)) & (0x20 ^ 0x68 ^ (0x1e ^ 0x79) ^ -" ".length()) & 1) != 0;
                }
            }
            else {
                intConstant = ItemValueFinder.intConstants[0];
            }
            return (intConstant & 1) != 0;
        }).min(Comparator.comparingInt(item -> ItemValueFinder.itemValues.get(item.getName()).intValue() * item.getQuantity()));
    }
    /**
     * Returns true only when the ground stack's total is strictly greater. For example, 3 worth 50
     * (150) against 1 worth 200 gives true, and equal totals give false. Both names must be keys
     * of itemValues, or unboxing the null from get throws NullPointerException.
     */
    public boolean isMoreValuable(final Item item, final TileItem item2) {
        if (ItemValueFinder.isLessThan(ItemValueFinder.itemValues.get(item.getName()).intValue() * item.getQuantity(), ItemValueFinder.itemValues.get(item2.getName()).intValue() * item2.getQuantity())) {
            return ItemValueFinder.intConstants[1] != 0;
        }
        return ItemValueFinder.intConstants[0] != 0;
    }
    
    /**
     * Takes known, named ground items, then keeps only stackable ones whose id is already in the
     * inventory, and picks the highest value times quantity. Ties are broken by the negated
     * distance, so for two 400-value stacks at distances 3 and 5, -3 beats -5 and the nearer stack
     * wins.
     */
    public Optional<TileItem> findBestGroundItem() {
        return TileItems.getAll(tileItem -> {
            int intConstant;
            if (isNotNull(tileItem.getName()) && isTrue(ItemValueFinder.itemValues.containsKey(tileItem.getName()) ? 1 : 0)) {
                intConstant = ItemValueFinder.intConstants[1];
                "".length();
                if (" ".length() == 0) {
                    return ((0x1e ^ 0x52 ^ (7 ^ 0x19)) & (0x6b ^ 0x56 ^ (0x49 ^ 0x26) ^ -" ".length()) & 1) != 0;
                }
            }
            else {
                intConstant = ItemValueFinder.intConstants[0];
            }
            return (intConstant & 1) != 0;
        }).stream().filter(tileItem -> {
            int intConstant;
            if (isTrue(tileItem.isStackable() ? 1 : 0)) {
                // Inventory.contains takes an int array of ids, so the single id is wrapped in a
                // one-slot array.
                final int[] ids = new int[ItemValueFinder.intConstants[1]];
                ids[ItemValueFinder.intConstants[0]] = tileItem.getId();
                if (isTrue(Inventory.contains(ids) ? 1 : 0)) {
                    intConstant = ItemValueFinder.intConstants[1];
                    "".length();
                    if (-(0x85 ^ 0x81) > 0) {
                        return ((0x45 ^ 0x1d) & ~(0xed ^ 0xb5) & 1) != 0;
                    }
                    return (intConstant & 1) != 0;
                }
            }
            // Non-stackable items, and stackables not already held, fall through to false.
            intConstant = ItemValueFinder.intConstants[0];
            return (intConstant & 1) != 0;
        }).max(Comparator.comparingInt((TileItem tileItem) -> tileItem.getQuantity() * ItemValueFinder.itemValues.getOrDefault(tileItem.getName(), ItemValueFinder.intConstants[2]).intValue()).thenComparingDouble(tileItem -> -tileItem.getWorldLocation().distanceToHypotenuse(Players.getLocal().getWorldLocation())));
    }
    
    /**
     * Returns the per-unit value, not multiplied by quantity, with 0 for names missing from the
     * map. The comparators here use -1 for the same case instead.
     */
    public int getItemValue(final TileItem tileItem) {
        return ItemValueFinder.itemValues.getOrDefault(tileItem.getName(), ItemValueFinder.intConstants[0]);
    }
    /**
     * Same scoring and nearest-first tie-break as findBestGroundItem, but without the
     * stackable-and-held condition, so any known ground item can win.
     */
    public Optional<TileItem> findMostValuableGroundItem() {
        return TileItems.getAll(tileItem -> {
            int intConstant;
            if (isNotNull(tileItem.getName()) && isTrue(ItemValueFinder.itemValues.containsKey(tileItem.getName()) ? 1 : 0)) {
                intConstant = ItemValueFinder.intConstants[1];
                "".length();
                if ((127 + 46 - 159 + 150 ^ 118 + 114 - 97 + 25) <= ((0x3d ^ 0x22 ^ (0xca ^ 0x83)) & (121 + 112 - 49 + 42 ^ 107 + 71 - 83 + 85 ^ -" ".length()))) {
                    return ((0xbc ^ 0xa2 ^ (0x5e ^ 0x7b)) & (149 + 0 - 2 + 44 ^ 114 + 51 - 150 + 117 ^ -" ".length()) & 1) != 0;
                }
            }
            else {
                intConstant = ItemValueFinder.intConstants[0];
            }
            return (intConstant & 1) != 0;
        }).stream().max(Comparator.comparingInt((TileItem tileItem) -> tileItem.getQuantity() * ItemValueFinder.itemValues.getOrDefault(tileItem.getName(), ItemValueFinder.intConstants[2]).intValue()).thenComparingDouble(tileItem -> -tileItem.getWorldLocation().distanceToHypotenuse(Players.getLocal().getWorldLocation())));
    }
    
    /**
     * Sizes the table from intConstants[7] and fills six slots through three decoders. Slot 0 is
     * the name findLowestValueItem skips, and the other five feed excludedNames. A decoder that
     * fails leaves null in its slot.
     */
    private static void initStringConstants() {
        ItemValueFinder.stringConstants = new String[ItemValueFinder.intConstants[7]];
        ItemValueFinder.stringConstants[ItemValueFinder.intConstants[0]] = decryptDes("", "");
        ItemValueFinder.stringConstants[ItemValueFinder.intConstants[1]] = decryptXor("", "");
        ItemValueFinder.stringConstants[ItemValueFinder.intConstants[3]] = decryptXor("", "");
        ItemValueFinder.stringConstants[ItemValueFinder.intConstants[4]] = decryptDes("", "");
        ItemValueFinder.stringConstants[ItemValueFinder.intConstants[5]] = decryptXor("", "");
        ItemValueFinder.stringConstants[ItemValueFinder.intConstants[6]] = decryptCipher("", "");
    }
    
    /**
     * Index 0 holds 0, index 1 holds 1, index 2 holds -1, index 3 holds 2 (the value of
     * Cipher.DECRYPT_MODE), and index 4 holds 3.
     */
    private static void initIntConstants() {
        (ItemValueFinder.intConstants = new int[9])[0] = (0x42 ^ 0x7D) & ~(0x75 ^ 0x4A);
        ItemValueFinder.intConstants[1] = " ".length();
        ItemValueFinder.intConstants[2] = -" ".length();
        ItemValueFinder.intConstants[3] = "  ".length();
        ItemValueFinder.intConstants[4] = "   ".length();
        ItemValueFinder.intConstants[5] = 0xE6 ^ 0x85 ^ (0x2D ^ 0x4A);
        ItemValueFinder.intConstants[6] = 24 + 36 - -71 + 31 ^ 118 + 15 - 100 + 134;
        ItemValueFinder.intConstants[7] = 0xAB ^ 0xAD;
        ItemValueFinder.intConstants[8] = 0x68 ^ 0x60;
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
    
    // Base64-decodes the input, then XORs it with the repeating key characters.
    private static String decryptXor(String s, final String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = ItemValueFinder.intConstants[0];
        final char[] charArray2 = s.toCharArray();
        for (int length = charArray2.length, i = ItemValueFinder.intConstants[0]; isLessThan(i, length); ++i) {
            final char c = charArray2[i];
            // The key index keeps counting and wraps by modulo, so a two-character key "ab" over
            // three characters applies a, b, a.
            sb.append((char)(c ^ charArray[n % charArray.length]));
            "".length();
            ++n;
            "".length();
            if ("  ".length() < " ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    
    /**
     * Hashes s2 with a MessageDigest to form the key, initialises the cipher with mode
     * intConstants[3] (decrypt), then decrypts the Base64-decoded s. Any exception is printed and
     * null is returned.
     */
    private static String decryptCipher(String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(ItemValueFinder.intConstants[3], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static String decryptDes(String s, final String s2) {
        try {
            // Arrays.copyOf cuts or zero-pads the digest to intConstants[8] bytes before it
            // becomes the DES key.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), ItemValueFinder.intConstants[8]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(ItemValueFinder.intConstants[3], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Static map from item name to per-unit value, shared by every method. Lookups go through
     * containsKey, get or getOrDefault.
     */
    private static final HashMap<String, Integer> itemValues = new EncodedStringMap();
    private final SquireAlchemicalHydraConfig config;
    
    /**
     * Guice builds the single instance and supplies the config.
     */
    @Inject
    public ItemValueFinder(final SquireAlchemicalHydraConfig config, final HydraHandler hydraContext) {
        this.config = config;
    }
    
    /**
     * Turns the 1/0 flags produced by the callers' ternaries back into booleans.
     */
    private static boolean isTrue(final int n) {
        return n != 0;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
}
