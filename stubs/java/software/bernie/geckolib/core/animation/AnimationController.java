// Stand-in for GeckoLib's AnimationController: each render asks its handler for an animation, or plays a triggered one
// for its length; an animation missing from the model's animation file does not play.
package software.bernie.geckolib.core.animation;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;

import com.mojang.logging.LogUtils;

import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T> {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final String name;
    private final AnimationStateHandler<T> handler;
    private final Map<String, RawAnimation> triggerable = new HashMap<>();
    private Map<String, Float> known = Map.of();
    private RawAnimation current;
    private RawAnimation triggered;
    private long triggeredUntil;

    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.name = name;
        this.handler = handler;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A> {
        PlayState handle(AnimationState<A> state);
    }

    public String getName() { return name; }
    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) { triggerable.put(name, animation); return this; }

    /** The name of the animation playing now, or null. */
    public String currentAnimation() { return current == null ? null : current.getAnimationStages().get(0).name(); }

    public boolean tryTriggerAnimation(String animation, long now) {
        RawAnimation raw = triggerable.get(animation);
        if (raw == null) return false;
        triggered = raw;
        triggeredUntil = -1 - now;
        return true;
    }

    void setAnimation(RawAnimation animation) {
        String missing = animation.getAnimationStages().stream().map(RawAnimation.Stage::name).filter(stage -> !known.containsKey(stage)).findFirst().orElse(null);
        if (missing != null) LOGGER.warn("Unable to find animation: {} for controller {}", missing, name);
        current = missing == null ? animation : null;
    }

    /** One render: animations are the names and lengths (in seconds) of the model's animation file. */
    public void process(AnimationState<T> state, Map<String, Float> animations, long now) {
        known = animations;
        state.controller = this;
        if (triggered != null) {
            if (triggeredUntil < 0) {
                setAnimation(triggered);
                triggeredUntil = -triggeredUntil - 1 + (long) Math.ceil(animations.getOrDefault(currentAnimation(), 0.0F) * 20);
            }
            if (now <= triggeredUntil && current != null) return;
            triggered = null;
        }
        if (handler.handle(state) == PlayState.STOP) current = null;
    }
}
