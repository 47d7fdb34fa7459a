// Stand-in for the client/render class of the same name: records state, renders nothing; not the real class.
package com.mojang.math;
import org.joml.Quaternionf;
@FunctionalInterface
public interface Axis {
    Axis XP = r -> new Quaternionf().rotationX(r), XN = r -> new Quaternionf().rotationX(-r), YP = r -> new Quaternionf().rotationY(r),
         YN = r -> new Quaternionf().rotationY(-r), ZP = r -> new Quaternionf().rotationZ(r), ZN = r -> new Quaternionf().rotationZ(-r);
    Quaternionf rotation(float radians);
    default Quaternionf rotationDegrees(float degrees) { return rotation((float) Math.toRadians(degrees)); }
}
