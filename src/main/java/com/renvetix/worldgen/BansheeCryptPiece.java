/*
 * A single-template piece of the crypt. After the template is placed, it cuts a stair walkway at
 * the gateway and turns markers woman_0 to woman_2 into seated banshees. The rotation is written
 * under CryptRotation and read back by the tag constructor to rebuild identical settings, so a
 * reloaded piece places blocks the same way. local maps template coordinates through the piece
 * rotation and position; the stair cut uses it, and so does the locate command when it turns
 * ENTRANCE into a world position.
 */
package com.renvetix.worldgen;

import com.renvetix.entity.BansheeEntity;
import com.renvetix.registry.ModEntities;
import com.renvetix.registry.ModStructures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.TemplateStructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.phys.Vec3;

/** Template piece of the banshee crypt; cuts the entrance stairs and spawns the seated women from data markers. */
public final class BansheeCryptPiece extends TemplateStructurePiece {
    public static final ResourceLocation TEMPLATE =
            new ResourceLocation("renvetix", "banshee_crypt/main");

    public BansheeCryptPiece(StructureTemplateManager manager, BlockPos origin, Rotation rotation) {
        super(ModStructures.CRYPT_PIECE.get(), 0, manager, TEMPLATE, TEMPLATE.toString(),
                settings(rotation), origin);
    }

    /**
     * The saved name must be an exact Rotation constant, or valueOf throws.
     */
    public BansheeCryptPiece(StructureTemplateManager manager, CompoundTag tag) {
        super(ModStructures.CRYPT_PIECE.get(), tag, manager,
                ignored -> settings(Rotation.valueOf(tag.m_128461_("CryptRotation"))));
    }

    /**
     * Shared by both constructors, so a fresh piece and a reloaded one differ only in the rotation
     * passed in.
     */
    private static StructurePlaceSettings settings(Rotation rotation) {
        return new StructurePlaceSettings()
                .m_74379_(rotation)
                .m_74392_(true)
                .m_163782_(false)
                .m_74383_(BlockIgnoreProcessor.f_74046_);
    }

    @Override
    protected void m_183620_(StructurePieceSerializationContext context, CompoundTag tag) {
        super.m_183620_(context, tag);
        // The enum name is what the tag constructor's valueOf expects.
        tag.m_128359_("CryptRotation", m_6830_().name());
    }

    @Override
    public void m_213694_(WorldGenLevel level, StructureManager structures, ChunkGenerator generator,
                          RandomSource random, BoundingBox bounds, ChunkPos chunk, BlockPos pivot) {
        super.m_213694_(level, structures, generator, random, bounds, chunk, pivot);

        // Cut a stair descent from the outside surface down to the crypt floor at the gateway,
        // with solid support below and clear headroom above.
        BlockPos outside = local(12, 3, -1);
        // Height of the column just outside the gateway at local (12, -1), centred on the walkway
        // columns 11 to 13.
        int outsideHeight = generator.m_214096_(outside.m_123341_(), outside.m_123343_(),
                Heightmap.Types.WORLD_SURFACE_WG, level, level.m_6018_().m_7726_().m_214994_());
        int floor = f_73658_.m_123342_() + 3;
        // Number of stair steps, clamped to 0 through 3. For example, a floor at 64 with outside
        // height 62 gives 64+1-62 = 3 steps, while an outside height of 65 or more gives 0 and a
        // flat walkway.
        int steps = Mth.m_14045_(floor + 1 - outsideHeight, 0, 3);
        BlockState stair = Blocks.f_50631_.m_49966_().m_61124_(StairBlock.f_56841_,
                m_6830_().m_55954_(Direction.SOUTH));
        for (int x = 11; x <= 13; x++) {
            for (int z = 0; z <= 10; z++) {
                // Row z sits at local y 3 minus max(0, steps-1-z). With 3 steps, rows 0, 1 and 2
                // are at y 1, 2 and 3, and every later row stays at 3.
                BlockPos base = local(x, 3 - Math.max(0, steps - 1 - z), z);
                // Each write is checked against bounds, so only blocks inside the box given to
                // this call are changed.
                if (!bounds.m_71051_(base)) continue;
                if (z < steps) {
                    level.m_7731_(base, stair, 2);
                } else if (!level.m_8055_(base).m_60804_(level, base)) {
                    // Fill gaps in the walkway floor.
                    level.m_7731_(base, Blocks.f_50069_.m_49966_(), 2);
                }
                BlockPos support = base.m_7495_();
                if (bounds.m_71051_(support) && !level.m_8055_(support).m_60804_(level, support)) {
                    level.m_7731_(support, Blocks.f_50069_.m_49966_(), 2);
                }
                // Clears from just above each walkway block up to three above the floor, giving
                // the same top for every row.
                for (int y = base.m_123342_() + 1; y <= floor + 3; y++) {
                    BlockPos air = new BlockPos(base.m_123341_(), y, base.m_123343_());
                    if (bounds.m_71051_(air)) level.m_7731_(air, Blocks.f_50627_.m_49966_(), 2);
                }
            }
        }
    }

