// Stand-in for the GeckoLib class of the same name: holds animation data plainly, animates nothing; not the real class.
package software.bernie.geckolib.animation;
public class AnimationController<T> {
    protected AnimationProcessor.QueuedAnimation currentAnimation;
    protected double animationSpeed = 1.0;
    public AnimationProcessor.QueuedAnimation getCurrentAnimation() { return currentAnimation; }
    public void setCurrentAnimation(Animation animation) { currentAnimation = animation == null ? null : new AnimationProcessor.QueuedAnimation(animation); }
    public double getAnimationSpeed() { return animationSpeed; }
    public void setAnimationSpeed(double speed) { animationSpeed = speed; }
}
