// Stand-in for FML's Dist: which physical side a class belongs to; not the real enum.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER;

    public boolean isClient() { return this == CLIENT; }
}
