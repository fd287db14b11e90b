/*
 * Tests the banshee crypt structure end to end: where its start lands on shaped terrain, which
 * terrain refuses it, and how its piece is placed chunk by chunk, cuts stairs, seats women, and
 * saves and loads. It also covers /locate with its permission, busy, give-up, failure and release
 * rules. site() fixes the candidate chunk of a placement region and reshapes the terrain around it
 * by depth and side. pieces() generates that chunk and reads the crypt start, and locate() and
 * tickUntil() drive the command while held() watches chunk tickets.
 */
package com.renvetix.worldgen;

import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.*;

import org.junit.jupiter.api.*;

import com.renvetix.TestWorld;
import com.renvetix.entity.BansheeEntity;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.protocol.game.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.level.levelgen.structure.pieces.*;
import net.minecraft.world.level.levelgen.structure.placement.*;
import net.minecraft.world.level.levelgen.structure.templatesystem.*;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.*;

/** The crypt's placement, piece and locate in single-player. */
class BansheeCryptTest {
    static final ResourceLocation ID = new ResourceLocation("renvetix", "banshee_crypt");
    /** By depth into the hill: hill, shelf (floor 69), sea. */
    static final IntBinaryOperator HILL = (d, s) -> d > 0 ? 110 : d > -21 ? 70 : 40;
    static final String STARTED = "Searching for the banshee crypt...", NOT_FOUND = "Could not find a structure of type \"renvetix:banshee_crypt\" nearby";
    TestWorld w;

    @AfterEach
    void close() { w.close(); }

    /** Region (region, 0)'s candidate chunk; heights by depth and side from its middle. */
    ChunkPos site(int region, Direction facing, IntBinaryOperator heights) {
        var set = w.level.m_9598_().<StructureSet>m_175515_(Registries.f_256998_).m_7745_(ID).m_210004_();
        // Candidate chunk for placement region (region * 40, 0).
        var c = ((RandomSpreadStructurePlacement) set).m_227008_(w.level.m_7328_(), region * 40, 0);
        int x0 = c.m_151390_(), z0 = c.m_151393_(), dx = facing.m_122429_(), dz = facing.m_122431_();
        var g = w.level.data().generator;
        // Depth d runs along the facing and side s runs across it from (x0, z0): facing SOUTH, (0,
        // 1), gives d = z − z0 and s = x − x0, so the hill rises to the south.
        g.setTerrain(new ChunkGenerator.Terrain((x, z) -> heights.applyAsInt((x - x0) * dx + (z - z0) * dz, (x - x0) * dz - (z - z0) * dx), 63));
        g.m_62218_().setBiomes((x, z) -> Biomes.f_48206_);
        return c;
    }

    List<StructurePiece> pieces(ChunkPos c) {
        // Generates chunk c synchronously to status f_62315_ and reads its crypt start; with no
        // start the list is empty.
        var start = w.level.m_7726_().m_8431_(c.f_45578_, c.f_45579_, ChunkStatus.f_62315_, true).join().left().get()
                .m_213652_(w.level.m_9598_().<Structure>m_175515_(Registries.f_256944_).m_7745_(ID));
        return start == null ? List.of() : start.m_73602_();
    }

    Block at(int x, int y, int z) { return w.level.m_8055_(new BlockPos(x, y, z)).m_60734_(); }

    List<String> said(ServerPlayer p) { return p.f_8906_.sent(ClientboundSystemChatPacket.class).stream().map(m -> m.content().getString()).toList(); }

    String locate(ServerPlayer p, int permission) {
        p.setPermissionLevel(permission);
        w.server.getCommands().performPrefixedCommand(p.createCommandSourceStack(), "/locate structure " + ID);
        return said(p).get(said(p).size() - 1);
    }

    int tickUntil(BooleanSupplier done) {
        int ticks = 0;
        // Ticks until done holds or 9 seconds of wall time pass, fails on timeout, and returns the
        // tick count.
        for (double end = System.nanoTime() + 9e9; !done.getAsBoolean() && System.nanoTime() < end; ticks++) w.tick(1);
        assertTrue(done.getAsBoolean());
        return ticks;
    }

