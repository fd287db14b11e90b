/*
 * Registers six items under the "renvetix" namespace: the two potions and two tear items that
 * BansheeBrewing matches on, a life essence item and a spawn egg for the banshee entity. Each
 * field holds a RegistryObject, so the item itself is built only when the deferred register fires.
 */
package com.renvetix.registry;

import com.renvetix.item.BansheeLifeEssenceItem;
import com.renvetix.item.BansheePotionItem;
import com.renvetix.item.LegendaryItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    /**
     * Must precede the fields below because static initialisers run top to bottom.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS,
            "renvetix");
    public static final RegistryObject<Item> BANSHEE_TEAR = ITEMS.register("banshee_tear", () -> new Item(new Item.Properties()));
    public static final RegistryObject<BansheePotionItem> BANSHEE_POTION = ITEMS.register("banshee_potion",
            () -> new BansheePotionItem(new Item.Properties()));
    public static final RegistryObject<LegendaryItem> MATRIARCH_TEAR = ITEMS.register("matriarch_tear",
            () -> new LegendaryItem(new Item.Properties()));
    /**
     * Same item class as BANSHEE_POTION, told apart only by the true argument.
     */
    public static final RegistryObject<BansheePotionItem> ENCHANTED_BANSHEE_POTION = ITEMS.register("enchanted_banshee_potion",
            () -> new BansheePotionItem(new Item.Properties(), true));
    public static final RegistryObject<BansheeLifeEssenceItem> BANSHEE_LIFE_ESSENCE = ITEMS.register("banshee_life_essence",
            () -> new BansheeLifeEssenceItem(new Item.Properties()));
    /**
     * Takes the ModEntities.BANSHEE RegistryObject as a supplier, so the entity type is looked up
     * later; the two hex values are the egg's base and spot colours.
     */
    public static final RegistryObject<ForgeSpawnEggItem> BANSHEE_SPAWN_EGG = ITEMS.register("banshee_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.BANSHEE, 0x57575B, 0x382B25, new Item.Properties()));

    private ModItems() {
    }
}
