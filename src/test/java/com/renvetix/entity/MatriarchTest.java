/*
 * Checks the lady banshee: who sees her boss bar and how full it is, her lift and hover in flight,
 * the wind of her scream, the path targets of her flight goal and the limits on her saved data.
 * She is spawned through BansheeWorldTest's load and tag with LadyBanshee set to 1, and her state
 * is switched by reapplying a tag with m_7378_.
 */
package com.renvetix.entity;

import static com.renvetix.entity.BansheeWorldTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import org.junit.jupiter.api.*;
import com.renvetix.TestWorld;
import com.renvetix.entity.goal.BansheeMeleeAttackGoal;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.*;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.*;
import net.minecraft.world.entity.ai.navigation.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/** Issue 4: the lady banshee. */
class MatriarchTest {
    final TestWorld w = new TestWorld();

    @AfterEach
    void close() { w.close(); }

    /**
     * Adds LadyBanshee = 1 to the tag that load builds.
     */
    BansheeEntity lady(String state, double z) { return load(w, state, z, "LadyBanshee", 1); }

    ServerPlayer join(String name, double x, double z) { return w.server.m_6846_().placeNewPlayer(name, w.level, x, 64, z, null); }

    @Test
    void bossBar() {
        // Far stands 60 blocks along z from her at 10.5 and Near 3 blocks along x; only Near and
        // the test player join the bar.
        ServerPlayer far = join("Far", 0.5, 70.5), near = join("Near", 3.5, 10.5);
        var b = lady("BANSHEE", 10.5);
        var bar = b.getMatriarchBossEvent();
        b.m_21153_(120);
        w.tick(2);
        // Progress 0.75 is health 120 of her 160 maximum.
        assertTrue(bar.getPlayers().equals(Set.of(w.player, near)) && bar.isVisible() && bar.getProgress() == 0.75F);
        assertEquals("The Matriarch", b.getDisplayName().getString());
        // Removing Near from the server drops it from the bar at once.
        w.server.m_6846_().remove(near);
        assertEquals(Set.of(w.player), bar.getPlayers());
        // Reloaded as HUMAN, she leaves the bar on the next tick and is named plain Banshee; as
        // BANSHEE again, the player rejoins.
        b.m_7378_(tag(w, "HUMAN", "LadyBanshee", 1));
        w.tick(1);
        assertEquals(Set.of(), bar.getPlayers());
        assertEquals("Banshee", b.getDisplayName().getString());
        b.m_7378_(tag(w, "BANSHEE", "LadyBanshee", 1));
        w.tick(1);
        assertEquals(Set.of(w.player), bar.getPlayers());
        // A 500-point hit from Far empties the bar right away.
        b.m_6469_(DamageSource.playerAttack(far), 500);
        assertEquals(Set.of(), bar.getPlayers());
        var removed = lady("BANSHEE", 12.5);
        w.tick(2);
        assertEquals(Set.of(w.player), removed.getMatriarchBossEvent().getPlayers());
        // Discard empties a second lady's bar the same way.
        removed.discard();
        assertEquals(Set.of(), removed.getMatriarchBossEvent().getPlayers());
    }

    /** Untargeted, as the player is creative. */
    @Test
    void flightLiftAndHover() {
        w.player.setGameMode(GameType.CREATIVE);
        var b = lady("TRANSFORMING", 10.5);
        w.tick(1);
        assertTrue(b.m_21573_() instanceof FlyingPathNavigation && b.getMoveControl() instanceof FlyingMoveControl && b.m_20068_());
        while (b.getBansheeState() == BansheeState.TRANSFORMING) {
            w.tick(1);
            // While she transforms, her height stays under 64 plus 0.95 times the progress, with
            // 1e-9 allowed for rounding; at progress 0.5 the cap is 64.475.
            assertTrue(b.m_20186_() <= 64 + 0.95 * b.getTransformationProgress() + 1e-9);
        }
        while (b.isScreaming()) w.tick(1);
        // After the scream she hangs at 64.95, sinks to 64.08–64.11 over 18 ticks and settles near
        // 64.12 after 60 more.
        assertEquals(64.95, b.m_20186_(), 0.01);
        w.tick(18);
        assertTrue(b.m_20186_() > 64.08 && b.m_20186_() < 64.11);
        w.tick(60);
        assertEquals(64.12, b.m_20186_(), 0.01);
        assertTrue(w.player.f_8906_.sent(ClientboundLevelParticlesPacket.class).stream().anyMatch(p -> p.particle() == ParticleTypes.f_123796_));
        b.m_7378_(tag(w, "HUMAN", "LadyBanshee", 1));
        w.tick(1);
        // Back as HUMAN, she returns to ground navigation, the plain MoveControl class and
        // m_20068_ false.
        assertTrue(b.m_21573_() instanceof GroundPathNavigation && b.getMoveControl().getClass() == MoveControl.class && !b.m_20068_());
    }

