// Stand-in for Minecraft's RandomSource: wraps java.util.Random; not the real interface.
package net.minecraft.util;

import java.util.Random;

/**
 * Only nextInt, nextFloat, nextDouble and setSeed are declared here, while Minecraft's
 * RandomSource also offers nextLong, nextBoolean and nextGaussian.
 */
public interface RandomSource {
    static RandomSource create() { return create(new Random().nextLong()); }
    static RandomSource create(long seed) {
        Random r = new Random(seed);
        return new RandomSource() {
            public int nextInt() { return r.nextInt(); }
            public int nextInt(int bound) { return r.nextInt(bound); }
            public long nextLong() { return r.nextLong(); }
            public float nextFloat() { return r.nextFloat(); }
            public double nextDouble() { return r.nextDouble(); }
            public boolean nextBoolean() { return r.nextBoolean(); }
            public double nextGaussian() { return r.nextGaussian(); }
            public void setSeed(long s) { r.setSeed(s); }
        };
    }
    int nextInt();
    int nextInt(int bound);
    float nextFloat();
    double nextDouble();
    void setSeed(long seed);
}
