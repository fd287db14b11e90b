/*
 * Checks potions, effects and the life essence end to end, each test in its own TestWorld closed
 * by try-with-resources. It covers brewing outputs, what drinking gives and removes, tooltips and
 * rarity, and the frenzy's speed and particles. It also covers effect packets sent to the player
 * and to a watcher, and the essence's once-per-night flight, including what survives death. Where
 * packets are counted, sent is cleared first or counted cumulatively from the join.
 */
package com.renvetix.effect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.renvetix.TestWorld;
import com.renvetix.registry.ModEffects;
import com.renvetix.registry.ModItems;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundRemoveMobEffectPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;

/** Brewing and drinking the banshee potions, the frenzy effects and their sync, and the life essence's night flight. */
class PotionsAndEffectsTest {
    /**
     * Wraps a potion in a fresh f_42589_ stack, the form the brewing registry is queried with.
     */
    private static ItemStack potion(net.minecraft.world.item.alchemy.Potion potion) { return PotionUtils.setPotion(new ItemStack(Items.f_42589_), potion); }

    @Test
    void brewingStandBrewsOnlyAwkwardPotionsWithTears() {
        try (TestWorld world = new TestWorld()) {
            ItemStack tear = new ItemStack(ModItems.BANSHEE_TEAR.get()), matriarch = new ItemStack(ModItems.MATRIARCH_TEAR.get());
            // Only the f_43602_ base with a tear brews; a water base, a glass bottle as
            // ingredient, or a finished banshee potion as input each give an empty output.
            assertTrue(BrewingRecipeRegistry.getOutput(potion(Potions.f_43602_), tear).m_150930_(ModItems.BANSHEE_POTION.get()));
            assertTrue(BrewingRecipeRegistry.getOutput(potion(Potions.f_43602_), matriarch).m_150930_(ModItems.ENCHANTED_BANSHEE_POTION.get()));
            assertTrue(BrewingRecipeRegistry.getOutput(potion(Potions.WATER), tear).m_41619_());
            assertTrue(BrewingRecipeRegistry.getOutput(potion(Potions.f_43602_), new ItemStack(Items.GLASS_BOTTLE)).m_41619_());
            assertTrue(BrewingRecipeRegistry.getOutput(ModItems.BANSHEE_POTION.get().m_7968_(), tear).m_41619_());
        }
    }

    /**
     * Puts the stack in the main hand, starts using it and runs 33 ticks so the use can complete
     * before the caller checks effects and the returned bottle.
     */
    private static void drink(TestWorld world, ItemStack stack) {
        world.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        world.player.useItem(InteractionHand.MAIN_HAND);
        world.tick(33);
    }

    @Test
    void drinkingGivesTheFixedEffectsAndDropsTheOtherFrenzy() {
        try (TestWorld world = new TestWorld()) {
            ItemStack edited = ModItems.BANSHEE_POTION.get().m_7968_();
            // The potion's custom effect list is overwritten, but drinking still gives only the
            // fixed frenzy; the added effect never appears.
            PotionUtils.m_43552_(edited, List.of(new MobEffectInstance(MobEffects.f_19610_, 600)));
            world.player.m_7292_(new MobEffectInstance(ModEffects.MATRIARCH_FRENZY.get(), 400));
            drink(world, edited);
            assertFalse(world.player.m_21023_(ModEffects.MATRIARCH_FRENZY.get()));
            assertFalse(world.player.m_21023_(MobEffects.f_19610_));
            // More than 195 of the 200 ticks (0:10 in the tooltip below) remain after 33 ticks of
            // drinking, so the effect starts when the drink completes, not when it begins.
            assertTrue(world.player.m_21124_(ModEffects.BANSHEE_FRENZY.get()).m_19557_() > 195);
            assertTrue(world.player.m_21120_(InteractionHand.MAIN_HAND).m_150930_(Items.GLASS_BOTTLE));
            // The enchanted potion drops banshee frenzy and gives matriarch frenzy plus two more
            // effects, each above 195 ticks.
            drink(world, ModItems.ENCHANTED_BANSHEE_POTION.get().m_7968_());
            assertFalse(world.player.m_21023_(ModEffects.BANSHEE_FRENZY.get()));
            for (var effect : List.of(ModEffects.MATRIARCH_FRENZY.get(), MobEffects.f_19600_, MobEffects.f_19605_)) {
                assertTrue(world.player.m_21124_(effect).m_19557_() > 195);
            }
        }
    }

