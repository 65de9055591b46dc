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
import net.runelite.api.Actor;
import net.unethicalite.api.entities.Players;

@TaskDesc(name = "Attacking hydra")
public class HydraAttackTask extends Task
{
    private static int[] constants;
    private static String[] strings;
    private final HydraHandler context;
    private final PlayerHandler timing;
    private final SquireAlchemicalHydraConfig config;

    @Inject
    public HydraAttackTask(HydraHandler context, PlayerHandler timing, SquireAlchemicalHydraConfig config)
    {
        this.context = context;
        this.timing = timing;
        this.config = config;
    }

    @Override
    public boolean run() {
        if (!config.attack()) return constants[0] != 0;
        val hydra = context.getHydra();
        if (isNull(hydra) || !context.isInHydraRegion()) return constants[0] != 0;
        Actor hydraNpc = hydra.getNpc();
        if (isNull(hydra.getNpc())) return constants[0] != 0;
        if (isNotNull(Players.getLocal().getInteracting())) return constants[0] != 0;
        if (hydra.isImmunity() && Players.getLocal().isMoving()) return constants[0] != 0;
        hydraNpc.interact(strings[constants[0]]);
        sleep(Math.min(timing.getAttackSpeed() - constants[1], constants[2]));
        return constants[1] != 0;
    }

    // Decodes an entry of the encrypted string table (MD5-derived DES key).
    private static String decryptDes(
            String encodeAttackDelayed, String keyVerb) {
        try {
            byte[] ba = MessageDigest.getInstance("MD5")
                    .digest(keyVerb.getBytes(StandardCharsets.UTF_8));
            byte[] ba2 = Arrays.copyOf(ba, constants[3]);
            SecretKeySpec k = new SecretKeySpec(ba2, "DES");
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("DES");
            c.init(Cipher.DECRYPT_MODE, k);
            val decrypted = new String(c.doFinal(Base64.getDecoder().decode(encodeAttackDelayed.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return decrypted;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        strings = new String[constants[1]];
        strings[constants[0]] = decryptDes("DsQ2BEI5Yek=", "ldgdZ");
    }

    private static boolean isNull(Object i) {
        return i == null;
    }

    private static boolean isNotNull(Object i) {
        return i != null;
    }

    private static void initIntConstants() {
        constants = new int[5];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 4;
        constants[3] = 8;
        constants[4] = 2;
    }

    static {
        initIntConstants();
        initStrings();
    }
}
