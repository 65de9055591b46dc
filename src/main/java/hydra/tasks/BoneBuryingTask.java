package hydra.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Burying bones", priority = 20)
public class BoneBuryingTask extends Task
{
	private final HydraHandler context;
	private final SquireAlchemicalHydraConfig config;

	@Inject
	public BoneBuryingTask(HydraHandler context, SquireAlchemicalHydraConfig config)
	{
		this.context = context;
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (!this.config.bury())
		{
			return false;
		}
		if (!this.context.isInHydraRegion())
		{
			return false;
		}
		AlchemicalHydra fight = this.context.getHydra();
		if (isNotNull(fight))
		{
			return false;
		}
		Item item = Inventory.getFirst(i -> i.hasAction(new String[]{actions[constants[1]]}));
		if (isNull(item))
		{
			return false;
		}
		item.interact(actions[constants[0]]);
		return true;
	}

	private static String[] actions;

	private static int[] constants;

	// Decodes an encrypted string constant (Blowfish, key derived from MD5)
	private static String decryptBlowfish(String encryptedMessage, String key) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");

			Cipher cipher = Cipher.getInstance("Blowfish");

			cipher.init(constants[2], secretKey);

			byte[] encryptedBytes = Base64.getDecoder().decode(encryptedMessage.getBytes(StandardCharsets.UTF_8));
			byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

			return new String(decryptedBytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// Decodes an encrypted string constant (DES, key derived from MD5)
	private static String decryptDes(String encryptedMessage, String key) {
		try {
			MessageDigest sha = MessageDigest.getInstance("MD5");
			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(sha.digest(key.getBytes(StandardCharsets.UTF_8)), constants[3]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[2], secretKey);
			byte[] plainTextBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedMessage.getBytes(StandardCharsets.UTF_8)));
			return new String(plainTextBytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

private static void initIntConstants(){
	constants = new int[4];

	constants[0] = 0;

	constants[1] = 1;

	constants[2] = 2;

	constants[3] = 8;
}
private static void initStringConstants(){
	actions = new String[constants[2]];

	actions[constants[0]] = decryptBlowfish("uC8djDfyUhU=", "BhAgL");

	actions[constants[1]] = decryptDes("uqgpTkyLvo0=", "Dlboq");
}
private static boolean isNull(final Object obj) {
	return obj == null;
}
private static boolean isNotNull(final Object obj) {
	return obj != null;
}
static {
	initIntConstants();
	initStringConstants();
}
}
