/*
 * Adds a single Forge brewing recipe that turns a base stack accepted by awkward() plus one of two
 * tear items into a banshee potion. getOutput repeats the input and ingredient checks itself
 * before it picks which potion to return.
 */
package com.renvetix.registry;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.common.brewing.IBrewingRecipe;

public final class BansheeBrewing {
    /**
     * True only when the stack passes m_150930_ for Items.f_42589_ and PotionUtils.m_43579_
     * returns Potions.f_43602_.
     */
    private static boolean awkward(ItemStack stack) {
        return stack.m_150930_(Items.f_42589_) && PotionUtils.m_43579_(stack) == Potions.f_43602_;
    }

    public static void register() {
        BrewingRecipeRegistry.addRecipe(new IBrewingRecipe() {
            @Override
            public boolean isInput(ItemStack input) {
                // Banshee potions are accepted as inputs, yet getOutput yields a potion only for
                // awkward() stacks.
                return awkward(input) || input.m_150930_(ModItems.BANSHEE_POTION.get())
                    || input.m_150930_(ModItems.ENCHANTED_BANSHEE_POTION.get());
            }

            @Override
            public boolean isIngredient(ItemStack ingredient) {
                return ingredient.m_150930_(ModItems.BANSHEE_TEAR.get())
                    || ingredient.m_150930_(ModItems.MATRIARCH_TEAR.get());
            }

            @Override
            public ItemStack getOutput(ItemStack input, ItemStack ingredient) {
                // Any other input and ingredient pair returns ItemStack.f_41583_.
                if (!awkward(input) || !isIngredient(ingredient)) {
                    return ItemStack.f_41583_;
                }
                // Example: a MATRIARCH_TEAR gives a new enchanted banshee potion from m_7968_,
                // while a BANSHEE_TEAR gives the plain one.
                return ingredient.m_150930_(ModItems.MATRIARCH_TEAR.get())
                    ? ModItems.ENCHANTED_BANSHEE_POTION.get().m_7968_()
                    : ModItems.BANSHEE_POTION.get().m_7968_();
            }
        });
    }

    private BansheeBrewing() {
    }
}
