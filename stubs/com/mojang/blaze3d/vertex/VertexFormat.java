// Stand-in for the client/render class of the same name: records state, renders nothing; not the real class.
package com.mojang.blaze3d.vertex;
public class VertexFormat { public enum Mode { LINES, TRIANGLES, QUADS } }
