// Stand-in for GeckoLib's AnimatableManager: one animatable instance's controllers.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AnimatableManager<T> {
    private final Map<String, AnimationController<T>> controllers = new LinkedHashMap<>();
    private final List<String[]> pendingTriggers = new ArrayList<>();
    private boolean registered;

    public Map<String, AnimationController<T>> getAnimationControllers() { return controllers; }
    public boolean registered() { return registered; }

    @SuppressWarnings("unchecked")
    public void register(ControllerRegistrar registrar) {
        registrar.controllers.forEach(controller -> controllers.put(controller.getName(), (AnimationController<T>) controller));
        registered = true;
    }

    /** Triggers an animation now, or once the controllers are registered. */
    public void tryTriggerAnimation(String controller, String animation, long now) {
        // Triggers sent before registration are queued for flushTriggers; GeckoLib's manager
        // registers its controllers when it is created, so it never has this unregistered state.
        if (!registered) { pendingTriggers.add(new String[] {controller, animation}); return; }
        AnimationController<T> target = controllers.get(controller);
        if (target != null) target.tryTriggerAnimation(animation, now);
    }

    public void flushTriggers(long now) {
        List<String[]> pending = List.copyOf(pendingTriggers);
        pendingTriggers.clear();
        pending.forEach(trigger -> tryTriggerAnimation(trigger[0], trigger[1], now));
    }

    public static final class ControllerRegistrar {
        private final List<AnimationController<?>> controllers = new ArrayList<>();

        public ControllerRegistrar add(AnimationController<?>... added) {
            controllers.addAll(List.of(added));
            return this;
        }
    }
}
