// Stand-in for FML's ModContainer: keeps the config specs the mod registers, for the loader to load; not FML.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    final List<ModConfigSpec> configs = new ArrayList<>();

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) { configs.add(spec); }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec, String fileName) { configs.add(spec); }
}
