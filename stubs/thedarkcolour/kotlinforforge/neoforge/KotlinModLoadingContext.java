// Stand-in for KotlinForForge's KotlinModLoadingContext: gives the mod bus of the mod being loaded; not the real class.
package thedarkcolour.kotlinforforge.neoforge;

import net.neoforged.bus.api.IEventBus;

public final class KotlinModLoadingContext {
    private static KotlinModLoadingContext current;
    private final IEventBus kEventBus;

    public KotlinModLoadingContext(IEventBus kEventBus) { this.kEventBus = kEventBus; }

    public static KotlinModLoadingContext get() {
        if (current == null) throw new IllegalStateException("No mod is being loaded (use StandInLoader.load)");
        return current;
    }

    /** Stand-in only: set by the loader before it constructs the mod. */
    public static void set(KotlinModLoadingContext context) { current = context; }

    public IEventBus getKEventBus() { return kEventBus; }
}
