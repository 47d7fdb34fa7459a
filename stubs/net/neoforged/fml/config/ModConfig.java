// Stand-in for FML's ModConfig: only the config types a mod registers under; not FML.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }
}
