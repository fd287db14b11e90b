// Stand-in for Forge's FMLEnvironment.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    /**
     * This field is null until something assigns it, where the game's is final and set from the
     * loader.
     */
    public static Dist dist;

    private FMLEnvironment() {}
}
