/*
 * Each test gets a fresh single-player world, because JUnit builds a new instance per test and
 * runs the field initializer; AfterEach closes it. The tests read client state directly: the
 * camera option, active sounds, the fills the GUI draws, the private avatar map and the GeckoLib
 * controllers of client-side banshee copies. tag pushes banshee state in, and copy fetches the
 * client entity so assertions see what the renderer sees.
 */
package com.renvetix.client;

import static com.renvetix.registry.ModEffects.*;
import static org.junit.jupiter.api.Assertions.*;

import com.renvetix.TestWorld;
import com.renvetix.entity.BansheeEntity;
import java.util.*;
import net.minecraft.client.CameraType;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent.ClientTickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import org.junit.jupiter.api.*;

/** The client: transformed players (camera, key, cries, border, avatar) and the banshee's GeckoLib rendering. */
class BansheeClientTest {
    TestWorld w = new TestWorld();

    @AfterEach void close() { w.close(); }

    @Test
    void transformedPlayerCameraKeyCryAndBorder() throws Exception {
        var options = w.client.f_91066_;
        options.m_92157_(CameraType.THIRD_PERSON_FRONT);
        CameraType[] beforeEnd = new CameraType[1];
        // HIGHEST priority puts this listener ahead of normal-priority ones, so beforeEnd holds
        // the camera type as it stood when the last tick event reached the listeners, before any
        // of them could change it.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, false, ClientTickEvent.class, e -> beforeEnd[0] = options.m_92176_());
        w.player.m_7292_(new MobEffectInstance(BANSHEE_FRENZY.get(), 200));
        w.tick(2);
        options.f_92103_.click();
        w.tick(1);
        assertEquals(CameraType.THIRD_PERSON_BACK, beforeEnd[0]);
        assertEquals(List.of(0.5), cries());
        assertTrue(w.client.gui.overlayIds().toString().contains("minecraft:portal, renvetix:banshee_frenzy_border"));
        // At 480 × 270 the first fill is opaque black, and the fill at index 168 (group 42,
        // counting in fours) has alpha 0x07. At 200 × 500 there are 128 fills, so the number of
        // fills follows the screen size.
        List<int[]> fills = border(480, 270);
        assertEquals(0xFF000000, fills.get(0)[4]);
        assertEquals(0x07000000, fills.get(4 * 42)[4]);
        assertEquals(4 * 32, border(200, 500).size());
        w.player.m_21195_(BANSHEE_FRENZY.get());
        w.tick(1);
        // One tick after the effect is removed, the camera is back to the front view set at the
        // start, and cry, border and avatars are all gone.
        assertEquals(CameraType.THIRD_PERSON_FRONT, options.m_92176_());
        assertEquals(List.of(), cries());
        assertEquals(List.of(), border(480, 270));
        assertEquals(Map.of(), avatars());
    }

    @Test
    void anotherTransformedPlayerIsDrawnAsAvatarAndCries() throws Exception {
        int[] posts = {0};
        // Counts post-render events for any player but the local one; staying at zero shows the
        // transformed player is drawn only as the avatar.
        MinecraftForge.EVENT_BUS.addListener((RenderPlayerEvent.Post e) -> posts[0] += e.getEntity() == w.client.f_91074_ ? 0 : 1);
        ServerPlayer other = join();
        w.tick(2);
        var avatar = (PlayerBansheeAvatar) avatars().get(other.m_20148_());
        assertEquals(other.m_20182_(), avatar.m_20182_());
        assertEquals("renvetix:geo/lady_banshee_true.geo.json", new BansheeModel().getModelResource(avatar).toString());
        // The avatar starts on scream and, 14 ticks later, the same instance has moved to
        // true_idle.
        assertEquals("scream", animation(avatar));
        w.tick(14);
        assertSame(avatar, avatars().get(other.m_20148_()));
        assertEquals("true_idle", animation(avatar));
        assertEquals(0, posts[0]);
        w.tick(100);
        assertEquals(List.of(4.5), cries());
        w.server.m_6846_().remove(other);
        other = join();
        w.tick(1);
        // After leaving and rejoining, the map holds a new avatar instance, not the old one.
        assertNotSame(avatar, avatars().get(other.m_20148_()));
        w.server.m_6846_().remove(other);
        w.tick(1);
        assertEquals(List.of(), cries());
        assertEquals(Map.of(), avatars());
    }

    @Test
    void aSeatedBansheeSitsAndHerAttackPlays() {
        BansheeEntity banshee = w.banshee(0.5, 64.0, 4.5);
        banshee.setCryptSeated(true);
        BansheeEntity copy = copy(banshee);
        assertEquals("sit", animation(copy));
        // Variant 0 in the tag clears CryptSeated and sets the true form before the attack.
        banshee.m_7378_(tag("BANSHEE 0 0"));
        w.tick(1);
        assertTrue(banshee.m_7327_(w.player));
        w.tick(1);
        // The attack plays on the combat controller for one tick and is null on the next.
        assertEquals("attack", animation(copy, "combat"));
        w.tick(1);
        assertNull(animation(copy, "combat"));
    }

