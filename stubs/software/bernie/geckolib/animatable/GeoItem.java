// Stand-in for the GeckoLib class of the same name: holds animation data plainly, animates nothing; not the real class.
package software.bernie.geckolib.animatable;
import net.minecraft.world.item.ItemStack;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
public interface GeoItem {
    AnimatableInstanceCache getAnimatableInstanceCache();
    static long getId(ItemStack stack) { return System.identityHashCode(stack); }
}
