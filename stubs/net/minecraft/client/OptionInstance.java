// Stand-in for the client class of the same name: holds plain state, renders and plays nothing; not the real class.
package net.minecraft.client;
public class OptionInstance<T> { private T value;
    public OptionInstance(T value) { this.value = value; }
    public T get() { return value; } public void set(T v) { value = v; } }
