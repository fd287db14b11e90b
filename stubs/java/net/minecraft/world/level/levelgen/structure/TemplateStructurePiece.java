// Stand-in for Minecraft's TemplateStructurePiece: places its template, then hands each data marker to the piece.
package net.minecraft.world.level.levelgen.structure;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class TemplateStructurePiece extends StructurePiece {
    protected final String templateName;
    protected final StructureTemplate template;
    protected final StructurePlaceSettings placeSettings;
    protected BlockPos f_73658_; // templatePosition

    public TemplateStructurePiece(StructurePieceType type, int genDepth, StructureTemplateManager manager, ResourceLocation location,
                                  String templateName, StructurePlaceSettings settings, BlockPos pos) {
        super(type, genDepth, manager.getOrCreate(location).getBoundingBox(settings, pos));
        this.templateName = templateName;
        this.template = manager.getOrCreate(location);
        this.placeSettings = settings;
        this.f_73658_ = pos;
    }

    public TemplateStructurePiece(StructurePieceType type, CompoundTag tag, StructureTemplateManager manager,
                                  Function<ResourceLocation, StructurePlaceSettings> settings) {
        super(type, tag);
        this.templateName = tag.m_128461_("Template");
        this.f_73658_ = new BlockPos(tag.m_128451_("TPX"), tag.m_128451_("TPY"), tag.m_128451_("TPZ"));
        ResourceLocation location = new ResourceLocation(templateName);
        this.template = manager.getOrCreate(location);
        this.placeSettings = settings.apply(location);
    }

    public BlockPos m_226912_() { return f_73658_; } // templatePosition
    @Override public Rotation m_6830_() { return placeSettings.getRotation(); } // getRotation

    @Override
    protected void m_183620_(StructurePieceSerializationContext context, CompoundTag tag) { // addAdditionalSaveData
        tag.m_128405_("TPX", f_73658_.m_123341_());
        tag.m_128405_("TPY", f_73658_.m_123342_());
        tag.m_128405_("TPZ", f_73658_.m_123343_());
        tag.m_128359_("Template", templateName);
    }

    @Override
    public void m_213694_(WorldGenLevel level, StructureManager structures, ChunkGenerator generator, RandomSource random,
                          BoundingBox bounds, ChunkPos chunk, BlockPos pivot) {
        // The template is placed without the pivot or the random, and markers are handed over
        // whether or not placement worked. Minecraft places through the pivot with the random and
        // reads data markers only after a successful placement.
        template.placeInWorld(level, f_73658_, placeSettings, bounds);
        for (StructureTemplate.BlockInfo marker : template.markers(f_73658_, placeSettings)) {
            m_213704_(marker.marker(), marker.pos(), level, random, bounds);
        }
    }

    protected abstract void m_213704_(String name, BlockPos pos, ServerLevelAccessor level, RandomSource random, BoundingBox bounds); // handleDataMarker
}
