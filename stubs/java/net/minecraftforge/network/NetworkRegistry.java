// Stand-in for Forge's NetworkRegistry: builds channels; a peer whose version the other side refuses cannot use one.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private NetworkRegistry() {}

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
                                                 Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        String ours = version.get();
        if (!clientAccepted.test(ours) || !serverAccepted.test(ours)) throw new IllegalStateException("Channel " + name + " refuses its own version " + ours);
        return new SimpleChannel(name);
    }
}
