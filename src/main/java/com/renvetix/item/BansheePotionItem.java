/*
 * A potion item whose effects are set by code, not by the stack's stored data. configure removes
 * the stored potion entries and writes a fixed custom effect list and colour: the plain form gets
 * banshee frenzy, and the enchanted form gets matriarch frenzy plus two vanilla effects, each
 * lasting DURATION_TICKS. The default stack, drinking and the tooltip all pass through configure,
 * so every stack shows and applies the same effects whatever data it carried.
 */
package com.renvetix.item;

import com.renvetix.effect.BansheeFrenzyEffect;
import com.renvetix.registry.ModEffects;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;

public final class BansheePotionItem extends PotionItem {
    /**
     * Selects the rarity, effect list, colour, foil result and extra tooltip line.
     */
    private final boolean enchanted;
    public BansheePotionItem(Item.Properties properties) { this(properties, false); }
    public BansheePotionItem(Item.Properties properties, boolean enchanted) {
        super(properties.m_41487_(1).m_41497_(enchanted ? Rarity.EPIC : Rarity.COMMON));
        this.enchanted = enchanted;
    }

    /**
     * Modifies and returns the stack it is given. Removing both keys first means an effect list
     * written earlier cannot remain alongside the new one.
     */
    private ItemStack configure(ItemStack stack) {
        stack.m_41784_().m_128473_("Potion");
        stack.m_41784_().m_128473_("CustomPotionEffects");
        // The frenzy effect uses amplifier 0 and the flags false, false, true; the two vanilla
        // effects use only the duration.
        PotionUtils.m_43552_(stack, enchanted
                ? List.of(new MobEffectInstance(ModEffects.MATRIARCH_FRENZY.get(), BansheeFrenzyEffect.DURATION_TICKS, 0, false, false, true),
                new MobEffectInstance(MobEffects.f_19600_, BansheeFrenzyEffect.DURATION_TICKS),
                new MobEffectInstance(MobEffects.f_19605_, BansheeFrenzyEffect.DURATION_TICKS))
                : List.of(new MobEffectInstance(ModEffects.BANSHEE_FRENZY.get(), BansheeFrenzyEffect.DURATION_TICKS, 0, false, false, true)));
        // The enchanted form uses its own colour, and the plain form uses
        // BansheeFrenzyEffect.COLOR.
        stack.m_41784_().m_128405_("CustomPotionColor", enchanted ? 0xB98BCB : BansheeFrenzyEffect.COLOR);
        return stack;
    }
    /**
     * The enchanted form always returns true; the plain form defers to the parent.
     */
    @Override public boolean m_5812_(ItemStack stack) { return enchanted || super.m_5812_(stack); }
    @Override public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // Only when the level's f_46443_ is false, the other form's frenzy effect is passed to
        // m_21195_ before the new effects are applied.
        if (!level.f_46443_) entity.m_21195_(enchanted ? ModEffects.BANSHEE_FRENZY.get() : ModEffects.MATRIARCH_FRENZY.get());
        // The stack is configured before the parent drinks it, so the fixed effects apply even to
        // a stack carrying other potion data.
        return super.m_5922_(configure(stack), level, entity);
    }
    @Override public ItemStack m_7968_() { return configure(new ItemStack(this)); }
    /**
     * Returns the item's own m_5524_ value whatever the stack contains.
     */
    @Override public String m_5671_(ItemStack stack) { return m_5524_(); }
    @Override public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // The copy from m_41777_ is configured, so building a tooltip leaves the displayed stack
        // untouched.
        super.m_7373_(configure(stack.m_41777_()), level, tooltip, flag);
        tooltip.add(Component.m_237115_("item.renvetix.banshee_potion.camera").m_130940_(ChatFormatting.GRAY));
        if (enchanted) tooltip.add(Component.m_237115_("item.renvetix.enchanted_banshee_potion.form").m_130940_(ChatFormatting.LIGHT_PURPLE));
    }
}
