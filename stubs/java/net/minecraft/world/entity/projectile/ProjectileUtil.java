// Stand-in for Minecraft's ProjectileUtil: the nearest entity whose box a segment crosses.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {}

    public static EntityHitResult m_37287_(Entity shooter, Vec3 start, Vec3 end, AABB area, Predicate<Entity> filter, double maxDistanceSqr) { // getEntityHitResult
        double nearest = maxDistanceSqr;
        Entity found = null;
        Vec3 location = null;
        for (Entity entity : shooter.m_9236_().m_6443_(Entity.class, area, other -> other != shooter && filter.test(other))) {
            AABB box = entity.m_20191_().m_82400_(entity.m_6143_());
            Optional<Vec3> hit = box.m_82371_(start, end);
            if (box.m_82390_(start)) {
                if (nearest >= 0.0) { found = entity; location = hit.orElse(start); nearest = 0.0; }
            } else if (hit.isPresent()) {
                double distance = start.m_82557_(hit.get());
                // No check is made for entities that share the shooter's vehicle, which Minecraft
                // handles separately at this point.
                if (distance < nearest || nearest == 0.0) { found = entity; location = hit.get(); nearest = distance; }
            }
        }
        return found == null ? null : new EntityHitResult(found, location);
    }
}
