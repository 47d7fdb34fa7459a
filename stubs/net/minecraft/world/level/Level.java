// Stand-in for Minecraft's Level: keeps entities, block states, loaded chunks and game time plainly; records sounds and particles; not the real class.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * In-memory level in which blocks, block entities, entities by id, pending block ticks and game
 * time live in plain maps; tick advances time, runs due block ticks, ticks entities and drops
 * removed ones.
 */
public class Level implements LevelReader {
    public static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("dimension"));
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));

    public record PlayedSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public record SpawnedParticle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz, int count, double speed) {}

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<SpawnedParticle> particles = new ArrayList<>();
    /** Chunks (by x,z packed as in ChunkPos) that are not loaded; every other chunk is. */
    public final Set<Long> unloadedChunks = new HashSet<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final WorldBorder worldBorder = new WorldBorder();
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, net.minecraft.world.level.block.entity.BlockEntity> blockEntities = new HashMap<>();
    /** Scheduled block ticks: cell to the game time it is due. */
    public final Map<BlockPos, Long> scheduledTicks = new HashMap<>();
    private long gameTime;

    public Level(boolean isClientSide) { this(isClientSide, OVERWORLD); }
    public Level(boolean isClientSide, ResourceKey<Level> dimension) { this.isClientSide = isClientSide; this.dimension = dimension; }

    public boolean isClientSide() { return isClientSide; }
    public ResourceKey<Level> dimension() { return dimension; }
    /**
     * Always null here, while Minecraft's server level returns its server.
     */
    public MinecraftServer getServer() { return null; }
    public RandomSource getRandom() { return random; }
    public long getGameTime() { return gameTime; }
    public void setGameTime(long t) { gameTime = t; }
    public WorldBorder getWorldBorder() { return worldBorder; }

    /** Advances game time and ticks every live entity not riding another (riders tick with their vehicle). */
    public void tick() {
        gameTime++;
        for (BlockPos p : List.copyOf(scheduledTicks.keySet())) {
            if (scheduledTicks.get(p) > gameTime) continue;
            scheduledTicks.remove(p);
            // Runs the tick of whatever block is at the cell now, while Minecraft's server ticks
            // it only if the scheduled block still matches.
            if (this instanceof net.minecraft.server.level.ServerLevel server) getBlockState(p).getBlock().tick(getBlockState(p), server, p, random);
        }
        for (Entity e : List.copyOf(entities.values())) {
            if (!e.isRemoved() && !e.isPassenger()) { e.tick(); tickPassengers(e); }
        }
        for (Entity e : List.copyOf(entities.values())) if (e.isRemoved()) {
            entities.remove(e.getId());
            net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent(e, this));
        }
    }
    private void tickPassengers(Entity vehicle) {
        for (Entity p : vehicle.getPassengers()) { if (!p.isRemoved() && p.getVehicle() == vehicle) { p.rideTick(); tickPassengers(p); } }
    }

    // Entities
    public boolean addFreshEntity(Entity e) {
        if (e.isRemoved()) return false;
        if (net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.EntityJoinLevelEvent(e, this)).isCanceled()) return false;
        // An entity with the same id replaces the old one, while Minecraft's server refuses an
        // entity whose UUID is already present.
        e.setLevel(this); entities.put(e.getId(), e); return true;
    }
    public Entity getEntity(int id) { Entity e = entities.get(id); return e == null || e.isRemoved() ? null : e; }
    public Iterable<Entity> getAllEntities() { return entities.values().stream().filter(e -> !e.isRemoved()).toList(); }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities.values())
            if (!e.isRemoved() && type.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }
    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        return getEntitiesOfClass(Entity.class, box, e -> e != except && filter.test(e));
    }
    public List<Entity> getEntities(Entity except, AABB box) { return getEntities(except, box, e -> true); }
    public List<? extends Player> players() { return entities.values().stream().filter(e -> e instanceof Player && !e.isRemoved()).map(e -> (Player) e).toList(); }

    // Blocks and chunks
    public int getMinBuildHeight() { return -64; }
    /**
     * Build height is fixed at -64 to 320 here, while Minecraft takes it from the dimension type.
     */
    public int getMaxBuildHeight() { return 320; }
    public int getHeight() { return getMaxBuildHeight() - getMinBuildHeight(); }
    public boolean isOutsideBuildHeight(int y) { return y < getMinBuildHeight() || y >= getMaxBuildHeight(); }
    public boolean isOutsideBuildHeight(BlockPos p) { return isOutsideBuildHeight(p.getY()); }
    public boolean isInWorldBounds(BlockPos p) {
        return !isOutsideBuildHeight(p) && Math.abs(p.getX()) < 30000000 && Math.abs(p.getZ()) < 30000000;
    }
    public static long chunkKey(int chunkX, int chunkZ) { return (long) chunkX & 0xFFFFFFFFL | ((long) chunkZ & 0xFFFFFFFFL) << 32; }
    public void setChunkLoaded(int chunkX, int chunkZ, boolean loaded) {
        if (loaded) unloadedChunks.remove(chunkKey(chunkX, chunkZ)); else unloadedChunks.add(chunkKey(chunkX, chunkZ));
    }
    public boolean hasChunk(int chunkX, int chunkZ) { return !unloadedChunks.contains(chunkKey(chunkX, chunkZ)); }
    public boolean hasChunkAt(int x, int z) { return hasChunk(x >> 4, z >> 4); }
    public boolean hasChunkAt(BlockPos p) { return hasChunkAt(p.getX(), p.getZ()); }
    public boolean isLoaded(BlockPos p) { return hasChunkAt(p); }
    public boolean hasChunksAt(BlockPos a, BlockPos b) { return hasChunksAt(a.getX(), a.getY(), a.getZ(), b.getX(), b.getY(), b.getZ()); }
    public boolean hasChunksAt(int x1, int y1, int z1, int x2, int y2, int z2) {
        if (y2 < getMinBuildHeight() || y1 >= getMaxBuildHeight()) return false;
        for (int cx = x1 >> 4; cx <= x2 >> 4; cx++) for (int cz = z1 >> 4; cz <= z2 >> 4; cz++) if (!hasChunk(cx, cz)) return false;
        return true;
    }
    @Override public BlockState getBlockState(BlockPos p) {
        // Outside build height this gives plain air, where Minecraft gives void air.
        return isOutsideBuildHeight(p) ? Blocks.AIR.defaultBlockState() : blocks.getOrDefault(p, Blocks.AIR.defaultBlockState());
    }
    public boolean setBlock(BlockPos p, BlockState state, int flags) {
        // Flags are ignored, so there are no neighbour updates, and an unchanged state still
        // returns true where Minecraft returns false.
        if (isOutsideBuildHeight(p) || !hasChunkAt(p)) return false;
        BlockState old = getBlockState(p);
        if (state.isAir()) blocks.remove(p); else blocks.put(p.immutable(), state);
        // Hooks run only when the block kind changes, while Minecraft's server also calls onRemove
        // and onPlace for a new state of the same block.
        if (old.getBlock() != state.getBlock()) {
            old.getBlock().onRemove(old, this, p, state, false);
            blockEntities.remove(p);
            if (state.getBlock() instanceof net.minecraft.world.level.block.EntityBlock eb) {
                var be = eb.newBlockEntity(p.immutable(), state);
                if (be != null) { be.setLevel(this); blockEntities.put(p.immutable(), be); }
            }
            state.getBlock().onPlace(state, this, p, old, false);
        } else if (blockEntities.containsKey(p)) blockEntities.get(p).setBlockState(state);
        return true;
    }
    public net.minecraft.world.level.block.entity.BlockEntity getBlockEntity(BlockPos p) { return blockEntities.get(p); }
    /**
     * The block argument is ignored and only the first pending tick per cell is kept, while
     * Minecraft keys ticks by cell and block.
     */
    public void scheduleTick(BlockPos p, net.minecraft.world.level.block.Block block, int delay) { scheduledTicks.putIfAbsent(p.immutable(), gameTime + delay); }
    public void sendBlockUpdated(BlockPos p, BlockState oldState, BlockState newState, int flags) {}
    /**
     * Always sets air, while Minecraft leaves the cell's fluid behind and passes isMoving on as a
     * flag.
     */
    public boolean removeBlock(BlockPos p, boolean isMoving) { return setBlock(p, Blocks.AIR.defaultBlockState(), 3); }
    /** Collision shapes (moved to world coordinates) of the blocks whose cells the box touches. */
    public Iterable<VoxelShape> getBlockCollisions(Entity entity, AABB box) {
        List<VoxelShape> out = new ArrayList<>();
        for (int x = Mth.floor(box.minX); x <= Mth.floor(box.maxX); x++)
            for (int y = Mth.floor(box.minY); y <= Mth.floor(box.maxY); y++)
                for (int z = Mth.floor(box.minZ); z <= Mth.floor(box.maxZ); z++) {
                    BlockPos p = new BlockPos(x, y, z);
                    VoxelShape s = getBlockState(p).getCollisionShape(this, p);
                    if (!s.isEmpty()) { s = s.move(x, y, z); if (s.toAabbs().stream().anyMatch(box::intersects)) out.add(s); }
                }
        return out;
    }

    // Sounds and particles (recorded only)
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new PlayedSound(except, x, y, z, sound, source, volume, pitch));
    }
    public void playSound(Player except, BlockPos p, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5, sound, source, volume, pitch);
    }
    public void playSound(Player except, Entity at, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, at.getX(), at.getY(), at.getZ(), sound, source, volume, pitch);
    }
    public void addParticle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new SpawnedParticle(options, x, y, z, dx, dy, dz, 0, 0));
    }
}
