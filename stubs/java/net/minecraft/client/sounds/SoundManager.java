// Stand-in for Minecraft's SoundManager: plays only events that assets/*/sounds.json defines with existing files,
// holds and ticks the active instances; a sound that does not loop ends after PLAY_TICKS. Nothing is heard.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;

import com.google.gson.JsonElement;
import com.mojang.logging.LogUtils;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.Resources;

public class SoundManager {
    public static final int PLAY_TICKS = 100;
    private static final Logger LOGGER = LogUtils.getLogger();
    private final Set<ResourceLocation> known = new HashSet<>();
    private final Map<SoundInstance, Integer> playing = new LinkedHashMap<>();

    public SoundManager() {
        var assets = Resources.list("assets");
        assets.forEach((path, url) -> {
            if (!path.endsWith("/sounds.json") || path.indexOf('/') != path.lastIndexOf('/')) return;
            String namespace = path.substring(0, path.indexOf('/'));
            Resources.json(url).getAsJsonObject().entrySet().forEach(entry -> {
                for (JsonElement sound : entry.getValue().getAsJsonObject().getAsJsonArray("sounds")) {
                    // An entry whose type is event names another event, yet here it is checked as
                    // an .ogg file like any other.
                    ResourceLocation file = new ResourceLocation(sound.isJsonObject() ? sound.getAsJsonObject().get("name").getAsString() : sound.getAsString());
                    if (!assets.containsKey(file.getNamespace() + "/sounds/" + file.getPath() + ".ogg")) {
                        LOGGER.warn("File {} does not exist, cannot add it to event {}:{}", file, namespace, entry.getKey());
                        // One missing file drops the whole event here, while Minecraft warns,
                        // leaves out only that file and keeps the event.
                        return;
                    }
                }
                known.add(new ResourceLocation(namespace, entry.getKey()));
            });
        });
    }

    public void m_120367_(SoundInstance sound) { // play
        if (!known.contains(sound.getLocation())) {
            LOGGER.warn("Unable to play unknown soundEvent: {}", sound.getLocation());
            return;
        }
        if (!sound.m_7767_()) return;
        playing.put(sound, -sound.getDelay());
    }

    public boolean m_120403_(SoundInstance sound) { return playing.containsKey(sound); } // isActive
    public void m_120399_(SoundInstance sound) { playing.remove(sound); } // stop
    public List<SoundInstance> active() { return new ArrayList<>(playing.keySet()); }

    public void tick() {
        for (SoundInstance sound : active()) {
            int age = playing.get(sound) + 1;
            playing.put(sound, age);
            if (sound instanceof TickableSoundInstance tickable) {
                tickable.m_7788_();
                if (tickable.m_7801_()) { playing.remove(sound); continue; }
            }
            if (!sound.isLooping() && age >= PLAY_TICKS) playing.remove(sound);
        }
    }

    public void stopAll() { playing.clear(); }
}
