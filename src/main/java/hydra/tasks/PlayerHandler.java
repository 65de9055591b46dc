/*
 * Tracks the local player's attack timing from game events to estimate attack speed and decide
 * when the next attack is ready. A menu click counts only if its option contains the decrypted
 * lookup string and its target matches the current interaction; it records the click tick.
 * Projectiles aimed at the player's interaction target, or hitsplats on it when no projectile was
 * ever seen, call recordAttackTick. That method turns the gap between attacks into attackSpeed,
 * which isAttackReady compares against the ticks since the last attack. All tick fields are
 * mutable state shared on one singleton.
 */
package hydra.tasks;

import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Data;
import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.events.MenuActionProcessed;

@Singleton
@Data
public class PlayerHandler 
{

	private final Client client;
	private final SquireAlchemicalHydraConfig config;

	private int lastAttackTick;
	private int lastAttackClickTick;
	/**
	 * Stays 0 until a projectile is seen; while it is 0, hitsplats on the target count as attacks
	 * instead.
	 */
	private int lastProjectileAttackTick;

	/**
	 * Ticks between the two most recent recorded attacks, or AMMO_DELAY until a second attack is
	 * seen.
	 */
	private int attackSpeed;

	@Inject
	public PlayerHandler(Client client, SquireAlchemicalHydraConfig config)
	{
		this.client = client;
		this.config = config;
	}

	@Subscribe
	public void onMenuActionProcessed(MenuActionProcessed event)
	{
		if (event.getOption() == null || !event.getOption().contains(lookupStrings[0]))
		{
			return;
		}

		Actor localInteracting = Players.getLocal().getInteracting();
		
		if (localInteracting == null) {
			return;
		}

		// The click counts only if its target text equals the name of the actor the player is
		// already interacting with.
		if (Objects.equals(localInteracting.getName(), event.getTarget()))
		{
			lastAttackClickTick = client.getTickCount();
		}
	}

	@Subscribe
	public void onProjectileSpawned(ProjectileSpawned event)
	{
		Actor entity = event.getProjectile().getInteracting();

		// skip if we don't care about the projectile
		if (entity == null || entity != Players.getLocal().getInteracting())
		{
			return;
		}

		lastProjectileAttackTick = client.getTickCount();
		recordAttackTick();
	}

	@Subscribe
	public void onHitsplatApplied(HitsplatApplied event)
	{
		Actor hit = event.getActor();
		if (hit == null)
		{
			return;
		}

		if (hit == Players.getLocal().getInteracting())
		{
			// Once any projectile has been recorded, hitsplats are ignored, so the same attack is
			// not counted by both its projectile and its hit.
			if (lastProjectileAttackTick == 0)
			{
				recordAttackTick();
			}
		}else if (event.getHitsplat().getHitsplatType() == DAMAGE_LEECH) {
			
 
			return;
		}
		else
		{
			return;
		}
	}

	private void recordAttackTick()
	{
		// Example: previous attack at tick 100 and now tick 105 gives attackSpeed 5; with no prior
		// attack, the speed defaults to AMMO_DELAY, which is 4.
		if (lastAttackTick > 0)
		{
			attackSpeed = client.getTickCount() - lastAttackTick;
		}
		else
		{
			attackSpeed = AMMO_DELAY;
		}
		lastAttackTick = client.getTickCount();
	}

	private static final int AMMO_DELAY = 4;
	private static final String[] lookupStrings = new String[] {
		decryptString("366wTX5mBR8=", "ljQaW")
	};
	private static final int DAMAGE_LEECH = 65;

	public boolean isAttackReady(boolean alwaysReady)
	{
		int attackDelay = alwaysReady ? 2 : 1 ;
		// With attackSpeed 4 and the last attack at tick 100, this is true from tick 103 normally
		// and from tick 106 when alwaysReady is true; it is also true when no attack has been
		// recorded yet.
		return lastAttackTick == 0 || client.getTickCount() - lastAttackTick >= attackDelay * (attackSpeed - 1);
	}

	// Blowfish-decrypts a Base64 string with the MD5 digest of the key
	private static String decryptString(String encryptedText, String key)
	{
		// Any failure while decoding or decrypting is printed, and the method then returns null.
		try
		{
			final byte[] encryptedTextBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
			final MessageDigest m = MessageDigest.getInstance("MD5");
			final byte[] digestOfPassword = m.digest(key.getBytes(StandardCharsets.UTF_8));
			final SecretKey cryptKey = new SecretKeySpec(digestOfPassword, "Blowfish");
			final Cipher decryptCipher = Cipher.getInstance("Blowfish");
			decryptCipher.init(Cipher.DECRYPT_MODE, cryptKey);
			String encryptedString = new String(decryptCipher.doFinal(encryptedTextBytes), StandardCharsets.UTF_8);
			return encryptedString;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
