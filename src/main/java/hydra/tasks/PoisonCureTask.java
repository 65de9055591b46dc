package hydra.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Curing poison",
        priority = 20
)
public class PoisonCureTask extends Task
{

    private final HydraHandler context;

    private static String[] decoded;
    private static int[] constants;

    // Builds the constant table, then decodes the item action and name strings
    static
    {
        constants = new int[5];
        constants[0] = 0;
        constants[1] = (11 ^ 54 ^ (10 ^ 63) ^ -1) & (14 + 30 - 23 + 128 ^ 6 + 20 - -20 + 99);
        constants[2] = 1;
        constants[3] = 2;
        constants[4] = 3;
        decoded = new String[constants[4]];
        decoded[constants[0]] = decodeXor( "LDsRBwQ=" , "hIxio" );
        decoded[constants[2]] = decryptBlowfish( "qBcw0GeqMeU=" , "TUiWm" );
        decoded[constants[3]] = decryptBlowfish( "Ktb4CPX7uLg=" , "JDjBg" );
    }

    private static boolean isLess(int i, int l)
    {
        return i < l;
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

    private static String decodeXor(String s , String key) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder b = new StringBuilder();
        char[] keyChars = key.toCharArray();
        for ( int i = constants[0] , j = constants[0]; isLess( i, s.toCharArray().length ) ; i++, j++)
        {
            b.append((char) (( s.toCharArray()[i] ) ^ keyChars[ j % keyChars.length ]));
        }
        return String.valueOf( b );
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

    @Override
    public boolean run()
    {
        if (!context.isActive())
        {
            return constants[0]!=0;
        }
        if (!Combat.isPoisoned()) {
            return constants[0]!=0;
        }
        Item cure = Inventory.getFirst(item -> {
            String[] strings = new String[constants[2]];
            strings[constants[0]] = decoded[constants[2]];
            return (((( item.hasAction(strings) ? constants[2]:constants[0]) )!=0) && (((( (item.getName().toLowerCase().contains(decoded[constants[3]]) ? constants[2]:constants[0]) )!=0)))?constants[2]:constants[0])!=0;
        });
        if (isNull(cure)) {
            return constants[0]!=0;
        }
        cure.interact(decoded[constants[0]]);
        sleep(constants[1]);
        return constants[2]!=0;
    }

    @Inject
    public PoisonCureTask(HydraHandler context)
    {
        this.context = context;
    }
}
