/*
 * Plugin that hands a fixed set of task classes to its SquirePlugin base, subscribes two handlers
 * to the event bus and adds two overlays while running, and sets an active flag once a game
 * message contains a stored text. onStart and onStop mirror each other: each registration and
 * overlay added at start is undone at stop. The stored text comes from a static string table that
 * is built from a static int table when the class loads.
 */
package gg.normetro.hydra;

import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;
import gg.normetro.hydra.overlay.HydraOverlayPanel;

import hydra.tasks.BlowpipeSpecTask;
import hydra.tasks.BoneBuryingTask;
import hydra.tasks.EnterHydraRoomTask;
import hydra.tasks.FireSkipTask;
import hydra.tasks.HydraAttackTask;
import hydra.tasks.HydraHandler;
import hydra.tasks.HydraOverlay;
import hydra.tasks.HydraPrayerTask;
import hydra.tasks.LightningDodgeTask;
import hydra.tasks.PlayerHandler;
import hydra.tasks.PoisonCureTask;
import hydra.tasks.TeleportOut;
import hydra.tasks.WalkToStart;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.ChatMessageType;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

@PluginDescriptor(
		name = "Squire Hydra",
		description = "Does stuff for the Alchemical Hydra",
		enabledByDefault = false,
		tags = {"boss", "alchemical", "hydra", "prayer"}
)
@SquireUtil
public class SquireAlchemicalHydraPlugin extends SquirePlugin {

	@Getter
	@Inject
	private HydraHandler hydraTracker;

	@Inject
	private HydraOverlay overlay;
	@Inject
	private HydraOverlayPanel overlayPanel;

	@Inject
	private SquireAlchemicalHydraConfig config;
	@Inject
	private OverlayManager overlayManager;

	@Inject
	private EventBus eventBus;
	@Getter
	@Inject
	private PlayerHandler playerHandler;
	// Cleared on each start and set only by onChatMessage; this class never clears it again while
	// running.
	@Getter
	@Setter
	private boolean active;

	@Override
	protected Class<?>[] tasks() {
		// Each returned class is a task type for the SquirePlugin base; how they are created and
		// run is decided there.
		return new Class[] {
			BlowpipeSpecTask.class,
			BoneBuryingTask.class,
			EnterHydraRoomTask.class,
			FireSkipTask.class,
			HydraAttackTask.class,
			HydraPrayerTask.class,
			LightningDodgeTask.class,
			PoisonCureTask.class,
			TeleportOut.class,
			WalkToStart.class
		};
	}

	// Guice provider that lets the injected config field resolve through ConfigManager.
	@Provides
	SquireAlchemicalHydraConfig provideConfig(ConfigManager configManager) {
		return configManager.getConfig(SquireAlchemicalHydraConfig.class);
	}

	@Override
	protected void onStart() {
		// Runs once per start, before the handler receives any events.
		hydraTracker.findHydra();
		// Clears a true value left over from an earlier run, so only a matching message seen after
		// this start sets the flag again.
		setActive(false);

		// These registrations must be matched by the unregister calls in onStop; otherwise a
		// restart would leave a second subscription on the handlers.
		eventBus.register(hydraTracker);
		eventBus.register(playerHandler);

		overlayManager.add(overlay);
		overlayManager.add(overlayPanel);
	}


	@Override
	protected void onStop() {
		overlayManager.remove(overlay);
		overlayManager.remove(overlayPanel);

		eventBus.unregister(hydraTracker);
		eventBus.unregister(playerHandler);
	}

	@Subscribe
	public void onChatMessage(ChatMessage event)
	{
		// Only game messages are checked; every other chat type returns early.
		if (event.getType() != ChatMessageType.GAMEMESSAGE)
		{
			return;
		}

		// A substring match, so the stored text can appear anywhere within a longer message.
		if (event.getMessage().contains(stringConstants[intConstants[1]]))
		{
			setActive(true);
		}
	}

	private static String[] stringConstants;
	private static int[] intConstants;

	static {
	    // The int table must be filled first, because the string table's size and index and
	    // decodeString's counters all read from it.
	    initIntConstants();
	    initStringConstants();
	}

	
	private static void initIntConstants() {
	    intConstants = new int[17];
	    intConstants[0] = 146 ^ 163 ^ (88 ^ 121);
	    intConstants[1] = (190 ^ 185) & ~(155 ^ 156);
	    intConstants[2] = " ".length();
	    intConstants[3] = "  ".length();
	    intConstants[4] = "   ".length();
	    intConstants[5] = 114 ^ 118;
	    intConstants[6] = 95 ^ 90;
	    intConstants[7] = 226 ^ 228;
	    intConstants[8] = 185 ^ 190;
	    intConstants[9] = 9 ^ 21 ^ (199 ^ 211);
	    intConstants[10] = 21 ^ 28;
	    intConstants[11] = 145 ^ 155;
	    intConstants[12] = 126 ^ 13 ^ (201 ^ 177);
	    intConstants[13] = 126 ^ 114;
	    intConstants[14] = 144 ^ 157;
	    intConstants[15] = 227 ^ 237;
	    intConstants[16] = 181 ^ 186;
	}

	
	private static void initStringConstants() {
	    // The string table has a single slot.
	    stringConstants = new String[intConstants[2]];
	    stringConstants[intConstants[1]] = decodeString("", "");
	}

	
	private static boolean isLessThan(int left, int right) {
	    return left < right;
	}

	
	
	
	// Base64-decodes the input, then XORs each char with the repeating key.
	private static String decodeString(String encoded, String key) {
	    // If the input is not valid Base64, the decoder throws IllegalArgumentException; during
	    // class loading that surfaces as ExceptionInInitializerError.
	    encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
	    StringBuilder stringBuilder = new StringBuilder();
	    char[] keyChars = key.toCharArray();
	    int keyIndex = intConstants[1];
	    char[] chars = encoded.toCharArray();
	    int length = chars.length;
	    int i = intConstants[1];
	    while (isLessThan(i, length)) {
	        char c = chars[i];
	        // The key index keeps rising, and taking it modulo the key length wraps it. With a
	        // three-character key, positions 0 to 5 use key chars 0, 1, 2, 0, 1, 2.
	        stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
	        "".length();
	        ++keyIndex;
	        ++i;
	        "".length();
	        if (!(" ".length() <= ((127 ^ 172 ^ (129 ^ 188)) & (18 + 153 - 167 + 205 ^ 202 + 52 - 148 + 103 ^ " ".length())))) continue;
	        return null;
	    }
	    return String.valueOf(stringBuilder);
	}
}
