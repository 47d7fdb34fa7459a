// Stand-in for the client class of the same name: holds plain state, renders and plays nothing; not the real class.
package net.minecraft.client;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
public class Minecraft {
    private static Minecraft instance = new Minecraft();
    public static Minecraft getInstance() { return instance; }
    public static void setInstance(Minecraft mc) { instance = mc; }
    public ClientLevel level;
    public LocalPlayer player;
    public Entity cameraEntity;
    public boolean paused;
    public final GameRenderer gameRenderer = new GameRenderer();
    public final Options options = new Options();
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final Font font = new Font();
    private final SoundManager soundManager = new SoundManager();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final ResourceManager resourceManager = new ResourceManager();
    public Entity getCameraEntity() { return cameraEntity; }
    public SoundManager getSoundManager() { return soundManager; }
    public boolean isPaused() { return paused; }
    public RenderBuffers renderBuffers() { return renderBuffers; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() { return blockEntityRenderDispatcher; }
    public EntityModelSet getEntityModels() { return entityModels; }
    public ResourceManager getResourceManager() { return resourceManager; }
    /** One client tick, as the host runs it: the pre event, the level, the sounds and particles, then the post event. */
    public void tick() {
        // This stub's tick does much less than the real client tick, which also handles input, the
        // screen and the game renderer; here it covers only the two events, the level, sounds and
        // particles.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (level != null) level.tick();
        soundManager.tick();
        particleEngine.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
