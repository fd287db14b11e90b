// Stand-in for Minecraft's Sensing.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class Sensing {
    private final Mob mob;

    public Sensing(Mob mob) { this.mob = mob; }

    /**
     * Each call checks afresh, with no per-tick cache as in Minecraft.
     */
    public boolean m_148306_(Entity entity) { return mob.hasLineOfSight(entity); } // hasLineOfSight
}
