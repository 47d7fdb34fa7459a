// Stand-in for Minecraft's Util: only the helpers the mod calls; not the real class.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class Util {
    private Util() {}
    public static <T, R> Function<T, R> memoize(Function<T, R> f) { Map<T, R> cache = new ConcurrentHashMap<>(); return k -> cache.computeIfAbsent(k, f); }
    public static <T, U, R> BiFunction<T, U, R> memoize(BiFunction<T, U, R> f) {
        Map<java.util.List<Object>, R> cache = new ConcurrentHashMap<>();
        return (a, b) -> cache.computeIfAbsent(java.util.List.of(a, b), k -> f.apply(a, b));
    }
}
