// Stand-in for Minecraft's BlockBehaviour: block properties and shape hooks; not the real class.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The air flag alone empties the shape here. Minecraft's default shape is a full block, and air's
 * empty shape comes from the air block itself.
 */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public float getExplosionResistance() { return properties.explosionResistance; }
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos) { return properties.air ? Shapes.empty() : Shapes.block(); }
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos) { return properties.hasCollision ? getShape(state, level, pos) : Shapes.empty(); }

    public static class Properties {
        boolean hasCollision = true, air, replaceable, liquid;
        float destroyTime, explosionResistance;

        public static Properties of() { return new Properties(); }
        public Properties noCollission() { hasCollision = false; return this; }
        /**
         * Also clears collision and sets replaceable, which Minecraft's air() leaves to separate
         * calls.
         */
        public Properties air() { air = true; hasCollision = false; replaceable = true; return this; }
        public Properties replaceable() { replaceable = true; return this; }
        public Properties liquid() { liquid = true; return this; }
        public Properties instabreak() { return strength(0f); }
        public Properties strength(float v) { return strength(v, v); }
        public Properties strength(float destroy, float resistance) { destroyTime = destroy; explosionResistance = resistance; return this; }
        /**
         * noLootTable and noOcclusion change nothing here; Minecraft's turn off drops and
         * occlusion.
         */
        public Properties noLootTable() { return this; }
        public Properties noOcclusion() { return this; }
    }
}
