/*
 * Decides where and when the banshee entity may appear without a player placing it. register()
 * installs canSpawn as the placement rule for that type. canSpawn checks, in order, the spawn
 * reason, difficulty and time, then the block and light at the position, then a random roll, and
 * only last a search for other banshees around pos.
 */
package com.renvetix.registry;

import com.renvetix.entity.BansheeEntity;
import com.renvetix.entity.BansheeTuning;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;

public final class BansheeSpawning {
    private BansheeSpawning() {
    }

    /**
     * REPLACE discards any placement predicate already registered for this type.
     */
    public static void register(SpawnPlacementRegisterEvent event) {
        event.register(ModEntities.BANSHEE.get(), SpawnPlacements.Type.ON_GROUND,
            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, BansheeSpawning::canSpawn,
            SpawnPlacementRegisterEvent.Operation.REPLACE);
    }

    public static boolean canSpawn(EntityType<BansheeEntity> type, ServerLevelAccessor level, MobSpawnType reason,
                                   BlockPos pos, RandomSource random) {
        // Spawn eggs and commands skip every later check.
        if (reason == MobSpawnType.SPAWN_EGG || reason == MobSpawnType.COMMAND) {
            return true;
        }
        // floorMod keeps the value in 0 to 23999 even when the count is negative, so 37000 becomes
        // 13000 and passes, while 23000 is refused.
        long time = Math.floorMod(level.m_6018_().m_46468_(), 24000L);
        if (level.m_46791_() == Difficulty.PEACEFUL || time < 13000L || time >= 23000L) {
            return false;
        }
        // Refused unless the block below is in BlockTags.f_144274_ and passes m_60643_, block
        // light at pos is 7 or less, pos.m_123342_() is no more than 2 under the heightmap value
        // there, and m_6425_ at pos gives m_76178_.
        if (!level.m_8055_(pos.m_7495_()).m_204336_(BlockTags.f_144274_)
            || level.m_45517_(LightLayer.BLOCK, pos) > 7
            || pos.m_123342_() < level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.m_123341_(), pos.m_123343_()) - 2
            || !level.m_8055_(pos.m_7495_()).m_60643_(level, pos.m_7495_(), type)
            || !level.m_6425_(pos).m_76178_()) {
            return false;
        }
        // Only a draw of 0 passes.
        if (random.m_188503_(BansheeTuning.NATURAL_SPAWN_CHANCE) != 0) {
            return false;
        }
        // Returns true only when no BansheeEntity matching m_6084_ is found in the box around pos
        // grown by NATURAL_SPACING.
        return level.m_6018_().m_6443_(BansheeEntity.class, new AABB(pos).m_82400_(BansheeTuning.NATURAL_SPACING),
            LivingEntity::m_6084_).isEmpty();
    }
}
