// Stand-in for Minecraft's ServerLevelAccessor: what spawn rules and structure pieces see of a server level.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public interface ServerLevelAccessor extends BlockGetter, LevelHeightAccessor {
    ServerLevel m_6018_(); // getLevel
    boolean m_5776_(); // isClientSide
    Difficulty m_46791_(); // getDifficulty
    DifficultyInstance m_6436_(BlockPos pos); // getCurrentDifficultyAt
    int m_45517_(LightLayer layer, BlockPos pos); // getBrightness
    int m_6924_(Heightmap.Types type, int x, int z); // getHeight
    boolean m_7731_(BlockPos pos, BlockState state, int flags); // setBlock
    boolean m_7967_(Entity entity); // addFreshEntity
    <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter); // getEntitiesOfClass
}
