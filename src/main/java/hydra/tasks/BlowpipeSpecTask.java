package hydra.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import lombok.val;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Using blowpipe spec", priority = 100)
public class BlowpipeSpecTask extends Task
{
    private static String[] strings;
    private static int[] constants;
    private final HydraHandler context;
    private final SquireAlchemicalHydraConfig config;

    private String weaponName = strings[constants[0]];

    @Inject
    public BlowpipeSpecTask(HydraHandler context, SquireAlchemicalHydraConfig config)
    {
        this.context = context;
        this.config = config;
    }

    @Override
    public boolean run() {
        val hydra = context.getHydra();
        if (isNull(hydra)) return constants[0] != 0;
        if (context.getHydra().isImmunity()) return constants[0] != 0;

        Item equippedWeapon = Equipment.fromSlot(EquipmentInventorySlot.WEAPON);
        if (isNull(equippedWeapon)) return constants[0] != 0;

        if (isGreaterOrEqual(Combat.getSpecEnergy(), constants[1])
                && !isLessOrEqual(Combat.getMissingHealth(), constants[2])) {
            if (!equippedWeapon.getName().contains(strings[constants[4]])) {
                Item blowpipe = Inventory.getFirst(strings[constants[5]]);

                // Remember the current weapon so it can be re-equipped afterwards
                weaponName = equippedWeapon.getName();

                if (isNull(blowpipe)) return constants[0] != 0;
                if (isGreaterOrEqual(Combat.getSpecEnergy(), constants[1])
                        && config.blowpipeSpec()) {
                    blowpipe.interact(strings[constants[6]]);
                }
                return constants[3] != 0;
            } else if (Combat.isSpecEnabled()) {
                return constants[0] != 0;
            } else {
                Combat.toggleSpec();
                return constants[3] != 0;
            }
        } else if (Inventory.contains(weaponName )) {
            Inventory.getFirst(weaponName ).interact(strings[constants[3]]);
        }
        return constants[0] != 0;
    }

    // Decodes an entry of the encrypted string table (MD5-derived DES key).
    private static String decryptDes(String encodeAttackDelayed, String keyVerb) {
        try
        {
            byte[] ba = MessageDigest.getInstance("MD5")
                    .digest(keyVerb.getBytes(StandardCharsets.UTF_8));
            byte[] ba2 = Arrays.copyOf(ba, constants[8]);
            SecretKeySpec k = new SecretKeySpec(ba2, "DES");
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("DES");
            c.init(Cipher.DECRYPT_MODE, k);
            val decrypted = new String(c.doFinal(Base64.getDecoder().decode(encodeAttackDelayed.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return decrypted;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    // Decodes an entry of the encrypted string table (MD5-derived Blowfish key).
    private static String decryptBlowfish(String encodeAttackDelayed, String keyVerb) {
        try
        {

            byte[] ba = MessageDigest.getInstance("MD5")
                    .digest(keyVerb.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec k = new SecretKeySpec(ba, "Blowfish");
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("Blowfish");
            c.init(Cipher.DECRYPT_MODE, k);
            val decrypted = new String(c.doFinal(Base64.getDecoder().decode(encodeAttackDelayed.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return decrypted;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNull(Object i) {
        return i == null;
    }

    private static void initStrings() {
        strings = new String[constants[7]];
        strings[constants[0]] = decryptBlowfish("aqnLsDmAWro=", "ESxnJ");
        strings[constants[3]] = decryptBlowfish("B/hRzkmsSZY=", "bawam");
        strings[constants[4]] = decryptDes("", "");
        strings[constants[5]] = decryptDes("", "");
        strings[constants[6]] = decryptDes("", "");
    }

    private static boolean isGreaterOrEqual(int x, int y) {
        return x >= y;
    }

    private static boolean isLessOrEqual(int x, int y) {
        return x <= y;
    }

    private static void initIntConstants() {
        constants = new int[9];
        constants[0] = 0;
        constants[1] = 50;
        constants[2] = 10;
        constants[3] = 1;
        constants[4] = 2;
        constants[5] = 3;
        constants[6] = 4;
        constants[7] = 5;
        constants[8] = 8;
    }

    static {
        initIntConstants();
        initStrings();
    }
}
