// Stand-in for Forge's mod loading: builds the @Mod that META-INF/mods.toml names, attaches its
// @Mod.EventBusSubscriber classes, and posts the registry, setup and client registration events in Forge's order.
package net.minecraftforge.fml;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.slf4j.Logger;

import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final List<ResourceKey<? extends Registry<?>>> REGISTRY_ORDER = List.of(Registries.ITEM, Registries.MOB_EFFECT,
            Registries.SOUND_EVENT, Registries.ENTITY_TYPE, Registries.f_256890_, Registries.f_256938_, Registries.f_256786_);
    private static final EventBus MOD_BUS = new EventBus();
    private static final List<Class<?>> SUBSCRIBERS = new ArrayList<>();
    private static final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> TABS = new HashMap<>();
    private static Dist loaded;

    private ModLoader() {}

    public static EventBus modBus() { return MOD_BUS; }
    public static List<Class<?>> subscribers() { return List.copyOf(SUBSCRIBERS); }
    public static List<ItemStack> tabContents(ResourceKey<CreativeModeTab> tab) { return TABS.getOrDefault(tab, List.of()); }

    /** Loads the mods once per process, for a client or a dedicated server. */
    public static synchronized void load(Dist dist) {
        if (loaded != null) {
            if (loaded != dist) throw new IllegalStateException("Mods already loaded for " + loaded);
            return;
        }
        loaded = dist;
        FMLEnvironment.dist = dist;
        DefaultAttributes.put(EntityType.PLAYER, Player.createAttributes().m_22265_());
        try {
            for (URL modsToml : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                String toml = new String(modsToml.openStream().readAllBytes(), StandardCharsets.UTF_8);
                List<Class<?>> classes = classesBeside(modsToml);
                Matcher modId = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"").matcher(toml);
                while (modId.find()) construct(modId.group(1), classes, dist);
            }
        } catch (IOException | URISyntaxException | ReflectiveOperationException error) {
            throw new IllegalStateException("Mod loading failed", error);
        }
        for (ResourceKey<? extends Registry<?>> key : REGISTRY_ORDER) MOD_BUS.post(new RegisterEvent(key));
        MOD_BUS.post(new EntityAttributeCreationEvent());
        MOD_BUS.post(new SpawnPlacementRegisterEvent());
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.allTabs()) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            MOD_BUS.post(event);
            TABS.put(tab, event.getEntries());
        }
        FMLCommonSetupEvent common = new FMLCommonSetupEvent();
        MOD_BUS.post(common);
        common.runEnqueuedWork();
        if (dist.isClient()) {
            Minecraft client = Minecraft.m_91087_();
            FMLClientSetupEvent setup = new FMLClientSetupEvent();
            MOD_BUS.post(setup);
            setup.runEnqueuedWork();
            MOD_BUS.post(new EntityRenderersEvent.RegisterRenderers(client.m_91290_().providers()));
            MOD_BUS.post(new RegisterParticleProvidersEvent(client.f_91061_));
            MOD_BUS.post(new RegisterGuiOverlaysEvent(client.gui, "renvetix"));
        }
    }

    private static void construct(String modId, List<Class<?>> classes, Dist dist) throws ReflectiveOperationException {
        // Every mod gets the same MOD_BUS here, whereas Forge gives each mod its own mod event
        // bus, so a listener here also hears the mod events other mods fire.
        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(MOD_BUS));
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                LOGGER.info("Constructing mod {} ({})", modId, type.getName());
                type.getDeclaredConstructor().newInstance();
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // A subscriber whose modid is left empty is skipped here, because "" never equals a
            // real mod id; Forge instead falls back to the id of the mod that holds the class.
            if (subscriber == null || !subscriber.modid().equals(modId) || !List.of(subscriber.value()).contains(dist)) continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUS : MinecraftForge.EVENT_BUS).register(type);
            SUBSCRIBERS.add(type);
        }
    }

    /** Every class in the jar or directory that holds the mods.toml, unloaded and uninitialised. */
    private static List<Class<?>> classesBeside(URL modsToml) throws IOException, URISyntaxException, ClassNotFoundException {
        List<String> names = new ArrayList<>();
        if (modsToml.getProtocol().equals("jar")) {
            for (var entry : Collections.list(((JarURLConnection) modsToml.openConnection()).getJarFile().entries())) names.add(entry.getName());
        } else {
            Path root = Path.of(modsToml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.forEach(file -> names.add(root.relativize(file).toString().replace('\\', '/')));
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            if (name.endsWith(".class") && !name.contains("-")) {
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, ModLoader.class.getClassLoader()));
            }
        }
        return classes;
    }
}
