// Stand-in for Minecraft's MappedRegistry: a registry kept in insertion order.
package net.minecraft.core;

import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.Resources;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, Set<ResourceLocation>> tags = new HashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public Holder.Reference<T> register(ResourceLocation id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key);
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.m_135785_(key, id), value);
        byId.put(id, holder);
        byValue.put(value, id);
        tags.forEach((tag, members) -> { if (members.contains(id)) holder.tags.add(tag); });
        return holder;
    }

    /** The holder for an id, made on first request for registries whose values are plain keys (biomes). */
    public Holder.Reference<T> holder(ResourceLocation id, java.util.function.Supplier<T> value) {
        Holder.Reference<T> holder = byId.get(id);
        return holder != null ? holder : register(id, value.get());
    }

    public Map<ResourceLocation, Holder.Reference<T>> entries() { return byId; }

    /** Loads this registry's tags from data/<namespace>/tags/<directory>/<name>.json, following #tag references. */
    public void loadTags(String directory) {
        Map<ResourceLocation, JsonElement> files = new HashMap<>();
        Resources.list("data").forEach((path, url) -> {
            String marker = "/tags/" + directory + "/";
            int at = path.indexOf(marker);
            if (at > 0 && path.endsWith(".json")) {
                files.put(new ResourceLocation(path.substring(0, at), path.substring(at + marker.length(), path.length() - 5)), Resources.json(url));
            }
        });
        files.keySet().forEach(id -> {
            TagKey<T> tag = new TagKey<>(key, id);
            Set<ResourceLocation> members = new HashSet<>();
            collect(id, files, members, new HashSet<>());
            tags.put(tag, members);
            byId.forEach((member, holder) -> { if (members.contains(member)) holder.tags.add(tag); });
        });
    }

    private static void collect(ResourceLocation tag, Map<ResourceLocation, JsonElement> files, Set<ResourceLocation> members, Set<ResourceLocation> seen) {
        if (!seen.add(tag) || !files.containsKey(tag)) return;
        for (JsonElement value : files.get(tag).getAsJsonObject().getAsJsonArray("values")) {
            // The replace and required fields are ignored here, and missing entries or tag
            // references are skipped, while Minecraft leaves out a tag whose required entry is
            // missing.
            String entry = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
            if (entry.startsWith("#")) collect(new ResourceLocation(entry.substring(1)), files, members, seen);
            else members.add(new ResourceLocation(entry));
        }
    }
    @Override public ResourceKey<? extends Registry<T>> key() { return key; }
    @Override public T m_7745_(ResourceLocation id) { Holder.Reference<T> holder = byId.get(id); return holder == null ? null : holder.m_203334_(); }
    @Override public boolean m_7804_(ResourceLocation id) { return byId.containsKey(id); }
    @Override public ResourceLocation m_7981_(T value) { return byValue.get(value); }
    @Override public Holder.Reference<T> m_246971_(ResourceKey<T> key) {
        Holder.Reference<T> holder = byId.get(key.m_135782_());
        if (holder == null) throw new IllegalStateException("Missing key in " + this.key + ": " + key);
        return holder;
    }
    @Override public Iterator<T> iterator() { return byId.values().stream().map(Holder.Reference::m_203334_).iterator(); }
}
