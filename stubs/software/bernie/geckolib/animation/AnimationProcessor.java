// Stand-in for the GeckoLib class of the same name: holds animation data plainly, animates nothing; not the real class.
package software.bernie.geckolib.animation;
public class AnimationProcessor {
    public record QueuedAnimation(Animation animation) { }
}
