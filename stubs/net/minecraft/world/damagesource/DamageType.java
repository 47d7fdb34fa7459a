// Stand-in for Minecraft's DamageType: a message id plus the tags it carries; not the real record.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.tags.TagKey;

public record DamageType(String msgId, float exhaustion, Set<TagKey<DamageType>> tags) {
    public DamageType(String msgId, float exhaustion) { this(msgId, exhaustion, Set.of()); }
}
