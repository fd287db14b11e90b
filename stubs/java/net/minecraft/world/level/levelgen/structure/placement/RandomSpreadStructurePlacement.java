// Stand-in for Minecraft's RandomSpreadStructurePlacement: one candidate chunk per spacing-wide region, offset at random by seed and salt.
package net.minecraft.world.level.levelgen.structure.placement;

import java.util.Random;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;

public class RandomSpreadStructurePlacement extends StructurePlacement {
    private final int spacing;
    private final int separation;
    private final int salt;

    public RandomSpreadStructurePlacement(int spacing, int separation, int salt) {
        if (separation >= spacing) throw new IllegalArgumentException("Spacing has to be larger than separation");
        this.spacing = spacing;
        this.separation = separation;
        this.salt = salt;
    }

    public int m_205003_() { return spacing; } // spacing
    public int separation() { return separation; }

    public ChunkPos m_227008_(long seed, int x, int z) { // getPotentialStructureChunk
        int regionX = Math.floorDiv(x, spacing), regionZ = Math.floorDiv(z, spacing);
        Random random = new Random(seed + regionX * 341873128712L + regionZ * 132897987541L + salt);
        // Both offsets are drawn with a linear spread; Minecraft's class can also use a triangular
        // spread type, which this stub lacks.
        return new ChunkPos(regionX * spacing + random.nextInt(spacing - separation), regionZ * spacing + random.nextInt(spacing - separation));
    }

    @Override
    public boolean m_255071_(ChunkGeneratorStructureState state, int x, int z) {
        ChunkPos potential = m_227008_(state.seed(), x, z);
        return potential.f_45578_ == x && potential.f_45579_ == z;
    }
}
