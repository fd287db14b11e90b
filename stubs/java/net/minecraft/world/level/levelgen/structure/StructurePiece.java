// Stand-in for Minecraft's StructurePiece: a typed box that places itself and saves to a tag.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public abstract class StructurePiece {
    private final StructurePieceType type;
    protected int genDepth;
    protected BoundingBox boundingBox;

    protected StructurePiece(StructurePieceType type, int genDepth, BoundingBox boundingBox) {
        this.type = type;
        this.genDepth = genDepth;
        this.boundingBox = boundingBox;
    }

    protected StructurePiece(StructurePieceType type, CompoundTag tag) {
        this(type, tag.m_128451_("GD"), new BoundingBox(tag.m_128451_("BBX0"), tag.m_128451_("BBY0"), tag.m_128451_("BBZ0"),
                tag.m_128451_("BBX1"), tag.m_128451_("BBY1"), tag.m_128451_("BBZ1")));
    }

    public StructurePieceType getType() { return type; }
    public BoundingBox getBoundingBox() { return boundingBox; }
    public abstract Rotation m_6830_(); // getRotation

    public final CompoundTag createTag(StructurePieceSerializationContext context) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", BuiltInRegistries.STRUCTURE_PIECE.m_7981_(type).toString());
        tag.m_128405_("GD", genDepth);
        // The box is saved as six separate int keys and no orientation is written, unlike
        // Minecraft, which stores the box as one array under BB and the orientation under O.
        tag.m_128405_("BBX0", boundingBox.minX()); tag.m_128405_("BBY0", boundingBox.minY()); tag.m_128405_("BBZ0", boundingBox.minZ());
        tag.m_128405_("BBX1", boundingBox.maxX()); tag.m_128405_("BBY1", boundingBox.maxY()); tag.m_128405_("BBZ1", boundingBox.maxZ());
        m_183620_(context, tag);
        return tag;
    }

    protected abstract void m_183620_(StructurePieceSerializationContext context, CompoundTag tag); // addAdditionalSaveData

    public abstract void m_213694_(WorldGenLevel level, StructureManager structures, ChunkGenerator generator, // postProcess
                                   RandomSource random, BoundingBox bounds, ChunkPos chunk, BlockPos pivot);
}
