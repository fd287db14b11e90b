// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    private final int maxStackSize;
    private final Rarity rarity;

    public Item(Properties properties) { this.maxStackSize = properties.maxStackSize; this.rarity = properties.rarity; }

    @Override public Item asItem() { return this; }
    public int getMaxStackSize() { return maxStackSize; }
    /**
     * Returns the set rarity even for enchanted stacks, which Minecraft raises from common or
     * uncommon to rare and from rare to epic.
     */
    public Rarity getRarity(ItemStack stack) { return rarity; }
    public ItemStack m_7968_() { return new ItemStack(this); } // getDefaultInstance
    public boolean m_5812_(ItemStack stack) { return stack.isEnchanted(); } // isFoil
    public String m_5524_() { // getDescriptionId
        ResourceLocation id = BuiltInRegistries.ITEM.m_7981_(this);
        return "item." + id.getNamespace() + "." + id.getPath();
    }
    public String m_5671_(ItemStack stack) { return m_5524_(); } // getDescriptionId(stack)
    public Component getName(ItemStack stack) { return Component.m_237115_(m_5671_(stack)); }
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {} // appendHoverText
    /**
     * Always passes; it never starts eating food as Minecraft's does.
     */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { // use
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }
    public int getUseDuration(ItemStack stack) { return 0; }
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) { return stack; } // finishUsingItem

    public static class Properties {
        private int maxStackSize = 64;
        private Rarity rarity = Rarity.COMMON;

        public Properties m_41487_(int size) { maxStackSize = size; return this; } // stacksTo
        public Properties m_41497_(Rarity rarity) { this.rarity = rarity; return this; } // rarity
    }
}
