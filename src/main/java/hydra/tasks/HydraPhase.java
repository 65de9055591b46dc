package hydra.tasks;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.runelite.api.Point;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;

@Getter
@RequiredArgsConstructor
public enum HydraPhase {
    // The lair's real tiles are not known here: these are tiles picked inside the room.
    POISON(3, 8237, 0, 8234, 1644, new Point(43, 53)),
    LIGHTNING(3, 8244, 0, 8241, 0, new Point(50, 53)),
    FLAME(3, 8251, 8252, 8248, 0, new Point(50, 44)),
    ENRAGED(1, 8257, 0, 0, 1644, null);

    private final int attackPeriod;
    private final int attackAnimationId;
    private final int flameAnimationId;
    private final int specialAnimationId;
    private final int projectileId;
    @Getter(AccessLevel.NONE)
    private final Point tile;

    public RegionPoint getLocalPoint() {
        if (tile == null) {
            return null;
        }
        WorldPoint position = Players.getLocal().getWorldLocation();
        return new RegionPoint(tile.getX(), tile.getY(), position.getPlane(), position.getRegionID());
    }
}
