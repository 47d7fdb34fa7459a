// Stand-in for the GeckoLib class of the same name: holds animation data plainly, animates nothing; not the real class.
package software.bernie.geckolib.animation;
import java.util.LinkedHashMap;
import java.util.Map;
public class AnimatableManager<T> {
    private final Map<String, AnimationController<T>> controllers = new LinkedHashMap<>();
    public Map<String, AnimationController<T>> getAnimationControllers() { return controllers; }
}