    /**
     * Turns the template offset by the piece rotation, then adds the template position; with no
     * rotation, local(12,3,-1) is simply the template position plus (12,3,-1).
     */
    private BlockPos local(int x, int y, int z) {
        return f_73658_.m_121955_(new BlockPos(x, y, z).m_7954_(m_6830_()));
    }

    protected void m_213704_(String name, BlockPos pos, ServerLevelAccessor level,
                             RandomSource random, BoundingBox bounds) {
        // Only woman_0 to woman_2 inside bounds are handled; other woman_ names are left in place.
        if (!bounds.m_71051_(pos) || !name.startsWith("woman_")) return;
        int variant = switch (name) { case "woman_0" -> 0; case "woman_1" -> 1; case "woman_2" -> 2; default -> -1; };
        if (variant < 0) return;
        // The marker block is replaced before the entity is created, so a null entity leaves the
        // marker block replaced and nothing spawned.
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 2);
        BansheeEntity woman = ModEntities.BANSHEE.get().m_20615_(level.m_6018_());
        if (woman == null) return;
        Vec3 offset = new Vec3(0, -0.5, -0.35);
        // The seat offset turns with the piece. CLOCKWISE_90 maps (x,z) to (-z,x), giving
        // (0.35,-0.5,0); CLOCKWISE_180 negates both, giving (0,-0.5,0.35); COUNTERCLOCKWISE_90
        // maps to (z,-x), giving (-0.35,-0.5,0).
        offset = switch (m_6830_()) {
            case CLOCKWISE_90 -> new Vec3(-offset.f_82481_, offset.f_82480_, offset.f_82479_);
            case CLOCKWISE_180 -> new Vec3(-offset.f_82479_, offset.f_82480_, -offset.f_82481_);
            case COUNTERCLOCKWISE_90 -> new Vec3(offset.f_82481_, offset.f_82480_, -offset.f_82479_);
            default -> offset;
        };
        int angle = switch (m_6830_()) {
            case CLOCKWISE_90 -> 90; case CLOCKWISE_180 -> 180;
            case COUNTERCLOCKWISE_90 -> -90; default -> 0;
        };
        // The yaw is 180 with no rotation, 270 for CLOCKWISE_90, 360 for CLOCKWISE_180 and 90 for
        // COUNTERCLOCKWISE_90.
        float yaw = 180 + angle;
        woman.m_7678_(pos.m_123341_() + 0.5 + offset.f_82479_, pos.m_123342_() + offset.f_82480_,
                pos.m_123343_() + 0.5 + offset.f_82481_, yaw, 0);
        woman.m_6518_(level, level.m_6436_(pos), MobSpawnType.STRUCTURE, null, null);
        // The variant and seated flag are set after m_6518_, so they are the last values applied.
        woman.setHumanVariant(variant);
        woman.setCryptSeated(true);
        // The same yaw is given to m_5616_ and f_20883_ as well as the spawn position, so all
        // three match at spawn.
        woman.m_5616_(yaw);
        woman.f_20883_ = yaw;
        level.m_7967_(woman);
    }
}
