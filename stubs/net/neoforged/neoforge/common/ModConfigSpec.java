// Stand-in for NeoForge's ModConfigSpec: once loaded, values hold their defaults (or what set gives them); nothing is read from a file.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private boolean loaded;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = values; values.forEach(v -> v.spec = this); }

    /** Stand-in only: the host loads a registered spec; values refuse get() until then. */
    public void load() { loaded = true; }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> path = new ArrayList<>();

        /**
         * Ignores its arguments; NeoForge's builder attaches these lines to the next value and
         * writes them into the config file.
         */
        public Builder comment(String... comment) { return this; }
        public Builder push(String name) { path.add(name); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }

        public BooleanValue define(String name, boolean defaultValue) {
            BooleanValue value = new BooleanValue(key(name), defaultValue);
            values.add(value);
            return value;
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            DoubleValue value = new DoubleValue(key(name), defaultValue, min, max);
            values.add(value);
            return value;
        }

        private String key(String name) { return path.isEmpty() ? name : String.join(".", path) + "." + name; }

        public ModConfigSpec build() { return new ModConfigSpec(List.copyOf(values)); }
    }

    public static class ConfigValue<T> {
        public final String path;
        protected T value;
        ModConfigSpec spec;

        ConfigValue(String path, T defaultValue) { this.path = path; this.value = defaultValue; }

        public T get() {
            if (spec == null || !spec.loaded) throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            return value;
        }
        public void set(T value) { this.value = value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) { super(path, defaultValue); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(String path, double defaultValue, double min, double max) { super(path, defaultValue); this.min = min; this.max = max; }

        /**
         * Clamps the value at once, so 5.0 with a range of 0 to 1 stores 1.0; NeoForge's set
         * stores the value as given and checks the range when the file is loaded and corrected.
         */
        @Override
        public void set(Double value) { super.set(Math.max(min, Math.min(max, value))); }
    }
}
