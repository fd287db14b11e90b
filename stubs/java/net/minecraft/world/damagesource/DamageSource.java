// Stand-in for Minecraft's DamageSource, with the host's plain factories.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/**
 * A plain string type takes the place of Minecraft's registered DamageType and its damageSources()
 * factory.
 */
public class DamageSource {
    private final String type;
    private final Entity causingEntity;

    public DamageSource(String type, Entity causingEntity) { this.type = type; this.causingEntity = causingEntity; }

    public static DamageSource playerAttack(Entity player) { return new DamageSource("player", player); }
    public static DamageSource mobAttack(Entity mob) { return new DamageSource("mob", mob); }
    public static DamageSource fall() { return new DamageSource("fall", null); }
    public static DamageSource generic() { return new DamageSource("generic", null); }

    public String type() { return type; }
    public Entity m_7639_() { return causingEntity; } // getEntity
}
