// Stand-in for Minecraft's Structure: finds a generation point and builds its start from the pieces.
package net.minecraft.world.level.levelgen.structure;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.QuartPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class Structure {
    private final StructureSettings settings;

    protected Structure(StructureSettings settings) { this.settings = settings; }

    /** The codec of a structure whose data holds only the common settings (its biome tag). */
    public static <S extends Structure> Codec<S> m_226607_(Function<StructureSettings, S> factory) { // simpleCodec
        // Only the biomes field is read, and anything but a tag throws. Minecraft's codec also
        // reads step, spawn overrides and terrain adaptation, and it accepts a list of biomes.
        return json -> {
            String biomes = json.getAsJsonObject().get("biomes").getAsString();
            if (!biomes.startsWith("#")) throw new IllegalArgumentException("Expected a biome tag: " + biomes);
            return factory.apply(new StructureSettings(HolderSet.named(TagKey.m_203882_(Registries.BIOME, new ResourceLocation(biomes.substring(1))))));
        };
    }

    public HolderSet<Biome> m_226559_() { return settings.biomes(); } // biomes
    protected abstract Optional<GenerationStub> m_214086_(GenerationContext context); // findGenerationPoint
    public abstract StructureType<?> m_213658_(); // type

    public Optional<GenerationStub> m_262864_(GenerationContext context) { // findValidGenerationPoint
        return m_214086_(context).filter(stub -> context.f_226630_().test(context.f_226623_().m_203407_(
                QuartPos.m_175400_(stub.position().m_123341_()), QuartPos.m_175400_(stub.position().m_123342_()),
                QuartPos.m_175400_(stub.position().m_123343_()), context.f_226624_().m_224579_())));
    }

    public StructureStart generate(GenerationContext context) {
        // When no valid point is found this returns null, where Minecraft returns its shared
        // invalid start.
        return m_262864_(context).map(stub -> {
            StructurePiecesBuilder builder = new StructurePiecesBuilder();
            stub.generator().accept(builder);
            return new StructureStart(this, context.f_226628_(), builder.pieces());
        }).orElse(null);
    }

    public record StructureSettings(HolderSet<Biome> biomes) {}

    public record GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) {}

    public record GenerationContext(RegistryAccess f_226621_, ChunkGenerator f_226622_, BiomeSource f_226623_, RandomState f_226624_,
                                    StructureTemplateManager f_226625_, long f_226627_, ChunkPos f_226628_,
                                    LevelHeightAccessor f_226629_, Predicate<Holder<Biome>> f_226630_) {}
}
