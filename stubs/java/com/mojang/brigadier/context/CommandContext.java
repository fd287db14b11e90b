// Stand-in for brigadier's CommandContext.
package com.mojang.brigadier.context;

/**
 * Holds only the source, unlike brigadier's, which also carries arguments and input.
 */
public class CommandContext<S> {
    private final S source;

    public CommandContext(S source) { this.source = source; }
    public S getSource() { return source; }
}
