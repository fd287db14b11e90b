// Stand-in for Minecraft's ChunkHolder: only its load failure type.
package net.minecraft.server.level;

public final class ChunkHolder {
    private ChunkHolder() {}

    public interface ChunkLoadingFailure {
        ChunkLoadingFailure UNLOADED = new ChunkLoadingFailure() {
            @Override public String toString() { return "UNLOADED"; }
        };
    }
}
