// Stand-in for Minecraft's GameRules: boolean rules only.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    /**
     * Only doMobLoot of Minecraft's many rules.
     */
    public static final Key<BooleanValue> f_46135_ = new Key<>("doMobLoot", true); // RULE_DOMOBLOOT
    private final Map<Key<?>, Boolean> values = new HashMap<>();

    public boolean m_46207_(Key<BooleanValue> key) { return values.getOrDefault(key, key.defaultValue); } // getBoolean
    public void set(Key<BooleanValue> key, boolean value) { values.put(key, value); }

    public record Key<T>(String id, boolean defaultValue) {}
    public static final class BooleanValue {}
}
