// Stand-in for the client/render class of the same name: records state, renders nothing; not the real class.
package com.mojang.blaze3d.vertex;
public class DefaultVertexFormat { public static final VertexFormat NEW_ENTITY = new VertexFormat(), PARTICLE = new VertexFormat(), POSITION_COLOR = new VertexFormat(); }
