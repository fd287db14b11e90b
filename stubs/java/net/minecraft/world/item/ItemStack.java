// Stand-in for Minecraft's ItemStack: an item, a count and a tag.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0); // EMPTY
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.asItem(); this.count = count; }

    /**
     * Unlike Minecraft, which gives air for any empty stack, this returns the item even at count
     * zero.
     */
    public Item m_41720_() { return item == null ? Items.AIR : item; } // getItem
    public boolean m_41619_() { return item == null || item == Items.AIR || count <= 0; } // isEmpty
    public void m_41774_(int amount) { count -= amount; } // shrink
    public boolean m_150930_(Item other) { return m_41720_() == other; } // is
    public CompoundTag m_41783_() { return tag; } // getTag
    public CompoundTag m_41784_() { if (tag == null) tag = new CompoundTag(); return tag; } // getOrCreateTag
    public boolean isEnchanted() { return tag != null && !tag.m_128437_("Enchantments", 10).isEmpty(); }
    public boolean hasFoil() { return m_41720_().m_5812_(this); }
    public Rarity getRarity() { return m_41720_().getRarity(this); }
    /**
     * Ignores a custom name in the tag, which Minecraft shows instead.
     */
    public Component getHoverName() { return m_41720_().getName(this); }
    public ItemStack m_41777_() { // copy
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.copy();
        return copy;
    }

    /** The tooltip as the host shows it: the name, then the item's lines. */
    public List<Component> getTooltipLines(Level level, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        m_41720_().m_7373_(this, level, lines, flag);
        return lines;
    }

    @Override public String toString() { return count + " " + net.minecraft.core.registries.BuiltInRegistries.ITEM.m_7981_(m_41720_()); }
}
