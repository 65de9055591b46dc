/*
 * Tracks one boss NPC's combat state across its phases so that a caller can choose a protection
 * prayer and a tile to move to. performAttack, advanceAttack, tickNextSpecial and setPhase update
 * the shared mutable fields: the attack count, the current style, the special countdown, immunity
 * and the phase. getPrayer, getNextAttack and getTargetTile read those fields. Every numeric
 * constant comes from a static table that is filled before any static final field or instance
 * field reads it. Tick-based values use the client's current tick count.
 */
package hydra.tasks;

import java.util.Objects;

import javax.inject.Singleton;

import lombok.Data;
import lombok.EqualsAndHashCode;

import net.runelite.api.Actor;
import net.runelite.api.Deque;
import net.runelite.api.GraphicsObject;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Data
@EqualsAndHashCode(callSuper = true)
@Singleton
public class AlchemicalHydra extends PrayerProvider
{
    public static final int HYDRA_NPC_ID;
    public static final int MAX_ATTACK_COUNT;
    public static final int ATTACK_INTERVAL_TICKS;
    public static final int PHASE_SWITCH_TICKS;
    public static final int ENRAGED_TICKS;
    public static final int POISON_PHASE_TICKS;
    public static final int LIGHTNING_PHASE_TICKS;
    public static final int FLAME_PHASE_TICKS;
    public static final int ATTACK_ID_BASE;
    public static final int LIGHTNING_SPAWN_TICKS;
    public static final int FLAME_SPAWN_TICKS;

    /**
     * Shared by the static block, the field initialisers and the methods. Index 1 holds 1 and
     * index 2 holds 0, so they serve as one, zero, true and false throughout.
     */
    private static int[] constantTable;

    static
    {
        // Must run before the assignments below, because each assignment indexes the array and
        // would otherwise fail on a null table.
        initializeHydraConstants();

        POISON_PHASE_TICKS = constantTable[14];
        LIGHTNING_PHASE_TICKS = constantTable[15];
        FLAME_PHASE_TICKS = constantTable[16];
        LIGHTNING_SKIP_LIMIT = constantTable[8];
        INITIAL_HEALTH = constantTable[3];
        INITIAL_SPECIAL_COUNTDOWN = constantTable[0];
        ATTACK_ID_BASE = constantTable[17];
        ATTACK_INTERVAL_TICKS = constantTable[18];
        FLAME_SPAWN_TICKS = constantTable[19];
        LIGHTNING_SPAWN_TICKS = constantTable[20];
        ENRAGED_INTERVAL = constantTable[7];
        MAX_ATTACK_COUNT = constantTable[21];
        STUN_DURATION = constantTable[5];
        IMMUNITY_DURATION = constantTable[6];
        PHASE_SWITCH_TICKS = constantTable[22];
        ENRAGED_TICKS = constantTable[23];
        HYDRA_NPC_ID = constantTable[24];
        GRAPHICS_LIGHTNING_ID = constantTable[9];
    }

    private NPC npc;

    private AttackStyle attackStyle = AttackStyle.MAGIC;

    private int health;
    /**
     * The static initialiser has already run by the time instance field initialisers execute, so
     * the table is filled here.
     */
    private int attacks = constantTable[2];
    private int nextSpecial = INITIAL_SPECIAL_COUNTDOWN;
    private int stunTick;

    /**
     * Starts true because table entry 1 is 1.
     */
    private boolean immunity = constantTable[1] != 0;

    private HydraState state = HydraState.WAITING;

    private HydraPhase phase;
    private boolean attackedSincePhaseChange;
    private boolean movedToNextTile;

    private int changeTick;
    private static final int INITIAL_SPECIAL_COUNTDOWN;
    private static final int LIGHTNING_SKIP_LIMIT;
    private static final int INITIAL_HEALTH;
    private static final int STUN_DURATION;
    private static final int IMMUNITY_DURATION;
    private static final int ENRAGED_INTERVAL;
    private static final int GRAPHICS_LIGHTNING_ID;

    public AlchemicalHydra(NPC npc)
    {
        this.npc = npc;
        health = INITIAL_HEALTH;
        phase = HydraPhase.POISON;
        // Clears the attacked flag, because table entry 2 is 0.
        attackedSincePhaseChange = constantTable[2] != 0;
    }
    
    private static void initializeHydraConstants()
    {
        constantTable = new int[25];
        
        constantTable[0] = 3;
        constantTable[1] = 1;
        constantTable[2] = 0;
        constantTable[3] = 1100;
        constantTable[4] = 8615;
        constantTable[5] = 9;
        constantTable[6] = 7;
        constantTable[7] = 4;
        constantTable[8] = 6;
        constantTable[9] = 1666;
        constantTable[10] = 59;
        constantTable[11] = 79;
        constantTable[12] = 97;
        constantTable[13] = 43;
        constantTable[14] = 8244;
        constantTable[15] = 8241;
        constantTable[16] = 8245;
        constantTable[17] = 8237;
        constantTable[18] = 42;
        constantTable[19] = 8252;
        constantTable[20] = 8257;
        constantTable[21] = 8248;
        constantTable[22] = 8238;
        constantTable[23] = 8251;
        constantTable[24] = 8258;
    }

    public int getTicksSinceStun()
    {
        // Subtracts the stun tick and IMMUNITY_DURATION (7) from the current tick. For example,
        // with a stun at tick 100, tick 105 gives -2, and isStunTickPassed stays true through tick
        // 107.
        return Static.getClient().getTickCount() - stunTick - IMMUNITY_DURATION;
    }

    public boolean isStunTickPassed()
    {
        return getTicksSinceStun() <= 0;
    }

    public boolean hasAttacked()
    {
        return attackedSincePhaseChange;
    }