    @Test
    void animationFilesAndBonesPerStateFormVariantAndLady() {
        BansheeEntity copy = copy(w.banshee(0.5, 64.0, 4.5));
        var model = ((BansheeRenderer) w.client.m_91290_().m_114382_(copy)).getGeoModel();
        // Each row reads: state, variant, lady flag, m if moving, then the expected animation and
        // the model, texture and animation file names as name shortens them.
        for (String line : new String[] {"HUMAN 1 0 m walk human human_02 encounter", "HUMAN 2 0 - sit seated human_03 encounter",
                "CRYING 1 0 - cry human human_02 encounter", "TRANSFORMING 0 0 - transform true true_01 encounter",
                "FRENZY 0 0 - cry human human encounter", "FRENZY 0 0 m frenzy human human encounter",
                "BANSHEE 0 0 - true_idle true true_01 encounter", "BANSHEE 1 0 m chase true true_02 encounter",
                "BANSHEE 2 0 - scream true true_03 encounter", "HUMAN 1 1 - idle lady_human lady_human lady_banshee",
                "BANSHEE 1 1 - true_idle lady_true lady_true lady_banshee"}) {
            String[] c = line.split(" ");
            copy.m_7378_(tag(line));
            // Rows marked m get 1.0F and others 0.0F; that alone separates the two FRENZY rows,
            // cry when still and frenzy when moving.
            copy.f_267362_.m_267566_(c[3].equals("m") ? 1.0F : 0.0F, 1.0F);
            // Head yaw 90° past the body and pitch −80° go beyond what the bone shows: 1.0471976
            // and −0.6981317 radians, that is 60° and −40°.
            copy.f_20885_ = copy.f_20883_ + 90.0F;
            copy.m_146926_(-80.0F);
            w.client.render(1.0F);
            assertEquals(line, String.join(" ", c[0], c[1], c[2], c[3], animation(copy),
                    name(model.getModelResource(copy)), name(model.getTextureResource(copy)), name(model.getAnimationResource(copy))));
            // Only HUMAN rows, seated ones included, and BANSHEE variants 0 and 1 turn the head;
            // crying, transforming, frenzy and the screaming variant 2 keep it at zero.
            boolean turned = line.matches("(HUMAN|BANSHEE [01]).*");
            var head = model.getBone("head").get();
            assertEquals(turned ? 1.0471976F : 0, head.getRotY(), 1e-6, line);
            assertEquals(turned ? -0.6981317F : 0, head.getRotX(), 1e-6, line);
            // Only the BANSHEE 1 1 row bobs: root y is sin((f_19797_ + 1) × 0.12) × 0.55, where
            // the +1 is the partial tick passed to render; at f_19797_ 0 that is about 0.066.
            assertEquals(line.startsWith("BANSHEE 1 1") ? Math.sin((copy.f_19797_ + 1.0F) * 0.12) * 0.55 : 0, model.getBone("root").get().getPosY(), 1e-6, line);
        }
    }

    /** A matriarch player at x 4.5. */
    private ServerPlayer join() {
        ServerPlayer player = w.server.m_6846_().placeNewPlayer("Other", w.level, 4.5, 64.0, 0.5, null);
        // 200 ticks of matriarch frenzy outlast the 116 ticks the avatar test runs before the
        // player leaves.
        player.m_7292_(new MobEffectInstance(MATRIARCH_FRENZY.get(), 200));
        return player;
    }

    private List<Double> cries() {
        return w.client.m_91106_().active().stream().filter(BansheeVoiceSound.class::isInstance).map(s -> s.getX()).toList();
    }

    private List<int[]> border(int width, int height) {
        List<int[]> fills = new ArrayList<>();
        // The anonymous GuiGraphics records each m_280509_ call's corners and color instead of
        // drawing, so a full GUI render at the given size yields the border's fills.
        w.client.gui.render(new GuiGraphics(width, height) {
            @Override public void m_280509_(int x1, int y1, int x2, int y2, int color) { fills.add(new int[] {x1, y1, x2, y2, color}); }
        }, 1.0F);
        return fills;
    }

    private static Map<?, ?> avatars() throws Exception {
        // Reads the private static map itself, live, so assertSame can compare avatars across
        // ticks.
        var field = BansheePotionClient.class.getDeclaredField("AVATARS");
        field.setAccessible(true);
        return (Map<?, ?>) field.get(null);
    }

    /** State, variant, lady; variant 2 sits (human) or screams (true form). */
    private static CompoundTag tag(String line) {
        String[] c = line.split(" ");
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("BansheeState", c[0]);
        tag.m_128405_("HumanVariant", Integer.parseInt(c[1]));
        tag.m_128379_("LadyBanshee", c[2].equals("1"));
        // Variant 2 alone sets CryptSeated and 50 scream ticks; in the table it gives sit for
        // HUMAN and scream for BANSHEE.
        tag.m_128379_("CryptSeated", c[1].equals("2"));
        tag.m_128405_("BansheeScreamTicks", c[1].equals("2") ? 50 : 0);
        return tag;
    }

    private BansheeEntity copy(BansheeEntity banshee) {
        // One tick lets the spawned banshee reach the client level, where it is looked up by the
        // server entity's m_19879_ id.
        w.tick(1);
        return (BansheeEntity) w.client.f_91073_.m_6815_(banshee.m_19879_());
    }

    private static String name(ResourceLocation id) {
        // E.g. geo/lady_banshee_true.geo.json loses geo/, then banshee_, then everything from the
        // first dot, leaving lady_true.
        return id.getPath().replaceAll(".*/|banshee_|\\..*", "");
    }

    /** A controller's animation (movement by default), unprefixed. */
    static String animation(BansheeEntity banshee, String... controller) {
        String name = banshee.getAnimatableInstanceCache().getManagerForId(banshee.m_19879_()).getAnimationControllers()
                .get(controller.length > 0 ? controller[0] : "movement").currentAnimation();
        // Null means the controller plays nothing; otherwise the first 18 characters are dropped,
        // which throws on any shorter name.
        return name == null ? null : name.substring(18);
    }
}
