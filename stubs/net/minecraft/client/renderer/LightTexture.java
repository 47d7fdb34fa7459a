// Stand-in for the client/render class of the same name: records state, renders nothing; not the real class.
package net.minecraft.client.renderer;
public class LightTexture {
    public static final int FULL_BRIGHT = 15728880, FULL_BLOCK = 240, FULL_SKY = 15728640;
    public static int pack(int block, int sky) { return block << 4 | sky << 20; }
    public static int block(int packed) { return packed >> 4 & 0xF; }
    public static int sky(int packed) { return packed >> 20 & 0xF; }
}
