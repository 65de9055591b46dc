/*
 * Tracks one boss fight through RuneLite event subscriptions, holding the state in an
 * AlchemicalHydra wrapper kept in `hydra`. Spawn events and findHydra create that wrapper.
 * Animation, NPC-change, chat and overhead-text events then move its phase, immunity, stun and
 * special-attack state. Projectile events count attacks and record poison landing tiles. The
 * animation, chat, NPC-change, projectile and overhead-text handlers return early while `hydra` is
 * null. A despawn matching a decoded name clears the fight, stamps deathTick and counts a kill,
 * which getRespawnCountdown reads.
 */
package hydra.tasks;

import gg.normetro.hydra.SquireAlchemicalHydraPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Projectile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.NpcChanged;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.OverheadTextChanged;
import net.runelite.api.events.ProjectileMoved;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.NPCs;

@Singleton
public class HydraHandler {
    /**
     * Only projectiles with this id are recorded into poisonProjectiles and poisonTiles.
     */
    private static final int POISON_PROJECTILE_ID = 1644;
    /**
     * Ticks after the latest poison projectile before getPoisonTiles discards every recorded tile
     * at once.
     */
    private static final int POISON_TILE_DURATION = 18;
    /**
     * Ticks from deathTick used by getRespawnCountdown.
     */
    private static final int RESPAWN_TICKS = 42;

    /**
     * Keyed by landing position, so a later projectile on the same tile replaces the earlier one;
     * entries are pruned in onAnimationChanged once their end cycle has passed.
     */
    private final Map<LocalPoint, Projectile> poisonProjectiles = new HashMap<>();
    /**
     * Tiles pile up across poison attacks and are only ever cleared all together, by
     * getPoisonTiles after the window or by a matching despawn.
     */
    private final Set<LocalPoint> poisonTiles = new HashSet<>();
    private final Client client;
    private final SquireAlchemicalHydraPlugin plugin;
    private static final String OTHER_NAME;
    private static final String HYDRA_NAME;
    /**
     * Tick of the last magic or ranged projectile handled, so at most one such attack is counted
     * per tick.
     */
    private int lastAttackTick;
    private int poisonTick;
    /**
     * Stays 0 until the first matching despawn, so before any kill getTicksSinceDeath equals the
     * client tick count.
     */
    private int deathTick;
    private int kills;
    /**
     * Null means no fight is being tracked; several handlers also set it back to null when the
     * fight ends.
     */
    private AlchemicalHydra hydra;
    private static final int[] HYDRA_MAP_REGIONS;
    private static String[] strings;

    static {
        // Strings are stored encrypted and decoded at class load.
        strings = new String[6];
        // Slots 0 to 3 are compared against NPC names, overhead text and chat messages by the
        // handlers below. The Blowfish and DES routines return null on any failure, which leaves
        // that slot null.
        strings[0] = decryptBlowfish("", "lBHUG");
        strings[1] = decryptXor("", "");
        strings[2] = decryptXor("",
                "");
        strings[3] = decryptDes("",
                "");
        strings[4] = decryptXor("",
                "");
        strings[5] = decryptBlowfish("",
                "");
        OTHER_NAME = strings[4];
        HYDRA_NAME = strings[5];
        // Compared with client.getMapRegions() through Arrays.equals, so both length and order
        // must match exactly.
        HYDRA_MAP_REGIONS = new int[] { 5279, 5280, 5535, 5536 };
    }

    @Inject
    public HydraHandler(final Client client, final SquireAlchemicalHydraPlugin plugin) {
        this.hydra = null;
        this.kills = 0;
        this.client = client;
        this.plugin = plugin;
    }