    /**
     * True while the chunk source holds any ticket, which shows a search running and ending.
     */
    boolean held() { return !w.level.m_7726_().tickets().isEmpty(); }

    @Test
    void cryptOpensTurnedToItsFacing() {
        w = new TestWorld();
        var facings = List.of(SOUTH, WEST, NORTH, EAST);
        for (int i = 0; i < 5; i++) {
            int in = i / 4 * 8; // last, a hill 8 further in fails the centre and (-8, -8); (8, 8) holds
            ChunkPos c = site(i, facings.get(i % 4), (d, s) -> HILL.applyAsInt(d - in, s));
            // Rotation.values()[i % 4] pairs SOUTH with NONE, WEST with CLOCKWISE_90, NORTH with
            // CLOCKWISE_180 and EAST with COUNTERCLOCKWISE_90; the piece position must come from
            // (x0 + in, 69, z0 + in) and ENTRANCE turned by that rotation.
            assertEquals(new BlockPos(c.m_151390_() + in, 69, c.m_151393_() + in).m_121996_(BansheeCryptStructure.ENTRANCE
                    .m_7954_(Rotation.values()[i % 4])), ((BansheeCryptPiece) pieces(c).get(0)).m_226912_());
        }
    }

    @Test
    void failingTerrainStartsNone() {
        w = new TestWorld();
        // Hill under 96, open sides, dry land or water over 36 below, plains.
        List<IntBinaryOperator> failing = List.of((d, s) -> d > 0 ? 95 : HILL.applyAsInt(d, s), (d, s) -> d > 0 && s * s > 64 ? 70
                : HILL.applyAsInt(d, s), (d, s) -> d > -21 ? HILL.applyAsInt(d, s) : 66, (d, s) -> d > -21 ? HILL.applyAsInt(d, s) + 40 : 40, HILL);
        for (int i = 0; i < 5; i++) {
            ChunkPos c = site(i, SOUTH, failing.get(i));
            // The last case keeps the good HILL and only swaps the biome to plains after site()
            // set taiga.
            if (i == 4) w.level.data().generator.m_62218_().setBiomes((x, z) -> Biomes.PLAINS);
            assertEquals(List.of(), pieces(c), "" + i);
        }
    }

    /** West-facing (CLOCKWISE_90), placed chunk by chunk as the host's feature step does. */
    @Test
    void pieceCutsStairsSeatsWomenAndReloads() {
        w = new TestWorld();
        // A 16×8×16 template with three markers side by side at x 12, 13 and 14, named woman_0,
        // woman_3 and woman_2.
        w.server.getStructureManager().register(BansheeCryptPiece.TEMPLATE, new StructureTemplate(new BlockPos(16, 8, 16))
                .marker(new BlockPos(12, 4, 12), "woman_0").marker(new BlockPos(13, 4, 12), "woman_3").marker(new BlockPos(14, 4, 12), "woman_2"));
        // Ground 3 under the floor outside: three stairs.
        ChunkPos c = site(0, WEST, (d, s) -> d > -4 ? HILL.applyAsInt(d, s) : d == -4 ? 68 : d > -21 ? 67 : 40);
        var piece = (BansheeCryptPiece) pieces(c).get(0);
        int x = c.m_151390_(), z = c.m_151393_();
        var stair = Blocks.f_50631_.m_49966_().m_61124_(StairBlock.f_56841_, WEST);
        var crypt = new AABB(x - 9, 60, z, x, 80, z + 3);
        // Places the west neighbour chunk and then c; the check before each placement shows the
        // west chunk alone seats no one.
        for (int cx : new int[] {c.f_45578_ - 1, c.f_45578_}) {
            assertEquals(List.of(), w.level.m_45976_(BansheeEntity.class, crypt));
            piece.m_213694_(w.level, new StructureManager(), w.level.data().generator, w.level.f_46441_,
                    new BoundingBox(cx * 16, -64, z, cx * 16 + 15, 319, z + 15), new ChunkPos(cx, c.f_45579_), null);
        }
        // Expects a stair facing WEST at (x + 5, 67, z), f_50016_ beside it at z − 1, f_50627_ at
        // (x − 2, 71, z) and f_50069_ at (x − 7, 70, z + 1).
        assertEquals(List.of(stair, Blocks.f_50016_, Blocks.f_50627_, Blocks.f_50069_), List.of(w.level.m_8055_(new BlockPos(x + 5, 67, z)),
                at(x + 5, 67, z - 1), at(x - 2, 71, z), at(x - 7, 70, z + 1)));
        // i = 0 and 2 check the first two women found: variants 0 and 2, seated, yaw 270, at x −
        // 6.15 and z + 0.5 + i, with f_50016_ at (x − 7, 70, z + i).
        for (int i = 0; i < 3; i += 2) {
            var woman = w.level.m_45976_(BansheeEntity.class, crypt).get(i / 2);
            assertEquals(List.of(i, true, 270.0F, new Vec3(x - 6.15, 69.5, z + 0.5 + i), Blocks.f_50016_),
                    List.of(woman.getHumanVariant(), woman.isCryptSeated(), woman.m_146908_(), woman.m_20182_(), at(x - 7, 70, z + i)));
        }
        var ctx = new StructurePieceSerializationContext(w.server.registryAccess(), w.server.getStructureManager());
        var tag = piece.createTag(ctx);
        // The tag's id picks the piece type from the registry, and the loaded piece keeps
        // CLOCKWISE_90 and the same position.
        var loaded = (BansheeCryptPiece) BuiltInRegistries.STRUCTURE_PIECE.m_7745_(new ResourceLocation(tag.m_128461_("id"))).load(ctx, tag);
        assertEquals(List.of(Rotation.CLOCKWISE_90, piece.m_226912_()), List.of(loaded.m_6830_(), loaded.m_226912_()));
    }

