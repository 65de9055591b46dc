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

import net.runelite.api.TileObject;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(
        name = "Entering hydra room",
        priority = 5 ,
        blocking = true
)
public class EnterHydraRoomTask extends Task
{

    private final HydraHandler context;

    private static String[] decoded;
    private static int[] constants;

    // Builds the constant table, then decrypts the object name and action
    static
    {
        constants = new int[5];
        constants[0] = (64 ^ 50) & ~(119 ^ 141);
        constants[1] = 35;
        constants[2] = 1;
        constants[3] = 74 ^ 72;
        constants[4] = 106 ^ 98;
        decoded = new String[constants[3]];
        decoded[constants[0]] = decryptDes( "q5+SCUa7yyj/J06sMn52MQ==" , "SvWfa" );
        decoded[constants[2]] = decryptBlowfish( "DgcBdA9z5N782QMB1LF9qg==" , "OvkPy" );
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

    private static boolean isGreater(int a , int than)
    {
        return a > than ;
    }

    private static String decryptDes(String data, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], keySpec);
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
            cipher.init(constants[3], keySpec);
            byte[] decryptedData = cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedData, StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }


    public final static int MAX_REGION_X = 13 ^ 46;

    @Override
    public boolean run()
    {

        if (!context.isActive())
        {
            return constants[0]!=0;
        }
        int currentRegionX = RegionPoint.fromWorld(Players.getLocal().getWorldLocation()).getX();
        if (isGreater(currentRegionX, MAX_REGION_X))
        {
            return constants[0]!=0;
        }
        String[] strings = new String[constants[2]];
        strings[constants[0]] = decoded[constants[0]];
        TileObject door = TileObjects.getNearest(strings);
        if (isNull(door))
        {
            return constants[0]!=0;
        }
        door.interact(decoded[constants[2]]);
        return constants[2]!=0;
    }

    @Inject
    public EnterHydraRoomTask(HydraHandler context)
    {
        this.context = context;
    }
}
