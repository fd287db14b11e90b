// Stand-in for Minecraft's PotionItem: drunk over 32 ticks, it gives its effects and leaves a glass bottle.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;

public class PotionItem extends Item {
    public PotionItem(Item.Properties properties) { super(properties); }

    @Override public ItemStack m_7968_() { return PotionUtils.setPotion(super.m_7968_(), Potions.WATER); }
    @Override public int getUseDuration(ItemStack stack) { return 32; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.f_46443_) {
            // Adds every effect through the entity, while Minecraft applies instant ones directly.
            for (MobEffectInstance effect : PotionUtils.getMobEffects(stack)) entity.m_7292_(new MobEffectInstance(effect));
        }
        if (entity instanceof Player player && player.m_7500_()) return stack;
        stack.m_41774_(1);
        // Minecraft also gives a bottle when the stack does not empty; this one only when it does.
        return stack.m_41619_() ? new ItemStack(Items.GLASS_BOTTLE) : stack;
    }

    @Override
    public String m_5671_(ItemStack stack) {
        return m_5524_() + ".effect." + net.minecraft.core.registries.BuiltInRegistries.POTION.m_7981_(PotionUtils.m_43579_(stack)).getPath();
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        PotionUtils.addPotionTooltip(stack, tooltip);
    }
}
