// Stand-in for Superb Warfare's ParticleTool: only the explosion particle sizes; not the real class.
package com.atsuishio.superbwarfare.tools;

public final class ParticleTool {
    public enum ParticleType { SMALL, MEDIUM, HUGE }
}
