// Stand-in for Minecraft's PotionUtils: a stack's potion and custom effects, kept in its tag.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

public final class PotionUtils {
    private PotionUtils() {}

    public static Potion m_43579_(ItemStack stack) { // getPotion
        CompoundTag tag = stack.m_41783_();
        Potion potion = tag == null ? null : BuiltInRegistries.POTION.m_7745_(new ResourceLocation(tag.m_128461_("Potion")));
        return potion == null ? Potions.EMPTY : potion;
    }

    public static ItemStack setPotion(ItemStack stack, Potion potion) {
        // Writes the key even for the empty potion, which Minecraft instead removes from the tag.
        stack.m_41784_().m_128359_("Potion", BuiltInRegistries.POTION.m_7981_(potion).toString());
        return stack;
    }

    public static List<MobEffectInstance> getCustomEffects(ItemStack stack) {
        List<MobEffectInstance> effects = new ArrayList<>();
        if (stack.m_41783_() == null) return effects;
        for (Tag entry : stack.m_41783_().m_128437_("CustomPotionEffects", 10)) {
            MobEffectInstance effect = MobEffectInstance.load((CompoundTag) entry);
            if (effect != null) effects.add(effect);
        }
        return effects;
    }

    public static List<MobEffectInstance> getMobEffects(ItemStack stack) {
        List<MobEffectInstance> effects = new ArrayList<>(m_43579_(stack).getEffects());
        effects.addAll(getCustomEffects(stack));
        return effects;
    }

    public static ItemStack m_43552_(ItemStack stack, Collection<MobEffectInstance> effects) { // setCustomEffects
        if (effects.isEmpty()) return stack;
        CompoundTag tag = stack.m_41784_();
        ListTag list = tag.m_128437_("CustomPotionEffects", 10);
        effects.forEach(effect -> list.add(effect.save()));
        tag.m_128365_("CustomPotionEffects", list);
        return stack;
    }

    /** One line per effect: its name, level and duration. */
    public static void addPotionTooltip(ItemStack stack, List<Component> lines) {
        // Takes no duration factor and leaves out the attribute lines Minecraft adds after the
        // effects.
        List<MobEffectInstance> effects = getMobEffects(stack);
        if (effects.isEmpty()) lines.add(Component.m_237115_("effect.none").m_130940_(ChatFormatting.GRAY));
        for (MobEffectInstance effect : effects) {
            MutableComponent line = Component.m_237115_(effect.m_19544_().m_19481_());
            if (effect.m_19564_() > 0) line = Component.m_237110_("potion.withAmplifier", line, Component.m_237115_("potion.potency." + effect.m_19564_()));
            if (effect.m_19557_() > 20 || effect.isInfiniteDuration()) line = Component.m_237110_("potion.withDuration", line, duration(effect));
            lines.add(line.m_130940_(effect.m_19544_().getCategory() == MobEffectCategory.HARMFUL ? ChatFormatting.RED : ChatFormatting.BLUE));
        }
    }

    private static String duration(MobEffectInstance effect) {
        if (effect.isInfiniteDuration()) return "**:**";
        int seconds = effect.m_19557_() / 20;
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }
}
