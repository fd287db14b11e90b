// Stand-in for Minecraft's StairBlock: a solid block with a facing.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluids;

public class StairBlock extends Block {
    public static final Property<Direction> f_56841_ = new Property<>("facing", Direction.class); // FACING

    public StairBlock() { super(true, Fluids.EMPTY, Set.of()); }
}
