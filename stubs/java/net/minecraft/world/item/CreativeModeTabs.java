// Stand-in for Minecraft's CreativeModeTabs: the tab keys the mod fills.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_256869_ = key("tools_and_utilities"); // TOOLS_AND_UTILITIES
    public static final ResourceKey<CreativeModeTab> f_256839_ = key("food_and_drinks"); // FOOD_AND_DRINKS
    public static final ResourceKey<CreativeModeTab> f_256968_ = key("ingredients"); // INGREDIENTS
    public static final ResourceKey<CreativeModeTab> f_256731_ = key("spawn_eggs"); // SPAWN_EGGS

    private static ResourceKey<CreativeModeTab> key(String name) { return ResourceKey.m_135785_(Registries.CREATIVE_MODE_TAB, new ResourceLocation(name)); }

    /**
     * Only these four keys, while Minecraft has more tabs, such as combat.
     */
    public static List<ResourceKey<CreativeModeTab>> allTabs() { return List.of(f_256869_, f_256839_, f_256968_, f_256731_); }
    private CreativeModeTabs() {}
}