    /** Players joined before her tick before her: their velocity after a tick is her push. */
    @Test
    void screamWind() {
        // Around her at (0.5, 10.5): Inner is 2 east, Resistant 2 west, Outer 5 north, Creative 2
        // south, and Walled 5 south behind a three-high column at z 13.
        ServerPlayer inner = join("Inner", 2.5, 10.5), resistant = join("Resistant", -1.5, 10.5), outer = join("Outer", 0.5, 5.5),
                creative = join("Creative", 0.5, 12.5), walled = join("Walled", 0.5, 15.5);
        for (int y = 64; y < 67; y++) w.level.m_7731_(new BlockPos(0, y, 13), Blocks.f_50069_.m_49966_(), 3);
        // f_22278_ at 0.4 scales the push: Inner gets 0.65 along x, Resistant 0.65 × (1 − 0.4) =
        // 0.39 the other way.
        resistant.m_21051_(Attributes.f_22278_).m_22100_(0.4);
        creative.setGameMode(GameType.CREATIVE);
        // BansheeScreamTicks 103 is the full scream length seen in BansheeWorldTest.
        load(w, "BANSHEE", 10.5, "LadyBanshee", 1, "BansheeScreamTicks", 103);
        w.tick(1);
        assertEquals(new Vec3(0.65, 0.22, 0), inner.m_20184_());
        assertEquals(-0.39, resistant.m_20184_().f_82479_, 1e-9);
        w.tick(3);
        // Three ticks later, Outer carries −0.0225 along z and Resistant's speed has fallen below
        // 0.3; Creative and Walled are never moved.
        assertEquals(-0.0225, outer.m_20184_().f_82481_, 1e-9);
        assertTrue(-resistant.m_20184_().f_82479_ < 0.3);
        assertEquals(0, creative.m_20184_().m_165924_());
        assertEquals(0, walled.m_20184_().m_165924_());
    }

    /** Path targets from the player: c circling, a flying in (at tick 45). */
    @Test
    void flightGoal() {
        var b = lady("BANSHEE", 10.5);
        String moves = "";
        // Records each new path until the player is hurt or 400 ticks pass: "c" for a target 3.5
        // out horizontally and 1.25 up from the player, "a" plus her tick for a target straight at
        // the player 0.12 up, and "?" for anything else.
        for (Object path = null; w.player.m_21223_() == 20 && b.f_19797_ < 400; w.tick(1)) {
            // The melee goal must never run for her.
            assertFalse(b.goalSelector().getRunningGoals().stream().anyMatch(g -> g instanceof BansheeMeleeAttackGoal));
            if (b.m_21573_().getPath() == path || (path = b.m_21573_().getPath()) == null) continue;
            Vec3 to = b.m_21573_().getPath().getTarget().m_82546_(w.player.m_20182_());
            double out = to.m_165924_();
            moves += Math.abs(out - 3.5) < 1e-6 && to.f_82480_ == 1.25 ? "c" : out == 0 && Math.abs(to.f_82480_ - 0.12) < 1e-6 ? "a" + b.f_19797_ : "?";
        }
        // The pattern is 4 to 6 circling moves, then a dive at her tick 45, then only further
        // dives; swinging shows she attacked.
        assertTrue(b.swinging && moves.matches("c{4,6}a45(a\\d+)*"), moves);
    }

    @Test
    void savedData() {
        var b = lady("HUMAN", 10.5);
        CompoundTag t = tag(w, "BANSHEE", "LadyBanshee", 1, "MatriarchLandingTicks", 99);
        ListTag ids = new ListTag();
        // 300 random UUID strings, more than the 256 that survive a save.
        for (int i = 0; i < 300; i++) ids.add(StringTag.m_129297_(UUID.randomUUID().toString()));
        t.m_128365_("MatriarchWindHit", ids);
        t.m_128347_("MatriarchLiftBaseY", 57);
        b.m_7378_(t);
        CompoundTag saved = save(b);
        // List type 8 means string tags: the wind list is cut to 256, landing ticks of 99 are
        // saved as 18, and a lift base of 57 is kept.
        assertEquals(List.of(57.0, 18, 256), List.of(saved.m_128459_("MatriarchLiftBaseY"), saved.m_128451_("MatriarchLandingTicks"),
                saved.m_128437_("MatriarchWindHit", 8).size()));
        // A lift base of 56 is not saved at all.
        t.m_128347_("MatriarchLiftBaseY", 56);
        b.m_7378_(t);
        assertFalse(save(b).m_128441_("MatriarchLiftBaseY"));
    }
}
