// Stand-in for GeckoLib's RawAnimation: named animation stages, each looped, played once or played and held.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    private final List<Stage> stages = new ArrayList<>();

    /**
     * The loop type is a plain string here; GeckoLib stores an Animation.LoopType.
     */
    public record Stage(String name, String loopType) {}

    private RawAnimation() {}

    public static RawAnimation begin() { return new RawAnimation(); }
    public RawAnimation thenLoop(String name) { stages.add(new Stage(name, "loop")); return this; }
    public RawAnimation thenPlay(String name) { stages.add(new Stage(name, "play_once")); return this; }
    public RawAnimation thenPlayAndHold(String name) { stages.add(new Stage(name, "hold_on_last_frame")); return this; }
    public List<Stage> getAnimationStages() { return stages; }
}
