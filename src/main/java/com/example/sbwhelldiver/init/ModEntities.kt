/*
 * The mod's entity types, each built from its entity class's (type, level) constructor.
 */
package com.example.sbwhelldiver.init

import com.example.sbwhelldiver.entity.C4ChargeEntity
import com.example.sbwhelldiver.entity.GroundFireEntity
import com.example.sbwhelldiver.entity.MortarFieldEntity
import com.example.sbwhelldiver.entity.OrbitalAirburstBombletEntity
import com.example.sbwhelldiver.entity.StratagemMarker
import com.example.sbwhelldiver.entity.PelicanCannonRoundEntity
import com.example.sbwhelldiver.survival.MachineContainerEntity
import net.minecraft.core.registries.Registries
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.MobCategory
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister

object ModEntities {
    val REGISTRY: DeferredRegister<EntityType<*>> = DeferredRegister.create(Registries.ENTITY_TYPE, "sbw_helldiver")

    val C4_CHARGE = entity("c4_charge", ::C4ChargeEntity, 0.5f, 0.25f)
    val GROUND_FIRE = entity("ground_fire", ::GroundFireEntity, 0.5f, 0.5f)
    val PELICAN_CANNON_ROUND = entity("pelican_cannon_round", ::PelicanCannonRoundEntity, 0.25f, 0.25f)
    val ORBITAL_AIRBURST_BOMBLET = entity("orbital_airburst_bomblet", ::OrbitalAirburstBombletEntity, 0.25f, 0.25f)
    val MORTAR_FIELD = entity("mortar_field", ::MortarFieldEntity, 1f, 0.5f)
    val STRATAGEM_MARKER = entity("stratagem_marker", ::StratagemMarker, 0.25f, 0.25f)
    val MACHINE_CONTAINER = entity("machine_container", ::MachineContainerEntity, 2f, 2f)

    private fun <T : Entity> entity(name: String, factory: EntityType.EntityFactory<T>, width: Float, height: Float):
        DeferredHolder<EntityType<*>, EntityType<T>> = REGISTRY.register(name) { ->
        EntityType.Builder.of(factory, MobCategory.MISC).sized(width, height).build(name)
    }
}
