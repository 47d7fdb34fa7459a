// Stand-in for Minecraft's ItemStack: item, count and a component map held plainly; not the real class.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.UnaryOperator;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.level.ItemLike;

/**
 * Stack of an item, a count and the components set on it, where EMPTY, no item, air or a count of
 * zero or less all count as empty.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    private final Item item;
    private int count;
    /**
     * Holds only components set on this stack; unlike Minecraft, item default components are
     * absent, so has and get miss them.
     */
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.asItem(); this.count = count; }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean is(Item other) { return getItem() == other; }
    public boolean isEmpty() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int c) { if (this != EMPTY) count = c; }
    public void grow(int n) { setCount(count + n); }
    public void shrink(int n) { grow(-n); }
    public int getMaxStackSize() { Integer m = (Integer) components.get(DataComponents.MAX_STACK_SIZE); return m != null ? m : getItem().getDefaultMaxStackSize(); }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack s = new ItemStack(item, count); s.components.putAll(components); return s;
    }
    public ItemStack copyWithCount(int c) { if (isEmpty()) return EMPTY; ItemStack s = copy(); s.setCount(c); return s; }
    public ItemStack copyAndClear() { if (isEmpty()) return EMPTY; ItemStack s = copy(); setCount(0); return s; }
    public ItemStack split(int n) { int m = Math.min(n, getCount()); ItemStack s = copyWithCount(m); shrink(m); return s; }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }
    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) { T v = get(type); return v != null ? v : fallback; }
    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) { return value == null ? (T) components.remove(type) : (T) components.put(type, value); }
    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) { return (T) components.remove(type); }
    public <T> T update(DataComponentType<T> type, T fallback, UnaryOperator<T> f) { T v = f.apply(getOrDefault(type, fallback)); set(type, v); return v; }

    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.getItem() == b.getItem(); }
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!isSameItem(a, b)) return false;
        return a.isEmpty() && b.isEmpty() || a.components.equals(b.components);
    }
    @Override public String toString() { return getCount() + " " + getItem(); }
    @Override public int hashCode() { return Objects.hash(item, count); }
    public int getDamageValue() { return getOrDefault(net.minecraft.core.component.DataComponents.DAMAGE, 0); }
    /**
     * Clamped only below at zero, while Minecraft also caps it at the item's maximum damage.
     */
    public void setDamageValue(int damage) { set(net.minecraft.core.component.DataComponents.DAMAGE, Math.max(0, damage)); }
}
