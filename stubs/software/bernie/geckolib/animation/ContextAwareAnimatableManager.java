// Stand-in for the GeckoLib class of the same name: holds animation data plainly, animates nothing; not the real class.
package software.bernie.geckolib.animation;
import java.util.HashMap;
import java.util.Map;
public class ContextAwareAnimatableManager<T, C> extends AnimatableManager<T> {
    private final Map<C, AnimatableManager<T>> managers = new HashMap<>();
    public AnimatableManager<T> getManagerForContext(C context) { return managers.computeIfAbsent(context, c -> new AnimatableManager<>()); }
}
