// Stand-in for Minecraft's Items: the vanilla items the mod and a brewing stand use.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item f_42589_ = register("potion", new PotionItem(new Item.Properties().m_41487_(1))); // POTION
    public static final Item GLASS_BOTTLE = register("glass_bottle", new Item(new Item.Properties()));

    private static Item register(String name, Item item) {
        BuiltInRegistries.ITEM.register(new ResourceLocation(name), item);
        return item;
    }

    private Items() {}
}
