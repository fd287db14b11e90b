/*
 * Turns a use of the essence into a call to MatriarchNight.toggle for a server player. The
 * unchanged held stack is wrapped in one of two results, chosen by toggle's boolean. Any other
 * player returns before toggle is called, so the toggle runs on the server side only.
 */
package com.renvetix.item;

import com.renvetix.effect.MatriarchNight;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Using the essence toggles Matriarch Night for the server player; the client only reports the use.
 */
public final class BansheeLifeEssenceItem extends Item {
    public BansheeLifeEssenceItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The early return passes level.f_46443_ into the result and never reaches MatriarchNight.
        if (!(player instanceof ServerPlayer server)) return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        return MatriarchNight.toggle(server) ? InteractionResultHolder.m_19096_(stack) : InteractionResultHolder.m_19100_(stack);
    }
}
