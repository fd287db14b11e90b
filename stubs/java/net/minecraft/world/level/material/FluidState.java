// Stand-in for Minecraft's FluidState.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

/**
 * This state has no level or falling properties, unlike the game's.
 */
public class FluidState {
    private final Fluid fluid;

    FluidState(Fluid fluid) { this.fluid = fluid; }

    public Fluid getType() { return fluid; }
    public boolean m_76178_() { return fluid == Fluids.EMPTY; } // isEmpty
    public boolean m_205070_(TagKey<Fluid> tag) { return fluid.is(tag); } // is
}
