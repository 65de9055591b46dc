package hydra.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import javax.inject.Inject;

import lombok.val;
import net.runelite.api.Point;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Dodging lightning", blocking = true, priority = 5, register = true)
public class LightningDodgeTask extends Task {
    private static int[] constants;
    // Region-local tile to move to during the lightning phase
    private static final Point anchorPoint;
    private static final Point[] strikePoints;
    private final HydraHandler context;
    private final SquireAlchemicalHydraConfig config;

    @Inject
    public LightningDodgeTask(HydraHandler context, SquireAlchemicalHydraConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public boolean run() {
        if (!context.isInHydraRegion() || !config.attack())
            return constants[0] != 0;
        val hydra = context.getHydra();
        if (isNull(hydra) || isNotEqual(hydra.getPhase(), HydraPhase.LIGHTNING))
            return constants[0] != 0;
        if (isNull(hydra.getNpc()))
            return constants[0] != 0;
        if (isNotEqual(hydra.getState(), HydraState.MOVING))
            return constants[0] != 0;
        WorldPoint mainPos = Players.getLocal().getWorldLocation();
        val regionPoint = new RegionPoint(anchorPoint.getX(), anchorPoint.getY(), mainPos.getPlane(),
                mainPos.getRegionID());
        val worldPoint = regionPoint.toWorld();
        if (worldPoint.equals(mainPos)) {
            hydra.setState(HydraState.DONE);
            return constants[0] != 0;
        }
        hydra.setImmunity(constants[0] != 0);
        Movement.setDestination(worldPoint);
        return constants[1] != 0;
    }

    private static boolean isNotEqual(Object o1, Object o2) {
        return o1 != o2;
    }

    private static boolean isNull(Object i) {
        return i == null;
    }

    private static void initConstants() {
        constants = new int[11];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 38;
        constants[3] = 54;
        constants[4] = 3;
        constants[5] = 37;
        constants[6] = 44;
        constants[7] = 47;
        constants[8] = 2;
        constants[9] = 43;
        constants[10] = 46;
    }

    static {
        initConstants();
        anchorPoint = new Point(constants[2], constants[3]);
        strikePoints = new Point[] {
                new Point(constants[5], constants[3]),

                new Point(constants[6], constants[7]),

                new Point(constants[9], constants[10])
        };
    }
}
