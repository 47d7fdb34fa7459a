// Stand-in for the GeckoLib class of the same name: holds animation data plainly, animates nothing; not the real class.
package software.bernie.geckolib.animation.keyframe;
import software.bernie.geckolib.loading.math.MathValue;
public record Keyframe<T extends MathValue>(double length, T startValue, T endValue) { }
