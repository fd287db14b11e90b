// Stand-in for GeckoLib's AnimationState: what a controller's handler sees of one render.
package software.bernie.geckolib.core.animation;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.core.object.DataTicket;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationState<T> {
    private final float partialTick;
    private final boolean moving;
    private final Map<DataTicket<?>, Object> data = new HashMap<>();
    AnimationController<T> controller;

    public AnimationState(float partialTick, boolean moving) {
        this.partialTick = partialTick;
        this.moving = moving;
    }

    public boolean isMoving() { return moving; }
    public float getPartialTick() { return partialTick; }
    public <D> void setData(DataTicket<D> ticket, D value) { data.put(ticket, value); }
    /**
     * A value of another type throws ClassCastException here, where GeckoLib's cast is unchecked.
     */
    public <D> D getData(DataTicket<D> ticket) { return ticket.type().cast(data.get(ticket)); }

    public PlayState setAndContinue(RawAnimation animation) {
        controller.setAnimation(animation);
        return PlayState.CONTINUE;
    }
}
