// Stand-in for the GeckoLib class of the same name: holds animation data plainly, animates nothing; not the real class.
package software.bernie.geckolib.animation;
import software.bernie.geckolib.animation.keyframe.BoneAnimation;
public record Animation(String name, double length, BoneAnimation[] boneAnimations) { }
