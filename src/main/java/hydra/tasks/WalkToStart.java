package hydra.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Walking back to start")
public class WalkToStart extends Task {
    private final HydraHandler context;
    private final ItemValueFinder itemValueFinder;

    @Inject
    public WalkToStart(HydraHandler context, ItemValueFinder itemValueFinder) {
        this.context = context;
        this.itemValueFinder = itemValueFinder;
    }
    private static String[] strings;
    private static int[] constants;

    @Override
    public boolean run() {
        if (!context.isActive()) {
            return "".length() != 0;
        }
        if (context.getHydra() != null) {
            return "".length() != 0;
        }
        if (NPCs.getNearest(strings["".length()]) != null) {
            return "".length() != 0;
        }
        // Stay put while there are still items lying on the ground
        if (context.getTicksSinceDeath() > constants[2] && TileItems.getAll().size() > 0) {
            return "".length() != 0;
        }
        WorldPoint localWorldPoint = HydraPhase.POISON.getLocalPoint().toWorld();
        if (!localWorldPoint.equals(Players.getLocal().getWorldLocation())) {
            Movement.setDestination(localWorldPoint);
            return " ".length() != 0;
        }
        return "".length() != 0;
    }

    static {
        initConstants();
        initStrings();
    }

    private static void initConstants() {
        constants = new int[5];
        constants["".length()] = (0x40 ^ 0x61) & ~(0x5f ^ 0x7e);
        constants[" ".length()] = " ".length();
        constants["  ".length()] = 0xD5 ^ 0x82 ^ (0x64 ^ 0x39);
        constants["   ".length()] = 0x3D ^ 0x22 ^ (0xBD ^ 0xAA);
        constants[0x75 ^ 0x71] = "  ".length();
    }

    private static void initStrings() {
        strings = new String[" ".length()];
        strings["".length()] = decryptDesPadded("", "");
    }

    private static String decryptDesPadded(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), constants["   ".length()]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(constants[0x75 ^ 0x71], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
