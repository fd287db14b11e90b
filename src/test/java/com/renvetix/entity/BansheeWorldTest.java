/*
 * Exercises the banshee entity inside a TestWorld: when natural spawning is allowed, how a fresh
 * banshee is set up, which player actions and stares set off its change, the full encounter
 * through the scream, the hunt, the crypt-seated pose, singing in taiga, and round trips of its
 * saved data. The static helpers tag, load and save do three things: build a save tag with a
 * state, the test player's UUID and extra int keys; spawn a banshee already carrying that tag; and
 * write one back without its "Attributes" entry so two saves compare equal. MatriarchTest imports
 * these helpers statically. Every test runs in its own world, closed after it.
 */
package com.renvetix.entity;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.entity.MobSpawnType.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import org.junit.jupiter.api.*;
import com.renvetix.TestWorld;
import com.renvetix.audio.BansheeAudioNetwork;
import com.renvetix.registry.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.*;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.Vec3;
import software.bernie.geckolib.network.AnimTriggerPacket;

/** Issue 3: the banshee in the world. */
class BansheeWorldTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own world, and close()
     * releases it afterwards.
     */
    final TestWorld w = new TestWorld();
    final BlockPos p = new BlockPos(20, 64, 20);

    @AfterEach
    void close() { w.close(); }

    /** Save data: a state, the player as trigger, int keys. */
    static CompoundTag tag(TestWorld w, String state, Object... ints) {
        CompoundTag t = new CompoundTag();
        t.m_128359_("BansheeState", state);
        t.m_128362_("BansheeTriggerPlayer", w.player.m_20148_());
        // The varargs alternate key and value: tag(w, "HUMAN", "CryptSeated", 1) writes one int,
        // CryptSeated = 1; an odd count throws ArrayIndexOutOfBoundsException and a wrong type
        // throws ClassCastException.
        for (int i = 0; i < ints.length; i += 2) t.m_128405_((String) ints[i], (Integer) ints[i + 1]);
        return t;
    }

    /**
     * The tag is applied through m_7378_ before m_7967_ adds the banshee, so it enters the level
     * already in the loaded state at (0.5, 64, z) with both angles 0.
     */
    static BansheeEntity load(TestWorld w, String state, double z, Object... ints) {
        var b = ModEntities.BANSHEE.get().m_20615_(w.level);
        b.m_7678_(0.5, 64, z, 0, 0);
        b.m_7378_(tag(w, state, ints));
        w.level.m_7967_(b);
        return b;
    }

    /** Without the attributes (speed is recomputed each tick). */
    static CompoundTag save(BansheeEntity b) {
        CompoundTag t = new CompoundTag();
        b.m_7380_(t);
        t.m_128473_("Attributes");
        return t;
    }

    /**
     * The check runs 2400 times at p with the level's own random source, and the pass count serves
     * as a rate: the night bound 40 < n < 200 allows roughly 1.7% to 8.3%.
     */
    int spawns(MobSpawnType reason) {
        int n = 0;
        for (int i = 0; i < 2400; i++) n += SpawnPlacements.checkSpawnRules(ModEntities.BANSHEE.get(), w.level, reason, p, w.level.f_46441_) ? 1 : 0;
        return n;
    }

    void set(BlockPos pos, Block block) { w.level.m_7731_(pos, block.m_49966_(), 3); }

    @Test
    void naturalSpawnRule() {
        // One full day of 24000 plus 13000 shows the time is judged within the day cycle, 13000
        // in.
        w.level.setDayTime(24000 + 13000);
        int n = spawns(NATURAL);
        assertTrue(n > 40 && n < 200);
        // Each following step changes one condition and undoes the one before, so every refused
        // count isolates one rule: 23000 is too late, block light 8 refuses, sand below refuses,
        // f_50069_ in the three spaces above refuses and Peaceful refuses, all with day time 22999
        // and light 7 otherwise left in place.
        w.level.setDayTime(23000);
        int refused = spawns(NATURAL);
        w.level.setDayTime(22999);
        w.level.data().blockLight = pos -> 8;
        refused += spawns(NATURAL);
        w.level.data().blockLight = pos -> 7;
        set(p.m_7495_(), Blocks.SAND);
        refused += spawns(NATURAL);
        set(p.m_7495_(), Blocks.GRASS_BLOCK);
        for (int y = 64; y < 67; y++) set(p.above().offset(0, y - 64, 0), Blocks.f_50069_);
        refused += spawns(NATURAL);
        for (int y = 64; y < 67; y++) set(p.above().offset(0, y - 64, 0), Blocks.f_50016_);
        w.level.setDifficulty(Difficulty.PEACEFUL);
        refused += spawns(NATURAL);
        w.level.setDifficulty(Difficulty.NORMAL);
        // A banshee 90 blocks away along x is enough to refuse every remaining natural check at p.
        w.banshee(110, 64, 20.5);
        assertEquals(0, refused + spawns(NATURAL));
        w.level.setDayTime(6000);
        // At day time 6000, the spawn-egg and command checks pass all 2400 tries each, 4800 in
        // total, so those reasons skip the rules NATURAL must meet.
        assertEquals(4800, spawns(SPAWN_EGG) + spawns(COMMAND));
    }

    @Test
    void spawnSetup() {
        Set<Integer> variants = new HashSet<>();
        int ladies = 0;
        // Across 400 fresh spawns, all three human variants must appear and between 16 and 74 must
        // be ladies, about 4% to 18.5%; ladies start at 160 health and the others at 40.
        for (int i = 0; i < 400; i++) {
            var b = w.banshee(0.5, 64, 9.5);
            variants.add(b.getHumanVariant());
            ladies += b.isLadyBanshee() ? 1 : 0;
            assertEquals(b.isLadyBanshee() ? 160 : 40, b.m_21223_());
            b.discard();
        }
        assertTrue(variants.size() == 3 && ladies > 15 && ladies < 75);
        var b = load(w, "HUMAN", 9.5);
        // Health 30 of 40 becomes 120 of 160 when she is made a lady, so the 75% share is kept as
        // the maximum changes.
        b.m_21153_(30);
        b.setLadyBanshee(true);
        assertEquals(120, b.m_21223_());
        b.setLadyBanshee(false);
        // Running m_6518_ with NATURAL a hundred times on an existing non-lady banshee must never
        // turn it into a lady.
        for (int i = 0; i < 100; i++) b.m_6518_(w.level, w.level.m_6436_(p), NATURAL, null, null);
        assertFalse(b.isLadyBanshee());
    }

    /** A wall or looking away restarts the stare count. */
    @Test
    void triggers() {
        var stared = load(w, "HUMAN", 6.5, "CryptSeated", 1);
        // The wall blocks sight for 110 ticks, then 60 clear ticks, one tick looking away and 100
        // more ticks still leave the banshee human; the next tick is the 101st unbroken stare and
        // sets it off.
        w.player.m_146926_(10);
        set(new BlockPos(0, 65, 3), Blocks.f_50069_);
        w.tick(110);
        set(new BlockPos(0, 65, 3), Blocks.f_50016_);
        w.tick(60);
        w.player.m_146922_(180);
        w.tick(1);
        w.player.m_146922_(0);
        w.tick(100);
        assertTrue(stared.isHuman());
        w.tick(1);
        var used = w.banshee(-5.5, 64, 0.5);
        var hit = w.banshee(5.5, 64, 0.5);
        w.player.interactOn(used, MAIN_HAND);
        w.player.attack(hit);
        // The isHuman() ? null part makes a banshee that stayed human fail assertSame, while every
        // changed one must name the player as its trigger.
        for (var b : List.of(stared, used, hit)) assertSame(w.player, b.isHuman() ? null : b.getTriggeringPlayer());
    }

    /** A player in the way hides the stare; a killing hit and a spectator's use set nothing off. */
    @Test
    void nonTriggers() {
        var stared = load(w, "HUMAN", 6.5, "CryptSeated", 1);
        w.server.m_6846_().placeNewPlayer("Between", w.level, 0.5, 64, 3.5, null).m_146922_(180);
        w.player.m_146926_(10);
        // 120 ticks is longer than the 101 unbroken ticks that set off a stare in triggers().
        w.tick(120);
        var killed = w.banshee(5.5, 64, 0.5);
        // Health 1 makes the next attack lethal.
        killed.m_21153_(1);
        w.player.attack(killed);
        var spectated = w.banshee(-5.5, 64, 0.5);
        w.player.setGameMode(GameType.SPECTATOR);
        w.player.interactOn(spectated, MAIN_HAND);
        for (var b : List.of(stared, killed, spectated)) assertTrue(b.isHuman());
    }

    /**
     * Counts every tear item entity in the level, not only the new ones.
     */
    long tears() { return w.level.allEntities().stream().filter(e -> e instanceof ItemEntity i && i.getItem().m_150930_(ModItems.BANSHEE_TEAR.get())).count(); }

    /** Forty encounters with doMobLoot on drop 1 to 120 tears; forty more with it off drop none. */
    @Test
    void cryingTears() {
        w.player.setGameMode(GameType.CREATIVE);
        long[] dropped = new long[2];
        for (int round = 0; round < 2; round++) {
            // Round 0 turns f_46135_ on and round 1 turns it off; dropped holds running totals, so
            // dropped[1] == dropped[0] means the second round added no tears.
            w.level.m_46469_().set(GameRules.f_46135_, round == 0);
            // Forty banshees stand in a row from x -19.5 to 19.5, on the z 8.5 side in one round
            // and the z -8.5 side in the other, all triggered at once; the bound of 120 means at
            // most 3 tears each.
            for (int i = 0; i < 40; i++) w.banshee(i - 19.5, 64, round == 0 ? 8.5 : -8.5).triggerTransformation(w.player);
            w.tick(290);
            dropped[round] = tears();
        }
        assertTrue(dropped[0] > 0 && dropped[0] <= 120 && dropped[1] == dropped[0]);
    }

    /** Each frenzy spot is behind a ring wall 5 to 6.4 out, and within 12. */
    @Test
    void encounter() {
        for (int x = -8; x <= 8; x++) for (int z = -8; z <= 8; z++) for (int y = 64; y < 66; y++) {
            // Builds a ring two blocks high from every column whose distance from the origin is
            // within 0.7 of 5.7, that is 5.0 to 6.4.
            if (Math.abs(Math.hypot(x, z) - 5.7) < 0.7) set(new BlockPos(x, y, z), Blocks.f_50069_);
        }
        var b = w.banshee(0.5, 64, 4.5);
        w.player.interactOn(b, MAIN_HAND);
        int[] ticks = new int[5];
        double low = 1, high = 0;
        // Runs until the scream starts, counting ticks per state ordinal (the array is sized for
        // five states); path holds the last path seen, so each new non-null path is checked once.
        for (Object path = null; !b.isScreaming(); ) {
            ticks[b.getBansheeState().ordinal()]++;
            w.tick(1);
            double speed = b.m_21133_(Attributes.f_22279_);
            // Speed bounds are collected only while she is frenzied.
            if (!b.isFrenzied()) continue;
            low = Math.min(low, speed);
            high = Math.max(high, speed);
            if (b.m_21573_().getPath() == path || (path = b.m_21573_().getPath()) == null) continue;
            Vec3 to = b.m_21573_().getPath().getTarget();
            // Distance is measured from her start column (0.5, 0.5), so a target past 6.4 lies
            // outside the ring.
            double d = Math.hypot(to.f_82479_ - 0.5, to.f_82481_ - 0.5);
            assertTrue(d > 6.4 && d < 12.8, "" + d);
        }
        // State ordinal 3 lasts exactly 50 ticks, ordinal 4 between 160 and 240, and ordinal 1
        // exactly 24; frenzied speed starts at 0.32 and climbs to at most 0.7.
        assertTrue(ticks[3] == 50 && ticks[4] >= 160 && ticks[4] <= 240 && ticks[1] == 24 && low == 0.32 && high > 0.69 && high <= 0.7);
        var sent = w.player.f_8906_;
        // Exactly five f_123804_ particle packets reach the player during the encounter.
        assertEquals(5, sent.sent(ClientboundLevelParticlesPacket.class).stream().filter(s -> s.particle() == ParticleTypes.f_123804_).count());
        assertTrue(sent.sent(ClientboundSoundPacket.class).stream().anyMatch(s -> s.sound() == ModSounds.BANSHEE_SCREAM.get()));
        // The f_216964_ effect on the player lasts 40 ticks, give or take 1.
        assertEquals(40, w.player.m_21124_(MobEffects.f_216964_).m_19557_(), 1);
        assertSame(w.player, b.m_5448_());
        int scream = 0;
        // The scream lasts 103 ticks, the value MatriarchTest loads as BansheeScreamTicks.
        for (; b.isScreaming(); scream++) w.tick(1);
        assertEquals(103, scream);
    }

    @Test
    void hunt() {
        var b = load(w, "BANSHEE", 10.5);
        // Ticks until the player loses health or 200 ticks pass.
        for (int i = 0; i < 200 && w.player.m_21223_() == 20; i++) w.tick(1);
        assertSame(w.player, b.m_5448_());
        assertTrue(w.player.f_8906_.sent(AnimTriggerPacket.class).contains(new AnimTriggerPacket(b.m_19879_(), "combat", "attack")));
        // With the player in creative, the banshee must switch within 200 ticks to Other, placed
        // at z 30.5.
        w.player.setGameMode(GameType.CREATIVE);
        var other = w.server.m_6846_().placeNewPlayer("Other", w.level, 0.5, 64, 30.5, null);
        for (int i = 0; i < 200 && b.m_5448_() != other; i++) w.tick(1);
        assertSame(other, b.m_5448_());
        w.level.setDifficulty(Difficulty.PEACEFUL);
        float health = other.m_21223_();
        // On Peaceful no goal may run on any of 400 ticks; at the end the target is cleared and
        // Other's health is unchanged.
        for (int i = 0; i < 400; i++) {
            w.tick(1);
            assertEquals(List.of(), b.goalSelector().getRunningGoals());
        }
        assertTrue(b.m_5448_() == null && other.m_21223_() == health);
    }

    @Test
    void seatedBanshee() {
        var b = load(w, "HUMAN", 3.5, "CryptSeated", 1);
        w.banshee(0.5, 64, 3.5);
        // Seated, she is 0.6 wide and 1.2 tall with eyes at 0.95; a navigation order to x 10.5
        // must leave her exactly at her seat through 40 ticks, and using her raises the eye height
        // to 1.62.
        assertEquals(List.of(0.6F, 1.2F, 0.95F), List.of(b.getBbWidth(), b.getBbHeight(), b.getEyeHeight()));
        w.tick(1);
        b.m_21573_().m_26519_(10.5, 64, 3.5, 1);
        w.tick(40);
        assertEquals(new Vec3(0.5, 64, 3.5), b.m_20182_());
        w.player.interactOn(b, MAIN_HAND);
        assertEquals(1.62F, b.getEyeHeight());
    }

    /** Walking in taiga; the player looks up. */
    @Test
    void song() {
        var b = w.banshee(5.5, 64, 0.5);
        List<Integer> songs = new ArrayList<>();
        var receiver = BansheeAudioNetwork.clientReceiver;
        // Wraps the client receiver to record the server tick of each SINGING voice from b, while
        // still passing every voice on; the original receiver is put back before the asserts.
        BansheeAudioNetwork.clientReceiver = v -> {
            if (v.actorId() == b.m_19879_() && v.mode() == BansheeAudioNetwork.Mode.SINGING) songs.add(w.server.m_129921_());
            receiver.accept(v);
        };
        w.player.m_146926_(-90);
        w.level.data().generator.m_62218_().setBiomes((x, z) -> Biomes.f_48206_);
        for (int i = 0; i < 2500 && songs.size() < 2; i++, w.tick(1)) {
            // Whenever m_21573_().m_26571_() is true, she is sent to the far side (x -6 if she is
            // east of 0, otherwise 6), so she keeps walking.
            if (b.m_21573_().m_26571_()) b.m_21573_().m_26519_(b.m_20185_() > 0 ? -6 : 6, 64, 0.5, 1);
        }
        BansheeAudioNetwork.clientReceiver = receiver;
        int first = songs.get(0), gap = songs.get(1) - first;
        // The first song comes at server tick 200 or later, and the second comes 600 to 1499 ticks
        // after it.
        assertTrue(first >= 200 && gap >= 600 && gap < 1500);
    }

    /** A spent encounter counter loads as 1. */
    @Test
    void saveAndLoad() {
        var b = load(w, "HUMAN", 4.5, "CryptSeated", 1);
        var copy = ModEntities.BANSHEE.get().m_20615_(w.level);
        // Every 9 ticks up to 400, the loop saves b, loads the tag into copy and expects copy to
        // save the same tag, except that BansheeEncounterTicks is raised to at least 1; a saved 0
        // must come back as 1.
        for (int i = 0; i < 400; i += 9, w.tick(9)) {
            CompoundTag t = save(b);
            copy.m_7378_(t);
            t.m_128405_("BansheeEncounterTicks", Math.max(1, t.m_128451_("BansheeEncounterTicks")));
            assertEquals(t, save(copy));
            // Using b on the second pass starts the encounter, so later passes cover its running
            // counters and the trigger player.
            if (i == 9) w.player.interactOn(b, MAIN_HAND);
        }
        assertSame(w.player, copy.getTriggeringPlayer());
        // A banshee loaded in SCREAMING state comes back human.
        assertTrue(load(w, "SCREAMING", 9.5).isHuman());
    }
}
