// Stand-in for GeckoLib's AnimatableInstanceCache: a manager per instance id.
package software.bernie.geckolib.core.animatable.instance;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.core.animation.AnimatableManager;

public class AnimatableInstanceCache {
    private final Map<Long, AnimatableManager<?>> managers = new HashMap<>();

    /**
     * Unlike GeckoLib's abstract cache, this stub creates and keeps one manager per id.
     */
    @SuppressWarnings("unchecked")
    public <T> AnimatableManager<T> getManagerForId(long id) { return (AnimatableManager<T>) managers.computeIfAbsent(id, ignored -> new AnimatableManager<>()); }
}
