// Stand-in for Minecraft's Potions.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Potions {
    /**
     * Only three of Minecraft's potions are registered.
     */
    public static final Potion EMPTY = register("empty", new Potion());
    public static final Potion WATER = register("water", new Potion());
    public static final Potion f_43602_ = register("awkward", new Potion()); // AWKWARD

    private static Potion register(String name, Potion potion) {
        BuiltInRegistries.POTION.register(new ResourceLocation(name), potion);
        return potion;
    }

    private Potions() {}
}
