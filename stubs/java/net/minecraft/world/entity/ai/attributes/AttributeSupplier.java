// Stand-in for Minecraft's AttributeSupplier: the attributes and base values an entity type starts with.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> values;

    private AttributeSupplier(Map<Attribute, Double> values) { this.values = Map.copyOf(values); }

    public Map<Attribute, Double> values() { return values; }
    public double getBaseValue(Attribute attribute) {
        if (!values.containsKey(attribute)) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return values.get(attribute);
    }

    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();

        public Builder m_22268_(Attribute attribute, double value) { values.put(attribute, value); return this; } // add
        public Builder add(Attribute attribute) { return m_22268_(attribute, attribute.getDefaultValue()); }
        /**
         * The builder can still be changed and built again after this. Minecraft freezes it on
         * build and throws if more values are added later.
         */
        public AttributeSupplier m_22265_() { return new AttributeSupplier(values); } // build
    }
}
