// Stand-in for Minecraft's InteractionResult.
package net.minecraft.world;

public enum InteractionResult {
    /**
     * There is no CONSUME_PARTIAL, unlike Minecraft.
     */
    SUCCESS, CONSUME, PASS, FAIL;

    public static InteractionResult m_19078_(boolean clientSide) { return clientSide ? SUCCESS : CONSUME; } // sidedSuccess
    public boolean consumesAction() { return this == SUCCESS || this == CONSUME; }
}
