// Stand-in for the GeckoLib class of the same name: holds animation data plainly, animates nothing; not the real class.
package software.bernie.geckolib.animatable.instance;
import java.util.HashMap;
import java.util.Map;
import software.bernie.geckolib.animation.AnimatableManager;
public class AnimatableInstanceCache {
    private final Map<Long, AnimatableManager<?>> managers = new HashMap<>();
    @SuppressWarnings("unchecked")
    public <T> AnimatableManager<T> getManagerForId(long id) { return (AnimatableManager<T>) managers.computeIfAbsent(id, i -> new AnimatableManager<>()); }
}
