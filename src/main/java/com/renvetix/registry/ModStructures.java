/*
 * Registers the banshee crypt structure type and its piece type in two separate deferred
 * registers. Both use the "banshee_crypt" id, which is allowed because the registries differ.
 */
package com.renvetix.registry;

import com.renvetix.worldgen.BansheeCryptPiece;
import com.renvetix.worldgen.BansheeCryptStructure;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModStructures {
    public static final DeferredRegister<StructureType<?>> TYPES = DeferredRegister.create(Registries.f_256938_,
        "renvetix");
    public static final DeferredRegister<StructurePieceType> PIECES = DeferredRegister.create(Registries.f_256786_,
        "renvetix");

    /**
     * The outer lambda is the registry supplier, and the inner one is the StructureType whose
     * single method returns the codec.
     */
    public static final RegistryObject<StructureType<BansheeCryptStructure>> CRYPT =
        TYPES.register("banshee_crypt", () -> () -> BansheeCryptStructure.CODEC);
    /**
     * The cast fixes which functional interface the constructor reference implements.
     */
    public static final RegistryObject<StructurePieceType> CRYPT_PIECE =
        PIECES.register("banshee_crypt", () -> (StructurePieceType.StructureTemplateType) BansheeCryptPiece::new);

    private ModStructures() {
    }
}