    @Test
    void locateFindsTheEntrance() {
        w = new TestWorld();
        ChunkPos c = site(0, SOUTH, HILL);
        locate(w.player, 2);
        // The search holds tickets while running and drops them all when done.
        tickUntil(this::held);
        tickUntil(() -> !held());
        int x = c.m_151390_(), z = c.m_151393_();
        // The reply gives x, 69, z and the distance from the origin truncated to an int.
        assertEquals(List.of(STARTED, "The nearest renvetix:banshee_crypt is at [" + x + ", 69, " + z + "] (" + (int) Math.hypot(x, z)
                + " blocks away)"), said(w.player));
    }

    @Test
    void locateFindsNoneWithStructuresOff() {
        w = new TestWorld(new WorldOptions(1L, false));
        assertEquals(NOT_FOUND, locate(w.player, 2));
    }

    @Test
    void locatePermissionBusyAndRing100() {
        w = new TestWorld();
        // Level 1 is refused, level 2 starts a search, and a second request while it runs gets the
        // busy reply.
        assertNotEquals(STARTED, locate(w.player, 1));
        assertEquals(STARTED, locate(w.player, 2));
        assertEquals("A crypt search is already running", locate(w.player, 2));
        // Flat ground: 40401 candidates in rings 0 to 100, at most 8 probed a tick.
        int ticks = tickUntil(() -> said(w.player).contains(NOT_FOUND));
        // 40401 / 8 = 5050.125, so giving up takes more than 5050 ticks.
        assertTrue(ticks > 5050);
        // Once it gives up, a new search may start.
        assertEquals(STARTED, locate(w.player, 2));
    }

    @Test
    void locateEndsOnFailureLeavingAndStop() {
        w = new TestWorld();
        site(0, SOUTH, HILL);
        w.level.m_7726_().setFailingLoads(true);
        locate(w.player, 2);
        // With chunk loads failing, the search ends with a failure line as the second message.
        tickUntil(() -> said(w.player).size() == 2);
        w.level.m_7726_().setFailingLoads(false);
        locate(w.player, 2);
        tickUntil(this::held);
        // Removing the player who started a running search frees its tickets.
        w.server.m_6846_().remove(w.player);
        w.tick(5); // both searches released their tickets
        assertFalse(held());
        assertEquals(List.of(STARTED, "The crypt search failed", STARTED), said(w.player));
        assertEquals(STARTED, locate(w.server.m_6846_().placeNewPlayer("Other", w.level, 0, 64, 0, null), 2));
        tickUntil(this::held);
        // Stopping the server ends the new player's search and frees its tickets at once.
        w.server.stop();
        assertFalse(held());
    }
}
