// Stand-in for Minecraft's Abilities: the player ability flags; not the real class.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable, flying, mayfly, instabuild, mayBuild = true;
}
