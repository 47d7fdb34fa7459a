// Stand-in for Minecraft's Enemy: marks hostile monsters; not the real interface.
package net.minecraft.world.entity.monster;

public interface Enemy {}