    /**
     * The key is the digest of the key string, and the ciphertext is Base64 text. Any exception,
     * such as an unknown digest or bad padding, is printed and turns into a null result.
     */
    private static String decryptBlowfish(String string, String string2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(string2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Works like decryptBlowfish, except the digest is cut or zero-padded to 8 bytes by
     * Arrays.copyOf, since DES takes an 8-byte key.
     */
    private static String decryptDes(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(s2.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(Cipher.DECRYPT_MODE, key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the input, then XORs each char with the key char at the same index modulo the
     * key length. For example, three chars with a two-char key use key chars 0, 1, 0.
     */
    private static String decryptXor(final String s, final String s2) {
        final String decoded = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int length = 0;
        final char[] charArray2 = decoded.toCharArray();
        final int length2 = charArray2.length;
        int i = 0;
        while (i < length2) {
            final char c = charArray2[i];
            sb.append((char)(c ^ charArray[length % charArray.length]));
            ++length;
            ++i;
        }
        return String.valueOf(sb);
    }

    /**
     * Goes negative once more than RESPAWN_TICKS have passed. For example, deathTick 100 at tick
     * 150 gives 42 - 50 = -8.
     */
    public int getRespawnCountdown() {
        return RESPAWN_TICKS - this.getTicksSinceDeath();
    }

    public boolean isActive() {
        return this.plugin.isActive();
    }

    public int getTicksSinceDeath() {
        return this.client.getTickCount() - this.deathTick;
    }

    /**
     * Resets the kill count and wraps the nearest NPC that passes isHydraActor. The result of
     * getNearest is passed on without a null check.
     */
    public void findHydra() {
        this.kills = 0;
        NPC hydra = NPCs.getNearest(AlchemicalHydra::isHydraActor);
        this.hydra = new AlchemicalHydra(hydra);
    }

    @Subscribe
    private void onChatMessage(final ChatMessage chatMessage) {
        final String message = chatMessage.getMessage();
        if (this.hydra == null) {
            return;
        }
        // One decoded message clears immunity and the other records the stun tick; any other
        // message changes nothing.
        if (message.equals(strings[2])) {
            this.hydra.setImmunity(false);
        } else if (message.equals(strings[3])) {
            this.hydra.setStunTick(this.client.getTickCount());
        }
    }

    @Subscribe
    private void onAnimationChanged(final AnimationChanged animationChanged) {
        final Actor actor = animationChanged.getActor();
        // Reference comparison: animations from any other actor, including other NPCs, are
        // ignored.
        if (this.hydra == null || actor != this.hydra.getNpc()) {
            return;
        }
        final HydraPhase phase = this.hydra.getPhase();
        final int animation = actor.getAnimation();
        // A phase ends on its attack animation, except FLAME, which ends on its flame animation.
        // Phases run POISON, LIGHTNING, FLAME, ENRAGED, and ending ENRAGED drops the tracked
        // fight.
        if (animation == phase.getAttackAnimationId() && phase != HydraPhase.FLAME
                || animation == phase.getFlameAnimationId() && phase == HydraPhase.FLAME) {
            switch (phase) {
                case POISON:
                    this.hydra.setPhase(HydraPhase.LIGHTNING);
                    break;
                case LIGHTNING:
                    this.hydra.setPhase(HydraPhase.FLAME);
                    break;
                case FLAME:
                    this.hydra.setPhase(HydraPhase.ENRAGED);
                    break;
                case ENRAGED:
                    // Projectiles are cleared here but poisonTiles are not; those expire through
                    // getPoisonTiles.
                    this.hydra = null;
                    this.poisonProjectiles.clear();
                    break;
                default:
                    break;
            }
        }
        else if (animation == phase.getSpecialAnimationId() && phase.getSpecialAnimationId() != 0) {
            this.hydra.tickNextSpecial();
            if (phase == HydraPhase.LIGHTNING) {
                this.hydra.setState(HydraState.MOVING);
            }
        }
        // `hydra` is checked again because the ENRAGED branch above may just have set it to null.
        if (this.hydra != null && actor.getOverheadText() != null && actor.getOverheadText().contains(strings[1])) {
            this.hydra.setImmunity(false);
        }
        if (!this.poisonProjectiles.isEmpty()) {
            // Runs on every animation event from the tracked NPC, dropping projectiles whose end
            // cycle is before the current game cycle.
            this.poisonProjectiles.values().removeIf(projectile -> projectile.getEndCycle() < this.client.getGameCycle());
        }
    }

    @Subscribe
    public void onNpcChanged(final NpcChanged npcChanged) {
        final NPC npc = npcChanged.getNpc();
        if (this.hydra == null || npc != this.hydra.getNpc()) {
            return;
        }
        // NPC id changes also set the phase directly, alongside the animation path above; unlisted
        // ids leave the phase unchanged.
        switch (npc.getId()) {
            case 8619:
                this.hydra.setPhase(HydraPhase.LIGHTNING);
                break;
            case 8620:
                this.hydra.setPhase(HydraPhase.FLAME);
                break;
            case 8621:
                this.hydra.setPhase(HydraPhase.ENRAGED);
                break;
            default:
                break;
        }
    }

    public boolean isInHydraRegion() {
        // Requires an instanced region whose region list equals HYDRA_MAP_REGIONS element for
        // element.
        return this.client.isInInstancedRegion() && Arrays.equals(this.client.getMapRegions(), HYDRA_MAP_REGIONS);
    }

    @Subscribe
    public void onProjectileMoved(final ProjectileMoved projectileMoved) {
        final Projectile projectile = projectileMoved.getProjectile();
        // Only projectiles whose start cycle is still ahead are handled. Later ProjectileMoved
        // events for the same projectile fall past the start cycle and return here, so each one is
        // counted once.
        if (this.hydra == null || this.client.getGameCycle() >= projectile.getStartCycle()) {
            return;
        }
        final int id = projectile.getId();
        // A projectile matching the current phase's own projectile id drives the special
        // countdown: tickNextSpecial runs once attacks reach the next-special mark.
        if (this.hydra.getPhase().getProjectileId() == id) {
            if (this.hydra.getAttacks() >= this.hydra.getNextSpecial()) {
                this.hydra.tickNextSpecial();
            }
            if (id == POISON_PROJECTILE_ID) {
                this.poisonProjectiles.put(projectileMoved.getPosition(), projectile);
                this.poisonTiles.add(projectileMoved.getPosition());
                this.poisonTick = this.client.getTickCount();
            }
        }
        else if (this.client.getTickCount() != this.lastAttackTick
                && (id == AttackStyle.MAGIC.getProjectileId() || id == AttackStyle.RANGED.getProjectileId())) {
            this.handleAttack(id);
            this.lastAttackTick = this.client.getTickCount();
        }
    }

    /**
     * Returns the live map, so callers see later pruning and clearing.
     */
    public Map<LocalPoint, Projectile> getPoisonProjectiles() {
        return this.poisonProjectiles;
    }

    public Set<LocalPoint> getPoisonTiles() {
        // Expiry happens lazily on read. With poisonTick 200, tiles are still returned at tick 217
        // and cleared at tick 218.
        if (this.client.getTickCount() - this.poisonTick >= POISON_TILE_DURATION) {
            this.poisonTiles.clear();
        }
        return this.poisonTiles;
    }

    public Client getClient() {
        return this.client;
    }

    public AlchemicalHydra getHydra() {
        return this.hydra;
    }

    public void setHydra(final AlchemicalHydra hydra) {
        this.hydra = hydra;
    }

    public int getLastAttackTick() {
        return this.lastAttackTick;
    }

    public void setLastAttackTick(final int lastAttackTick) {
        this.lastAttackTick = lastAttackTick;
    }

    public int getPoisonTick() {
        return this.poisonTick;
    }

    public void setPoisonTick(final int poisonTick) {
        this.poisonTick = poisonTick;
    }

    public int getDeathTick() {
        return this.deathTick;
    }

    public void setDeathTick(final int deathTick) {
        this.deathTick = deathTick;
    }

    public int getKills() {
        return this.kills;
    }

    public void setKills(final int kills) {
        this.kills = kills;
    }

    /**
     * Compares counters, both collections, client and hydra. Reading tiles through getPoisonTiles
     * can clear them during the comparison, and the same holds for hashCode and toString.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof HydraHandler)) {
            return false;
        }
        final HydraHandler hydraHandler = (HydraHandler)o;
        if (!hydraHandler.canEqual(this)) {
            return false;
        }
        if (this.getLastAttackTick() != hydraHandler.getLastAttackTick()) {
            return false;
        }
        if (this.getPoisonTick() != hydraHandler.getPoisonTick()) {
            return false;
        }
        if (this.getDeathTick() != hydraHandler.getDeathTick()) {
            return false;
        }
        if (this.getKills() != hydraHandler.getKills()) {
            return false;
        }
        final Map<LocalPoint, Projectile> poisonProjectiles = this.getPoisonProjectiles();
        final Map<LocalPoint, Projectile> poisonProjectiles2 = hydraHandler.getPoisonProjectiles();
        if (poisonProjectiles == null ? poisonProjectiles2 != null : !poisonProjectiles.equals(poisonProjectiles2)) {
            return false;
        }
        final Set<LocalPoint> set = this.getPoisonTiles();
        final Set<LocalPoint> set2 = hydraHandler.getPoisonTiles();
        if (set == null ? set2 != null : !set.equals(set2)) {
            return false;
        }
        final Client client = this.getClient();
        final Client client2 = hydraHandler.getClient();
        if (client == null ? client2 != null : !client.equals(client2)) {
            return false;
        }
        final AlchemicalHydra hydra = this.getHydra();
        final AlchemicalHydra hydra2 = hydraHandler.getHydra();
        if (hydra == null ? hydra2 != null : !hydra.equals(hydra2)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "HydraHandler(poisonProjectiles=" + this.getPoisonProjectiles() + ", poisonTiles=" + this.getPoisonTiles()
                + ", client=" + this.getClient() + "" + this.getHydra() + ", lastAttackTick=" + this.getLastAttackTick()
                + ", poisonTick=" + this.getPoisonTick() + ", deathTick=" + this.getDeathTick() + ", kills=" + this.getKills() + ")";
    }

    /**
     * Any non-null overhead text from the tracked NPC clears immunity, whatever it says.
     * onAnimationChanged instead checks for the decoded text.
     */
    @Subscribe
    public void onOverheadTextChanged(final OverheadTextChanged overheadTextChanged) {
        final Actor actor = overheadTextChanged.getActor();
        if (this.hydra == null || actor != this.hydra.getNpc()) {
            return;
        }
        if (actor.getOverheadText() == null) {
            return;
        }
        this.hydra.setImmunity(false);
    }

    @Subscribe
    private void onNpcDespawned(final NpcDespawned npcDespawned) {
        // Matches by decoded name only, so a despawn counts as a kill even when no fight is
        // tracked. Both collections are emptied so stale tiles are not kept for the next spawn.
        if (npcDespawned.getNpc().getName().equals(strings[0])) {
            this.deathTick = this.client.getTickCount();
            this.hydra = null;
            this.poisonProjectiles.clear();
            this.poisonTiles.clear();
            this.kills += 1;
        }
    }

    /**
     * Uses the same fields as equals, with multiplier 59 and 43 standing in for a null field, so
     * equal handlers hash alike.
     */
    @Override
    public int hashCode() {
        final int num = 59;
        int result = 1;
        result = result * num + this.getLastAttackTick();
        result = result * num + this.getPoisonTick();
        result = result * num + this.getDeathTick();
        result = result * num + this.getKills();
        final Map<LocalPoint, Projectile> poisonProjectiles = this.getPoisonProjectiles();
        result = result * num + ((poisonProjectiles == null) ? 43 : poisonProjectiles.hashCode());
        final Set<LocalPoint> poisonTiles = this.getPoisonTiles();
        result = result * num + ((poisonTiles == null) ? 43 : poisonTiles.hashCode());
        final Client client = this.getClient();
        result = result * num + ((client == null) ? 43 : client.hashCode());
        final AlchemicalHydra hydra = this.getHydra();
        result = result * num + ((hydra == null) ? 43 : hydra.hashCode());
        return result;
    }

    /**
     * Lets equals reject subclasses that override this to narrow equality.
     */
    protected boolean canEqual(final Object o) {
        return o instanceof HydraHandler;
    }

    /**
     * Any spawn passing isHydraActor replaces the tracked wrapper, even in the middle of a fight.
     */
    @Subscribe
    private void onNpcSpawned(final NpcSpawned npcSpawned) {
        final NPC npc = npcSpawned.getNpc();
        if (AlchemicalHydra.isHydraActor(npc)) {
            this.hydra = new AlchemicalHydra(npc);
        }
    }

    /**
     * A projectile differing from the wrapper's current attack style calls performAttack; a
     * matching one calls advanceAttack.
     */
    private void handleAttack(final int n) {
        if (n != this.hydra.getAttackStyle().getProjectileId()) {
            this.hydra.performAttack();
        }
        else {
            this.hydra.advanceAttack();
        }
    }
}
