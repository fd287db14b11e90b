// Stand-in for the loading of Minecraft's worldgen data: structures (through their type's codec) and structure sets.
package net.minecraft.world.level.levelgen.structure;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.Resources;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;

public final class WorldgenData {
    private WorldgenData() {}

    public static void load(RegistryAccess registries) {
        MappedRegistry<Structure> structures = new MappedRegistry<>(Registries.f_256944_);
        MappedRegistry<StructureSet> sets = new MappedRegistry<>(Registries.f_256998_);
        Resources.list("data").forEach((path, url) -> {
            ResourceLocation id = id(path, "/worldgen/structure/");
            if (id == null) return;
            JsonObject json = Resources.json(url).getAsJsonObject();
            StructureType<?> type = BuiltInRegistries.STRUCTURE_TYPE.m_7745_(new ResourceLocation(json.get("type").getAsString()));
            if (type == null) throw new IllegalStateException("Unknown structure type in " + path);
            structures.register(id, type.codec().parse(json));
        });
        Resources.list("data").forEach((path, url) -> {
            ResourceLocation id = id(path, "/worldgen/structure_set/");
            if (id == null) return;
            JsonObject json = Resources.json(url).getAsJsonObject();
            List<Holder<Structure>> members = new ArrayList<>();
            for (JsonElement entry : json.getAsJsonArray("structures")) {
                members.add(structures.m_246971_(ResourceKey.m_135785_(Registries.f_256944_,
                        new ResourceLocation(entry.getAsJsonObject().get("structure").getAsString()))));
            }
            JsonObject placement = json.getAsJsonObject("placement");
            // Any placement other than random spread throws here, unlike Minecraft, which also
            // loads concentric rings, and the weights of set entries are not read.
            if (!placement.get("type").getAsString().equals("minecraft:random_spread")) throw new IllegalStateException("Unsupported placement in " + path);
            sets.register(id, new StructureSet(members, new RandomSpreadStructurePlacement(placement.get("spacing").getAsInt(),
                    placement.get("separation").getAsInt(), placement.get("salt").getAsInt())));
        });
        registries.add(structures);
        registries.add(sets);
    }

    private static ResourceLocation id(String path, String directory) {
        int at = path.indexOf(directory);
        return at > 0 && path.endsWith(".json") ? new ResourceLocation(path.substring(0, at), path.substring(at + directory.length(), path.length() - 5)) : null;
    }
}
