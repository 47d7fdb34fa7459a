// Stand-in for the client/render class of the same name: records state, renders nothing; not the real class.
package net.minecraft.client;
public enum ParticleStatus { ALL, DECREASED, MINIMAL }
