// Stand-in for Minecraft's ChunkGeneratorStructureState: the seed and the structure sets' placements.
package net.minecraft.world.level.chunk;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

/**
 * Scans every set on each call, whereas Minecraft's precomputes placements only for sets whose
 * structures have biomes the biome source can produce.
 */
public class ChunkGeneratorStructureState {
    private final long seed;
    private final Registry<StructureSet> sets;

    public ChunkGeneratorStructureState(long seed, Registry<StructureSet> sets) { this.seed = seed; this.sets = sets; }

    public long seed() { return seed; }
    public Registry<StructureSet> sets() { return sets; }

    public List<StructurePlacement> m_255260_(Holder<Structure> structure) { // getPlacementsForStructure
        List<StructurePlacement> placements = new ArrayList<>();
        for (StructureSet set : sets) {
            if (set.structures().stream().anyMatch(entry -> entry.m_203334_() == structure.m_203334_())) placements.add(set.m_210004_());
        }
        return placements;
    }
}
