// Stand-in for Minecraft's LevelReader: a readable level; not the real interface.
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {}
