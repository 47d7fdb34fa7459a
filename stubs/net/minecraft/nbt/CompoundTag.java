// Stand-in for Minecraft's CompoundTag: a string-keyed map of values and tags; not the real class.
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    /**
     * Entries keep insertion order, and toString prints a Java map rather than Minecraft's SNBT
     * text.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override public byte getId() { return TAG_COMPOUND; }
    public int size() { return values.size(); }
    public boolean isEmpty() { return values.isEmpty(); }
    public boolean contains(String key) { return values.containsKey(key); }
    public boolean contains(String key, int type) {
        int id = getTagType(key);
        return id == type || (type == TAG_ANY_NUMERIC && id >= TAG_BYTE && id <= TAG_DOUBLE);
    }
    public byte getTagType(String key) {
        Object v = values.get(key);
        if (v == null) return 0;
        if (v instanceof Tag t) return t.getId();
        if (v instanceof Byte) return TAG_BYTE;
        if (v instanceof Short) return TAG_SHORT;
        if (v instanceof Integer) return TAG_INT;
        if (v instanceof Long) return TAG_LONG;
        if (v instanceof Float) return TAG_FLOAT;
        if (v instanceof Double) return TAG_DOUBLE;
        if (v instanceof String) return TAG_STRING;
        if (v instanceof byte[]) return TAG_BYTE_ARRAY;
        if (v instanceof int[]) return TAG_INT_ARRAY;
        return TAG_LONG_ARRAY;
    }
    public void remove(String key) { values.remove(key); }

    public Tag put(String key, Tag tag) { values.put(key, tag); return tag; }
    public void putInt(String key, int v) { values.put(key, v); }
    public void putLong(String key, long v) { values.put(key, v); }
    public void putFloat(String key, float v) { values.put(key, v); }
    public void putDouble(String key, double v) { values.put(key, v); }
    public void putBoolean(String key, boolean v) { values.put(key, (byte) (v ? 1 : 0)); }
    public void putString(String key, String v) { values.put(key, v); }
    public void putUUID(String key, UUID v) { values.put(key, new int[] {(int) (v.getMostSignificantBits() >> 32), (int) v.getMostSignificantBits(), (int) (v.getLeastSignificantBits() >> 32), (int) v.getLeastSignificantBits()}); }
    /**
     * The array is copied here and again by getLongArray, whereas Minecraft stores and returns the
     * caller's array itself.
     */
    public void putLongArray(String key, long[] v) { values.put(key, v.clone()); }
    public void putLongArray(String key, java.util.List<Long> v) { values.put(key, v.stream().mapToLong(Long::longValue).toArray()); }

    private Number num(String key) { return values.get(key) instanceof Number n ? n : 0; }
    /**
     * Numbers, strings and arrays are stored as plain objects, so get gives null for them, while
     * Minecraft returns their tag.
     */
    public Tag get(String key) { return values.get(key) instanceof Tag t ? t : null; }
    public byte getByte(String key) { return num(key).byteValue(); }
    public int getInt(String key) { return num(key).intValue(); }
    public long getLong(String key) { return num(key).longValue(); }
    public float getFloat(String key) { return num(key).floatValue(); }
    public double getDouble(String key) { return num(key).doubleValue(); }
    public boolean getBoolean(String key) { return getByte(key) != 0; }
    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }
    public boolean hasUUID(String key) { return values.get(key) instanceof int[] a && a.length == 4; }
    public UUID getUUID(String key) {
        // A missing or malformed entry yields a UUID made of four zero ints here, where Minecraft
        // throws.
        int[] a = hasUUID(key) ? (int[]) values.get(key) : new int[4];
        return new UUID((long) a[0] << 32 | (a[1] & 0xFFFFFFFFL), (long) a[2] << 32 | (a[3] & 0xFFFFFFFFL));
    }
    public long[] getLongArray(String key) { return values.get(key) instanceof long[] a ? a.clone() : new long[0]; }
    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    @Override public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        values.forEach((k, v) -> c.values.put(k, v instanceof Tag t ? t.copy() : v instanceof int[] a ? a.clone()
            : v instanceof long[] a ? a.clone() : v instanceof byte[] a ? a.clone() : v));
        return c;
    }
    @Override public boolean equals(Object o) {
        if (!(o instanceof CompoundTag c) || !c.values.keySet().equals(values.keySet())) return false;
        for (String k : values.keySet()) if (!Arrays.deepEquals(new Object[] {values.get(k)}, new Object[] {c.values.get(k)})) return false;
        return true;
    }
    @Override public int hashCode() { return values.keySet().hashCode(); }
    @Override public String toString() { return values.toString(); }
}
