// Stand-in for Minecraft's StructurePlaceSettings.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.Rotation;

public class StructurePlaceSettings {
    private Rotation rotation = Rotation.NONE;
    /**
     * Stored but never read in this stub; Minecraft's template placement leaves out the template's
     * entities when it is set.
     */
    private boolean ignoreEntities;
    private boolean knownShape;
    private final List<StructureProcessor> processors = new ArrayList<>();

    public StructurePlaceSettings m_74379_(Rotation rotation) { this.rotation = rotation; return this; } // setRotation
    public StructurePlaceSettings m_74392_(boolean ignore) { ignoreEntities = ignore; return this; } // setIgnoreEntities
    public StructurePlaceSettings m_163782_(boolean known) { knownShape = known; return this; } // setKnownShape
    public StructurePlaceSettings m_74383_(StructureProcessor processor) { processors.add(processor); return this; } // addProcessor
    public Rotation getRotation() { return rotation; }
    public List<StructureProcessor> getProcessors() { return processors; }
}
