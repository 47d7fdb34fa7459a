// Stand-in for FML's mod loading: builds the mod bus, constructs the @Mod class and registers its
// @EventBusSubscriber classes, then lets the caller post the mod-bus events the host would; not FML.
package net.neoforged.fml;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.core.Registry;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;
import thedarkcolour.kotlinforforge.neoforge.KotlinModLoadingContext;

public final class StandInLoader {
    /** The stand-in host is client and server in one process, so client-only subscribers are loaded. */
    public static final Dist DIST = Dist.CLIENT;

    public final String modId;
    public final IEventBus modBus;
    public final Object mod;
    public final List<Class<?>> subscribers;

    private StandInLoader(String modId, IEventBus modBus, Object mod, List<Class<?>> subscribers) {
        this.modId = modId; this.modBus = modBus; this.mod = mod; this.subscribers = subscribers;
    }

    /** Constructs the @Mod class with a fresh mod bus, loads its configs and registers the mod's @EventBusSubscriber classes. */
    public static StandInLoader load(Class<?> modClass) {
        Mod annotation = modClass.getAnnotation(Mod.class);
        if (annotation == null) throw new IllegalArgumentException(modClass + " has no @Mod");
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        KotlinModLoadingContext.set(new KotlinModLoadingContext(modBus));
        ModList.get().setLoaded(annotation.value(), true);
        ModContainer container = ModLoadingContext.get().active = new ModContainer();
        Object mod = construct(modClass, modBus);
        // The host loads each registered config after construction; no file here, so its defaults.
        container.configs.forEach(spec -> spec.load());
        List<Class<?>> subscribers = new ArrayList<>();
        for (Class<?> type : scan(modClass)) {
            EventBusSubscriber sub = type.getAnnotation(EventBusSubscriber.class);
            if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(annotation.value()))
                    || !Arrays.asList(sub.value()).contains(DIST)) continue;
            IEventBus bus = sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS;
            Object instance = kotlinObject(type);
            // Kotlin objects carry instance methods: register the INSTANCE; plain classes carry static ones.
            bus.register(instance != null ? instance : type);
            subscribers.add(type);
        }
        return new StandInLoader(annotation.value(), modBus, mod, subscribers);
    }

    /** Posts an event on this mod's bus, as the host does for registration and setup events. */
    public <T extends Event> T post(T event) { return modBus.post(event); }

    /**
     * Posts a RegisterEvent for every built-in registry, as the host does first after construction,
     * then reads the block tags under data/<namespace>/tags/block/ on the class path.
     */
    public void postRegistries() {
        try {
            for (Field field : BuiltInRegistries.class.getFields())
                if (Registry.class.isAssignableFrom(field.getType())) post(new RegisterEvent((Registry<?>) field.get(null)));
            Blocks.AIR.hashCode(); // the vanilla blocks are in the registry before tags name them
            var roots = StandInLoader.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                Path data = Path.of(roots.nextElement().toURI());
                try (Stream<Path> files = Files.walk(data)) {
                    for (Path file : (Iterable<Path>) files::iterator) readBlockTag(data.relativize(file), file);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Failed to load the registries", e);
        }
    }

    /** Adds the tag at <namespace>/tags/block/<name>.json, relative to a data folder, to each block it names. */
    private static void readBlockTag(Path rel, Path file) throws java.io.IOException {
        if (rel.getNameCount() != 4 || !rel.subpath(1, 3).toString().equals("tags" + File.separator + "block")) return;
        String name = rel.getFileName().toString().replaceFirst("\\.json$", "");
        TagKey<Block> tag = TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath(rel.getName(0).toString(), name));
        for (JsonElement id : JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonArray("values")) {
            Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(id.getAsString()));
            if (block == null) throw new IllegalStateException("Unknown block " + id + " in tag " + tag.location());
            block.tags.add(tag);
        }
    }

    private static Object construct(Class<?> modClass, IEventBus modBus) {
        try {
            Object instance = kotlinObject(Class.forName(modClass.getName(), true, modClass.getClassLoader()));
            if (instance != null) return instance;
            Constructor<?> best = null;
            for (Constructor<?> c : modClass.getConstructors())
                if (best == null || c.getParameterCount() > best.getParameterCount()) best = c;
            if (best == null) throw new IllegalArgumentException(modClass + " has no public constructor");
            Object[] args = Arrays.stream(best.getParameterTypes())
                    .map(t -> t == IEventBus.class ? modBus : t == Dist.class ? DIST : null).toArray();
            return best.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct " + modClass, e);
        }
    }

    private static Object kotlinObject(Class<?> type) {
        try {
            Field field = type.getDeclaredField("INSTANCE");
            return Modifier.isStatic(field.getModifiers()) && field.getType() == type ? field.get(null) : null;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }

    /** The classes of the mod class's package and its subpackages, from the directory it came from. */
    private static List<Class<?>> scan(Class<?> modClass) {
        String pkg = modClass.getPackageName().replace('.', '/');
        List<String> names = new ArrayList<>();
        try {
            URL source = modClass.getProtectionDomain().getCodeSource().getLocation();
            Path root = Path.of(source.toURI());
            Path dir = root.resolve(pkg);
            try (Stream<Path> files = Files.walk(dir)) {
                files.filter(p -> p.toString().endsWith(".class"))
                        .forEach(p -> names.add(root.relativize(p).toString().replace(File.separatorChar, '/')));
            }
            List<Class<?>> classes = new ArrayList<>();
            for (String name : names) {
                String className = name.substring(0, name.length() - 6).replace('/', '.');
                classes.add(Class.forName(className, false, modClass.getClassLoader()));
            }
            return classes;
        } catch (Exception e) {
            throw new IllegalStateException("Failed to scan the classes of " + modClass, e);
        }
    }
}
