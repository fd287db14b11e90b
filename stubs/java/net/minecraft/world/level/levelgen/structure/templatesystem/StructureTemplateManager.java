// Stand-in for Minecraft's StructureTemplateManager: templates by id; the host or a run supplies them.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class StructureTemplateManager {
    private final Map<ResourceLocation, StructureTemplate> templates = new ConcurrentHashMap<>();

    public void register(ResourceLocation id, StructureTemplate template) { templates.put(id, template); }

    /** The template of that id; an empty one when none was supplied. */
    public StructureTemplate getOrCreate(ResourceLocation id) { return templates.computeIfAbsent(id, ignored -> new StructureTemplate(new BlockPos(0, 0, 0))); }
}
