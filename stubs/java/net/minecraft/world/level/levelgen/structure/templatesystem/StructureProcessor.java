// Stand-in for Minecraft's StructureProcessor: decides which template blocks are placed.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.world.level.block.state.BlockState;

public abstract class StructureProcessor {
    public abstract boolean keeps(BlockState state);
}
