package gg.normetro.hydra;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.runelite.api.Prayer;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("squirehydra")
public interface SquireAlchemicalHydraConfig {

	@ConfigItem(keyName = "attack", name = "Attack", description = "Attack the hydra and move through its specials")
	default boolean attack() {
		return true;
	}

	@ConfigItem(keyName = "melee", name = "Melee", description = "Stay beside the hydra in the flame phase")
	default boolean melee() {
		return false;
	}

	@ConfigItem(keyName = "blowpipeSpec", name = "Blowpipe spec", description = "Wield the blowpipe to use its special attack")
	default boolean blowpipeSpec() {
		return false;
	}

	@ConfigItem(keyName = "bury", name = "Bury bones", description = "Bury bones between kills")
	default boolean bury() {
		return true;
	}

	@ConfigItem(keyName = "eatAt", name = "Eat at", description = "Missing hit points at which food is needed")
	default int eatAt() {
		return 40;
	}

	@ConfigItem(keyName = "offensivePrayer", name = "Offensive prayer", description = "Prayer kept on beside the protection prayer")
	default OffensivePrayer getOffensivePrayer() {
		return OffensivePrayer.NONE;
	}

	@Getter
	@RequiredArgsConstructor
	enum OffensivePrayer {
		NONE(Prayer.PROTECT_ITEM),
		EAGLE_EYE(Prayer.EAGLE_EYE),
		RIGOUR(Prayer.RIGOUR);

		private final Prayer prayer;
	}
}
