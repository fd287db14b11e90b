package com.renvetix.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

/**
 * An epic item that always glints, like the enchanted potion it brews.
 */
public final class LegendaryItem extends Item {
    public LegendaryItem(Item.Properties properties) {
        super(properties.m_41497_(Rarity.EPIC));
    }

    @Override public boolean m_5812_(ItemStack stack) { return true; }
}