    @Test
    void potionItemsShowTheirFormNameAndEffects() {
        try (TestWorld world = new TestWorld()) {
            ItemStack plain = ModItems.BANSHEE_POTION.get().m_7968_(), enchanted = ModItems.ENCHANTED_BANSHEE_POTION.get().m_7968_();
            assertEquals(1, plain.m_41720_().getMaxStackSize());
            assertEquals(1, enchanted.m_41720_().getMaxStackSize());
            assertEquals(Rarity.EPIC, enchanted.getRarity());
            assertEquals(Rarity.COMMON, plain.getRarity());
            assertTrue(enchanted.hasFoil());
            assertFalse(plain.hasFoil());
            // A Potion tag set on the plain item leaves its three tooltip lines unchanged.
            plain.m_41784_().m_128359_("Potion", "minecraft:awkward");
            List<String> lines = plain.getTooltipLines(world.level, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
            assertEquals(List.of("Banshee Potion", "Banshee Frenzy (0:10)", "The camera is held behind you while transformed"), lines);
            assertEquals(6, enchanted.getTooltipLines(world.level, TooltipFlag.NORMAL).size());
        }
    }

    @Test
    void frenzySpeedsUpAndSparklesWhileItLasts() {
        try (TestWorld world = new TestWorld()) {
            ServerPlayer player = world.player;
            double base = player.m_21133_(Attributes.f_22279_);
            // Matriarch Night, even with the −1 duration, leaves movement speed untouched.
            player.m_7292_(new MobEffectInstance(ModEffects.MATRIARCH_NIGHT.get(), -1));
            assertEquals(base, player.m_21133_(Attributes.f_22279_));
            player.m_7292_(new MobEffectInstance(ModEffects.BANSHEE_FRENZY.get(), 20));
            // Banshee frenzy multiplies base speed by four, e.g. 0.1 becomes 0.4, checked within
            // 1e-9.
            assertEquals(base * 4.0, player.m_21133_(Attributes.f_22279_), 1.0E-9);
            player.f_8906_.sent.clear();
            world.tick(25);
            // After 25 ticks the 20-tick frenzy has ended and speed is back to base, with four
            // particle packets of f_123804_ sent in that span.
            assertEquals(base, player.m_21133_(Attributes.f_22279_));
            assertEquals(4, player.f_8906_.sent(ClientboundLevelParticlesPacket.class).stream().filter(p -> p.particle() == ParticleTypes.f_123804_).count());
        }
    }

    @Test
    void transformationEffectsReachThePlayerAndTheirWatchers() {
        try (TestWorld world = new TestWorld()) {
            ServerPlayer player = world.player;
            player.m_7292_(new MobEffectInstance(ModEffects.BANSHEE_FRENZY.get(), 60));
            world.tick(1);
            // One update packet reaches the player in the first tick, and the client player
            // already carries the effect.
            assertEquals(1, player.f_8906_.sent(ClientboundUpdateMobEffectPacket.class).size());
            assertTrue(world.client.f_91074_.m_21023_(ModEffects.BANSHEE_FRENZY.get()));
            ServerPlayer watcher = world.server.m_6846_().placeNewPlayer("Watcher", world.level, 4.5, 64.0, 0.5, null);
            world.tick(1);
            // A player joining while the effect runs is sent it once.
            assertEquals(1, watcher.f_8906_.sent(ClientboundUpdateMobEffectPacket.class).size());
            world.tick(40);
            // sent is never cleared here, so after 40 more ticks the player has three updates in
            // all, two beyond the first.
            assertEquals(2, player.f_8906_.sent(ClientboundUpdateMobEffectPacket.class).size() - 1);
            world.tick(20);
            // By tick 62 of a 60-tick effect (1 + 1 + 40 + 20), one removal packet has gone to the
            // player and one to the watcher.
            assertEquals(1, player.f_8906_.sent(ClientboundRemoveMobEffectPacket.class).size());
            assertEquals(1, watcher.f_8906_.sent(ClientboundRemoveMobEffectPacket.class).size());
            assertFalse(world.client.f_91074_.m_21023_(ModEffects.BANSHEE_FRENZY.get()));
            watcher.m_7292_(new MobEffectInstance(ModEffects.MATRIARCH_FRENZY.get(), 100));
            world.tick(1);
            world.server.m_6846_().remove(watcher);
            ServerPlayer back = world.server.m_6846_().placeNewPlayer("Watcher", world.level, 4.5, 64.0, 0.5, null);
            world.tick(1);
            // The watcher left with matriarch frenzy still active; the new connection under the
            // same name gets no removal packet for it.
            assertTrue(back.f_8906_.sent(ClientboundRemoveMobEffectPacket.class).isEmpty());
        }
    }

    private static String essence(TestWorld world) {
        world.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.BANSHEE_LIFE_ESSENCE.get()));
        world.player.f_8906_.sent.clear();
        world.player.useItem(InteractionHand.MAIN_HAND);
        // Returns the first system chat line sent after the use; get(0) throws if the use sent
        // none.
        return world.player.f_8906_.sent(ClientboundSystemChatPacket.class).get(0).content().getString();
    }

    @Test
    void lifeEssenceGivesOneFlightPerNight() {
        try (TestWorld world = new TestWorld()) {
            ServerPlayer player = world.player;
            // Day time 1000 is refused; 24000 + 14000 is day 1 at 14000, where the first use
            // starts the night.
            world.level.setDayTime(1000L);
            assertEquals("The essence only wakes at night in the Overworld", essence(world));
            world.level.setDayTime(24000L + 14000L);
            assertEquals("Matriarch Night begins: you take to the air", essence(world));
            // Both ability flags are set, and the flying speed reads 0.025, half the 0.05 it
            // returns to when the night ends.
            assertTrue(player.m_150110_().f_35936_ && player.m_150110_().f_35935_);
            assertEquals(0.025F, player.m_150110_().m_35942_());
            // −1 is the duration with no countdown, so the night lasts until something ends it.
            assertEquals(-1, player.m_21124_(ModEffects.MATRIARCH_NIGHT.get()).m_19557_());
            world.tick(5);
            assertEquals("Matriarch Night has ended", essence(world));
            assertFalse(player.m_150110_().f_35936_ || player.m_150110_().f_35935_);
            assertEquals(0.05F, player.m_150110_().m_35942_());
            // Ending the night does not restore the allowance: a third use in the same night is
            // refused.
            assertEquals("The essence has already been used tonight", essence(world));
            // 48000 + 22990 is day 2 at 22990; 20 ticks after starting there, with no further use,
            // the night effect and the first ability flag are gone.
            world.level.setDayTime(48000L + 22990L);
            essence(world);
            world.tick(20);
            assertNull(player.m_21124_(ModEffects.MATRIARCH_NIGHT.get()));
            assertFalse(player.m_150110_().f_35936_);
        }
    }

    @Test
    void deathEndsTheNightAndTheRespawnKeepsOnlyItsStamp() {
        try (TestWorld world = new TestWorld()) {
            world.level.setDayTime(14000L);
            essence(world);
            // 100 damage kills the player, and the first flight flag is already off before
            // respawn.
            world.player.m_6469_(DamageSource.generic(), 100.0F);
            assertFalse(world.player.m_150110_().f_35936_);
            ServerPlayer respawned = world.server.m_6846_().respawn(world.player);
            var saved = respawned.getPersistentData().m_128469_("PlayerPersisted").m_128469_("renvetix_night");
            // LastNight is 0 for a flight started at 14000, day 0. A zero alone cannot prove the
            // key was written, so the next line checks it with m_128441_, and FlightLease must not
            // be carried over.
            assertEquals(0L, saved.m_128454_("LastNight"));
            assertTrue(saved.m_128441_("LastNight"));
            assertFalse(saved.m_128441_("FlightLease"));
        }
    }
}
