// Stand-in for the GeckoLib class of the same name: holds animation data plainly, animates nothing; not the real class.
package software.bernie.geckolib.loading.math;
@FunctionalInterface
public interface MathValue { double get(); }
