// Stand-in for the client class of the same name: keeps pose maths, records what is drawn, renders nothing; not the real class.
package net.minecraft.client.renderer.blockentity;
public class BlockEntityRenderDispatcher { }
