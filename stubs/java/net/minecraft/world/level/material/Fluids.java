// Stand-in for Minecraft's Fluids.
package net.minecraft.world.level.material;

import java.util.Set;

import net.minecraft.tags.FluidTags;

/**
 * Only empty and water exist here, unlike Minecraft, which also defines lava and the flowing
 * fluids.
 */
public final class Fluids {
    public static final Fluid EMPTY = new Fluid(Set.of());
    public static final Fluid WATER = new Fluid(Set.of(FluidTags.f_13131_));

    private Fluids() {}
}
