// Stand-in for Minecraft's client: the integrated client of single-player. It mirrors what its player sees of the server
// into a ClientLevel, applies the packets sent to that player, counts the copies' effects down, ticks sounds and
// particles, and runs each frame's events; it renders nothing.
package net.minecraft.client;

import java.util.HashSet;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.slf4j.Logger;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.storage.WorldOptions;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;

public class Minecraft {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static Minecraft instance;
    public ClientLevel f_91073_; // level
    public LocalPlayer f_91074_; // player
    public final Options f_91066_ = new Options(); // options
    public final ParticleEngine f_91061_ = new ParticleEngine(); // particleEngine
    public final Gui gui = new Gui();
    public final Camera camera = new Camera();
    private final SoundManager soundManager = new SoundManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private MinecraftServer server;
    private ServerPlayer connected;
    public int guiWidth = 480;
    public int guiHeight = 270;
    /** The terrain fog of the last frame (as applied when the fog event was cancelled) and its colour. */
    public float fogNear;
    public float fogFar;
    public final float[] fogColor = new float[3];

    public static Minecraft m_91087_() { return instance; } // getInstance

    /** Starts the client, which loads the mods for Dist.CLIENT. */
    public static synchronized Minecraft start() {
        if (instance == null) {
            instance = new Minecraft();
            ModLoader.load(Dist.CLIENT);
        }
        return instance;
    }

    public SoundManager m_91106_() { return soundManager; } // getSoundManager
    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; } // getEntityRenderDispatcher
    public MinecraftServer getSingleplayerServer() { return server; }
    public void execute(Runnable task) { tasks.add(task); }

    /** Opens a single-player world: an integrated server, then this client's player in the overworld. */
    public ServerPlayer openWorld(WorldOptions options, String name, double x, double y, double z) {
        server = new MinecraftServer(false, options);
        return server.m_6846_().placeNewPlayer(name, server.m_129783_(), x, y, z, this);
    }

    public void joinWorld(ServerPlayer player) { connected = player; }

    public void leaveWorld() {
        if (server != null) server.stop();
        server = null;
        connected = null;
        f_91073_ = null;
        f_91074_ = null;
        tasks.clear();
        soundManager.stopAll();
        f_91061_.setLevel(null);
    }

    /** One tick of single-player: the server, then the client, then a frame. */
    public void runTick() {
        // Runs the integrated server on the calling thread, unlike Minecraft, where it runs on its
        // own server thread.
        server.tickServer();
        tick();
        render(1.0F);
    }

    public void tick() {
        mirror();
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        if (f_91073_ != null) f_91073_.allEntities().forEach(entity -> { if (entity instanceof LivingEntity living) living.tickEffects(); });
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        while (f_91066_.f_92103_.m_90859_()) f_91066_.m_92157_(f_91066_.m_92176_().cycle());
        soundManager.tick();
        f_91061_.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** What the server's data packets would bring: copies of the entities the player tracks, and the player itself. */
    private void mirror() {
        // Copies server entities directly each tick rather than building them from received
        // packets.
        if (connected == null) return;
        if (connected.m_213877_() && connected.m_9232_()) return;
        ServerLevel source = connected.m_284548_();
        if (f_91073_ == null || f_91073_.m_46472_() != source.m_46472_()) {
            f_91073_ = new ClientLevel(source.m_46472_(), source.data(), source.m_9598_());
            f_91061_.setLevel(f_91073_);
            f_91074_ = null;
        }
        if (f_91074_ == null || f_91074_.m_19879_() != connected.m_19879_()) {
            if (f_91074_ != null) f_91074_.discard();
            f_91074_ = new LocalPlayer(f_91073_, connected.m_20148_(), connected.getScoreboardName());
            f_91074_.setId(connected.m_19879_());
            f_91073_.m_7967_(f_91074_);
        }
        Set<Integer> visible = new HashSet<>();
        for (Entity entity : source.allEntities()) {
            if (entity != connected && !source.getTrackingPlayers(entity).contains(connected)) continue;
            visible.add(entity.m_19879_());
            Entity copy = f_91073_.m_6815_(entity.m_19879_());
            if (copy == null) {
                copy = entity instanceof ServerPlayer player ? new RemotePlayer(f_91073_, player.m_20148_(), player.getScoreboardName())
                        : entity.getType().m_20615_(f_91073_);
                if (copy == null) continue;
                copy.setId(entity.m_19879_());
                copy.setUUID(entity.m_20148_());
                f_91073_.m_7967_(copy);
            }
            copy.syncFrom(entity);
        }
        for (Entity copy : f_91073_.allEntities()) {
            if (!visible.contains(copy.m_19879_())) copy.m_142687_(Entity.RemovalReason.DISCARDED);
        }
    }

    /** One frame: the render tick events, the fog events, each entity's renderer and the GUI overlays. */
    public void render(float partialTick) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, partialTick));
        if (f_91073_ != null && f_91074_ != null) {
            camera.setup(f_91074_);
            // The 172.8 to 192 fog range matches a fixed 12-chunk render distance, unlike
            // Minecraft, which derives it from the render distance setting.
            ViewportEvent.RenderFog fog = new ViewportEvent.RenderFog(FogRenderer.FogMode.FOG_TERRAIN, camera.m_167685_(), camera, partialTick, 172.8F, 192.0F);
            boolean applied = MinecraftForge.EVENT_BUS.post(fog);
            fogNear = applied ? fog.getNearPlaneDistance() : 172.8F;
            fogFar = applied ? fog.getFarPlaneDistance() : 192.0F;
            // Fixed base colour, unlike Minecraft, which derives it from sky, biome and fluid.
            ViewportEvent.ComputeFogColor color = new ViewportEvent.ComputeFogColor(camera, partialTick, 0.75F, 0.85F, 1.0F);
            MinecraftForge.EVENT_BUS.post(color);
            fogColor[0] = color.getRed();
            fogColor[1] = color.getGreen();
            fogColor[2] = color.getBlue();
            PoseStack poseStack = new PoseStack();
            for (Entity entity : f_91073_.m_104735_()) {
                if (entity == f_91074_ && f_91066_.m_92176_() == CameraType.FIRST_PERSON) continue;
                // Fixed full-bright packed light for every entity, unlike Minecraft, which reads
                // the light at each entity's position.
                entityRenderDispatcher.render(entity, partialTick, poseStack, MultiBufferSource.NONE, 0xF000F0);
            }
            if (!poseStack.clear()) throw new IllegalStateException("Pose stack not empty after rendering entities");
            gui.render(new GuiGraphics(guiWidth, guiHeight), partialTick);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, partialTick));
    }

    public void showMessage(Component message, boolean actionBar) {
        String text = message.getString();
        if (actionBar) gui.actionBar = text;
        else gui.chat.add(text);
        LOGGER.info("[{}] {}", actionBar ? "ACTION BAR" : "CHAT", text);
    }
}
