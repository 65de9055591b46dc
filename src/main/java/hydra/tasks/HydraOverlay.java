package hydra.tasks;

import gg.normetro.hydra.SquireAlchemicalHydraConfig;
import gg.normetro.hydra.SquireAlchemicalHydraPlugin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Perspective;
import net.runelite.api.Projectile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayUtil;
import net.unethicalite.api.entities.Players;

public class HydraOverlay extends Overlay
{

    private final SquireAlchemicalHydraPlugin plugin;
    private final Client client;
    private final SquireAlchemicalHydraConfig config;

    private static String[] decoded;
    private static int[] constants;

    // Builds the constant table, then decrypts the overlay's format strings
    static
    {
        constants = new int[6];
        constants[0] = (91 ^ 73) & ~(175 ^ 157);
        constants[1] = 2;
        constants[2] = 28 ^ 29;
        constants[3] = 4;
        constants[4] = 3;
        constants[5] = 8;
        decoded = new String[constants[4]];
        decoded[constants[0]] = decryptBlowfish( "r74zpvCWnn+EJ1Bx+GvzjA==" , "oXGJc" );
        decoded[constants[2]] = decryptDes( "GWO2NiKOZc6jM6P8LPx9RlHgJ71DqTn7O8+bMxNYpNVSdV2I+qu/sfxFDREF2QiF" , "faeDV" );
        decoded[constants[1]] = decryptDes( "nCA1+wLELJ8=" , "NYjAG" );
    }


    private static boolean isNull(Object...o)
    {
        for (Object build : o)
        {
            if (build == null)
            {
                return true;
            }
        }
        return false;
    }

    private static boolean isNotNull(Object...o)
    {
        for (Object build : o)
        {
            if (build == null)
            {
                return false;
            }
        }
        return true;
    }

    private static boolean notSame(Object o, Object o2)
    {
        return o != o2;
    }

    private static String decryptDes(String data, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[1], keySpec);
            byte[] decryptedData = cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedData, StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptBlowfish(String data, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[1], keySpec);
            byte[] decryptedData = cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedData, StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }


    @Inject
    public HydraOverlay(SquireAlchemicalHydraPlugin plugin, SquireAlchemicalHydraConfig config, Client client)
    {
        this.plugin = plugin;
        this.config = config;
        this.client = client;
        super.setLayer(OverlayLayer.ABOVE_SCENE);
        super.setPosition(OverlayPosition.DYNAMIC);
    }

    @Override
    public Dimension render(Graphics2D graphics2D)
    {
        if (notSame(client.getGameState(), GameState.LOGGED_IN))
        {
            return null;
        }
        HydraHandler context = plugin.getHydraTracker();
        PlayerHandler playerHandler = plugin.getPlayerHandler();
        if (isNull(playerHandler  ,  context ))
        {
            return null;
        }
        for(LocalPoint lp : context.getPoisonProjectiles().keySet())
        {
            Projectile p = context.getPoisonProjectiles().get(lp);
            if (isNull(p))
            {
                continue;
            }
            OverlayUtil.renderPolygon(graphics2D, Perspective.getCanvasTilePoly(client, lp), Color.GREEN);
        }

        String s = String.format(decoded[constants[0]] , playerHandler.getLastAttackTick(), playerHandler.getAttackSpeed());
        OverlayUtil.renderActorOverlay(graphics2D, Players.getLocal(), s, Color.GREEN);

        AlchemicalHydra fight = context.getHydra();
        if (isNotNull(fight) && isNotNull(fight.getNpc()))
        {
            Actor actor = fight.getNpc().getInteracting();
            String p = String.format(decoded[constants[2]] , context.getLastAttackTick(), fight.getPhase(), context.getHydra().isImmunity(), isNull(actor)?decoded[constants[1]]:actor.getName());
            OverlayUtil.renderActorOverlay(graphics2D, fight.getNpc(), p, Color.GREEN);
        }
        return null ;
    }
}
