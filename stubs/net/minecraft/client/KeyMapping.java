// Stand-in for the client class of the same name: holds plain state, renders and plays nothing; not the real class.
package net.minecraft.client;
public class KeyMapping {
    /** No key is ever pressed here. */
    public boolean isDown() { return false; } }
