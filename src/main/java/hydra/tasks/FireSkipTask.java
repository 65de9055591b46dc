package hydra.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import javax.inject.Inject;

import lombok.val;
import net.runelite.api.NPC;
import net.runelite.api.Point;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Fire skip", blocking = true, priority = 5)
public class FireSkipTask extends Task {
    private static int[] constants;
    // Region-local tiles used during the flame phase
    private static final Point[] waypoints;
    private final HydraHandler context;
    private final PlayerHandler timing;
    private final SquireAlchemicalHydraConfig config;

    @Inject
    public FireSkipTask(HydraHandler context, PlayerHandler timing, SquireAlchemicalHydraConfig config) {
        this.context = context;
        this.timing = timing;
        this.config = config;
    }

    @Override
    public boolean run() {
        if (!context.isInHydraRegion() || !config.attack())
            return constants[0] != 0;
        val hydra = context.getHydra();
        if (isNull(hydra) || isNotEqual(hydra.getPhase(), HydraPhase.FLAME))
            return constants[0] != 0;
        if (isLessOrEqual(Static.getClient().getTickCount() - hydra.getChangeTick(),
                constants[1]))
            return constants[0] != 0;
        NPC hydraNpc = hydra.getNpc();
        if (isNull(hydraNpc))
            return constants[0] != 0;
        if (isNull(hydraNpc.getInteracting())) {
            hydra.setImmunity(constants[0] != 0);
            val localPlayer = Players.getLocal();
            val mainPos = localPlayer.getWorldLocation();
            if (!config.melee()) {
                val regionPoint = new RegionPoint(waypoints[constants[0]].getX(), waypoints[constants[0]].getY(),
                        mainPos.getPlane(),
                        mainPos.getRegionID());
                val worldPoint = regionPoint.toWorld();
                if (hydraNpc.isMoving()) {
                    if (mainPos.equals(worldPoint))
                        return constants[0] != 0;
                    Movement.walkTo(worldPoint);
                    return constants[2] != 0;
                }
            }
            if (!hydra.isStunTickPassed() && !hydraNpc.isMoving()) {
                WorldPoint worldPoint;
                if (isLessOrEqual(hydra.getTicksSinceStun(), constants[3])) {
                    val stunShortRegionPoint = new RegionPoint(waypoints[constants[2]].getX(),
                            waypoints[constants[2]].getY(), mainPos.getPlane(),
                            mainPos.getRegionID());
                    worldPoint = stunShortRegionPoint.toWorld();
                } else {
                    val stunLongRegionPoint = new RegionPoint(waypoints[constants[3]].getX(),
                            waypoints[constants[3]].getY(), mainPos.getPlane(),
                            mainPos.getRegionID());
                    worldPoint = stunLongRegionPoint.toWorld();
                }
                if (mainPos.equals(worldPoint))
                    return constants[0] != 0;
                Movement.walkTo(worldPoint);
                return constants[2] != 0;
            }
        } else
            return constants[0] != 0;
        return constants[0] != 0;
    }

    private static boolean isLessOrEqual(int x, int y) {
        return x <= y;
    }

    private static boolean isNull(Object i) {
        return i == null;
    }

    private static boolean isNotEqual(Object o1, Object o2) {
        return o1 != o2;
    }

    private static void initIntConstants() {
        constants = new int[11];
        constants[0] = 0;
        constants[1] = 10;
        constants[2] = 1;
        constants[3] = 2;
        constants[4] = 3;
        constants[5] = 40;
        constants[6] = 50;
        constants[7] = 44;
        constants[8] = 47;
        constants[9] = 43;
        constants[10] = 46;
    }

    static {
        initIntConstants();
        waypoints = new Point[] {
                new Point(constants[5], constants[6]),

                new Point(constants[7], constants[8]),

                new Point(constants[9], constants[10])
        };
    }
}
