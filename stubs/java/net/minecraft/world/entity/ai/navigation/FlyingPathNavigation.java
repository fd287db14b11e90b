// Stand-in for Minecraft's FlyingPathNavigation: done once within half a block.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class FlyingPathNavigation extends PathNavigation {
    public FlyingPathNavigation(Mob mob, Level level) { super(mob, level); }

    public void m_26440_(boolean canOpenDoors) {} // setCanOpenDoors
    public void m_26443_(boolean canPassDoors) {} // setCanPassDoors
    public void m_7008_(boolean canFloat) {} // setCanFloat
    @Override protected boolean reached(Vec3 target) { return target.m_82557_(mob.m_20182_()) < 0.25; }
}
