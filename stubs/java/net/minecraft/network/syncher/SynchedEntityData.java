// Stand-in for Minecraft's SynchedEntityData: an entity's synched fields, copied to its client copy.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> COUNTS = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, Object> values = new TreeMap<>();
    private final Map<Integer, EntityDataAccessor<?>> accessors = new HashMap<>();

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    /** Ids continue from the superclasses' fields, so each class's ids follow its parents'. */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) { // defineId
        // No upper bound is checked, whereas Minecraft's defineId rejects ids above 254.
        int id = 0;
        for (Class<?> type = owner.getSuperclass(); type != null; type = type.getSuperclass()) {
            if (COUNTS.containsKey(type)) { id = COUNTS.get(type); break; }
        }
        id = Math.max(id, COUNTS.getOrDefault(owner, 0));
        COUNTS.put(owner, id + 1);
        return new EntityDataAccessor<>(id, serializer);
    }

    public <T> void m_135372_(EntityDataAccessor<T> accessor, T value) { // define
        if (values.containsKey(accessor.id())) throw new IllegalArgumentException("Duplicate id value for " + accessor.id());
        values.put(accessor.id(), value);
        accessors.put(accessor.id(), accessor);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> accessor) { // get
        if (!values.containsKey(accessor.id())) throw new IllegalArgumentException("Unknown synched data " + accessor.id());
        return (T) values.get(accessor.id());
    }

    public <T> void m_135381_(EntityDataAccessor<T> accessor, T value) { // set
        if (!Objects.equals(m_135370_(accessor), value)) {
            values.put(accessor.id(), value);
            entity.m_7350_(accessor);
        }
    }

    /** Copies every value to a client copy's data, as the host's data packets do. */
    public void copyTo(SynchedEntityData target) {
        values.forEach((id, value) -> {
            if (!Objects.equals(target.values.get(id), value)) {
                target.values.put(id, value);
                target.entity.m_7350_(accessors.get(id));
            }
        });
    }
}
