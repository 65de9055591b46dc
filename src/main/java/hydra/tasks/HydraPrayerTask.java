package hydra.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;
import gg.normetro.hydra.SquireAlchemicalHydraPlugin;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Handling Hydra prayers", priority = Integer.MAX_VALUE)
public class HydraPrayerTask extends Task
{
	private final HydraHandler context;
	private final SquireAlchemicalHydraConfig config;
	private final Client client;

	@Inject
	public HydraPrayerTask(SquireAlchemicalHydraPlugin plugin, SquireAlchemicalHydraConfig config, Client client)
	{
		this.context = plugin.getHydraTracker();
		this.config = config;
		this.client = client;
	}

	@Override
	public boolean run()
	{
		AlchemicalHydra fight = this.context.getHydra();
		if (fight == null || fight.getPhase() == null || !this.context.isInHydraRegion())
		{
			if (Prayers.anyActive())
			{
				Prayers.disableAll();
			}

			return false;
		}
		List<Prayer> wanted = Stream.of(fight.getPrayer(), this.config.getOffensivePrayer().getPrayer())
			.filter(Objects::nonNull).collect(Collectors.toList());
		for (Prayer prayer : Prayer.values())
		{
			if (Prayers.isEnabled(prayer) && !wanted.contains(prayer))
			{
				Prayers.toggle(prayer);
			}
		}
		if (this.activatePrayers(wanted, true))
		{
			sleep(1);
		}
		this.activatePrayers(wanted, false);
		return true;
	}

	// Clicks the widget of every wanted prayer that is enabled (or of all of them when checkOnly is set);
	// returns true if a wanted prayer was found disabled otherwise.
	private boolean activatePrayers(List<Prayer> wanted, boolean checkOnly)
	{
		boolean b = false;
		for (Prayer prayer : wanted)
		{
			if (prayer == Prayer.PROTECT_ITEM)
			{
				continue;
			}
			if (Prayers.isEnabled(prayer) || checkOnly)
			{
				Widget w = Widgets.get(prayer.getWidgetInfo());
				if (w == null)
				{
					continue;
				}
				WidgetPackets.widgetFirstOption(w);
				continue;
			}
			if (!Prayers.isEnabled(prayer))
			{
				b = true;
			}
		}
		return b;
	}
}