    public void tickNextSpecial()
    {
        // Decrements by one with no lower bound. getPrayer reacts only when the countdown is
        // exactly 0, and getNextAttack only when it is exactly 1.
        nextSpecial -= constantTable[1];
    }

    public AttackStyle getNextAttackStyle()
    {
        // Swaps MAGIC and RANGED, and maps any other style to MAGIC.
        return attackStyle == AttackStyle.MAGIC ? AttackStyle.RANGED : AttackStyle.MAGIC;
    }

    @Override
    public Prayer getPrayer()
    {
        // Returns null only at exactly zero; a negative countdown falls through to the style's
        // prayer.
        if (nextSpecial == 0)
        {
            return null;
        }

        return attackStyle.getPrayer();
    }

    public void performAttack()
    {
        // During ENRAGED the style does not flip per attack, since setPhase has already flipped it
        // once on entry.
        if (getPhase() != HydraPhase.ENRAGED)
        {
            updateAttackStyle();
        }

        attacks += constantTable[1];
        attackedSincePhaseChange = constantTable[1] != 0;
    }

    public void setPhase(HydraPhase phase)
    {
        movedToNextTile = constantTable[2] != 0;
        this.phase = phase;
        nextSpecial = INITIAL_SPECIAL_COUNTDOWN;
        attackedSincePhaseChange = constantTable[2] != 0;
        // Immunity is true for every phase except ENRAGED: entry 1 is 1, while entry 2 masked with
        // 1 is 0.
        immunity = (phase != HydraPhase.ENRAGED ? constantTable[1] : constantTable[2] & 1) != 0;
        changeTick = Static.getClient().getTickCount();

        if (phase == HydraPhase.ENRAGED)
        {
            updateAttackStyle();
            // On entering ENRAGED, the style flips once and the attack counter restarts from zero.
            attacks = constantTable[2];
        }
    }

    /**
     * Set the phase without making changes to the special attack indicator
     *
     * @param phase
     */
    public void setPhaseQuietly(HydraPhase phase)
    {
        // Leaves the countdown, immunity, counters and movement flag untouched.
        this.phase = phase;
    }

    public AttackStyle getAttackStyle()
    {
        return attackStyle;
    }

    public void advanceAttack()
    {
        attacks += constantTable[1];
        attackedSincePhaseChange = constantTable[1] != 0;

        // Flips the style whenever the count reaches a multiple of the phase's attack period. For
        // example, with a period of 3 it flips at 3, 6, 9 and so on.
        if (attacks % phase.getAttackPeriod() == 0)
        {
            updateAttackStyle();
        }
    }

    public static boolean isHydraActor(Actor actor)
    {
        // Compares the actor's id against table entry 4 through boxed equality.
        return Objects.equals(actor.getId(), constantTable[4]);
    }

    public int getAttackInterval()
    {
        // Returns 4 in ENRAGED and 6 in every other phase.
        return getPhase() == HydraPhase.ENRAGED ? ENRAGED_INTERVAL : LIGHTNING_SKIP_LIMIT;
    }

    /**
     * Counts the lightning graphics objects
     */
    public int countLightningObjects()
    {
        if (getPhase() != HydraPhase.LIGHTNING)
        {
            return constantTable[2];
        }

        // Counting happens only in the LIGHTNING phase, and a null deque yields zero.
        Deque<GraphicsObject> graphicsObjects = Static.getClient().getGraphicsObjects();

        if (graphicsObjects == null)
        {
            return constantTable[2];
        }

        int n = constantTable[2];

        for (GraphicsObject graphicsObject : graphicsObjects)
        {
            n += graphicsObject.getId() == GRAPHICS_LIGHTNING_ID ? 1 : 0;
        }

        return n;
    }

    public HydraPhase getNextPhase()
    {
        switch (phase)
        {
            case POISON:
                return HydraPhase.LIGHTNING;
            case LIGHTNING:
                return HydraPhase.FLAME;
            case FLAME:
                return HydraPhase.ENRAGED;
        }

        // ENRAGED, or any phase outside the switch, has no successor.
        return null;
    }

    public WorldPoint getTargetTile(boolean b)
    {
        HydraPhase phase = getPhase();


        if (phase == HydraPhase.ENRAGED)
        {
            return null;
        }

        // While immune, the target is the current phase's fixed point.
        if (isImmunity())
        {
            return phase.getLocalPoint().toWorld();
        }

        // Until the NPC stands on the next phase's point, this returns that point while the NPC is
        // more than 4 tiles away and null when it is within 4. Reaching the point latches
        // movedToNextTile, and only setPhase clears it.
        if (!movedToNextTile)
        {
            HydraPhase nextPhase = getNextPhase();

            if (nextPhase == null || nextPhase == HydraPhase.ENRAGED)
            {
                return null;
            }

            WorldPoint worldPoint = nextPhase.getLocalPoint().toWorld();

            WorldPoint location = getNpc().getWorldLocation();

            if (location.distanceTo(worldPoint) > ENRAGED_INTERVAL)
            {
                return worldPoint;
            }

            if (location.equals(worldPoint))
            {
                movedToNextTile = constantTable[1] != 0;
            }
        }


        return null;
    }

    private void updateAttackStyle()
    {
        attackStyle = getNextAttackStyle();
    }

    public AttackStyle getNextAttack()
    {
        // Returns null when one tick remains before the special.
        if (nextSpecial == constantTable[1])
        {
            return null;
        }

        // With a period of 3, 4 attacks give 5 % 3 = 2, so the current style is kept, and 5
        // attacks give 6 % 3 = 0, so the opposite style is returned.
        if ((attacks + constantTable[1]) % INITIAL_SPECIAL_COUNTDOWN != 0)
        {
            return getAttackStyle();
        }

        return getNextAttackStyle();
    }
}
