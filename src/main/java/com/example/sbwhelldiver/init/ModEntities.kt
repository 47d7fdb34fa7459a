/*
 * The mod's entity types, each built from its entity class's (type, level) constructor.
 */
package com.example.sbwhelldiver.init

import com.atsuishio.superbwarfare.entity.projectile.SmallCannonShellEntity
import com.example.sbwhelldiver.entity.ArmedHellbombBackpackEntity
import com.example.sbwhelldiver.entity.C4ChargeEntity
import com.example.sbwhelldiver.entity.FrvEntity
import com.example.sbwhelldiver.entity.GrenadierBattlementEntity
import com.example.sbwhelldiver.entity.HellbombEntity
import com.example.sbwhelldiver.entity.HmgEmplacementEntity
import com.example.sbwhelldiver.entity.ItemDeliveryHellpodEntity
import com.example.sbwhelldiver.entity.MortarShellEntity
import com.example.sbwhelldiver.entity.OrbitalAirburstShellEntity
import com.example.sbwhelldiver.entity.OrbitalFieldShellEntity
import com.example.sbwhelldiver.entity.OrbitalPrecisionShellEntity
import com.example.sbwhelldiver.entity.SentryCannonShellEntity
import com.example.sbwhelldiver.entity.PelicanDeliveryEntity
import com.example.sbwhelldiver.entity.PlayerHellpodEntity
import com.example.sbwhelldiver.entity.SentryRocketEntity
import com.example.sbwhelldiver.entity.SupplyCaseEntity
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

/**
 * Every entity type is created lazily when the registry fires. Each field below is a holder that
 * other code reads with `.get()`.
 */
object ModEntities {
    /**
     * The namespace here matches the mod id on the client subscriber.
     */
    val REGISTRY: DeferredRegister<EntityType<*>> = DeferredRegister.create(Registries.ENTITY_TYPE, "sbw_helldiver")

    /**
     * The two numbers are the hitbox width and height in blocks. For example, the C4 charge is 0.5
     * wide on both horizontal axes and 0.25 tall.
     */
    val C4_CHARGE = entity("c4_charge", ::C4ChargeEntity, 0.5f, 0.25f)
    val GROUND_FIRE = entity("ground_fire", ::GroundFireEntity, 0.5f, 0.5f)
    val PELICAN_CANNON_ROUND = entity("pelican_cannon_round", ::PelicanCannonRoundEntity, 0.25f, 0.25f)
    val ORBITAL_AIRBURST_BOMBLET = entity("orbital_airburst_bomblet", ::OrbitalAirburstBombletEntity, 0.25f, 0.25f)
    val MORTAR_FIELD = entity("mortar_field", ::MortarFieldEntity, 1f, 0.5f)
    val STRATAGEM_MARKER = entity("stratagem_marker", ::StratagemMarker, 0.25f, 0.25f)
    /**
     * At 2 by 2, the machine container is one of the larger bodies, second only to the FRV and the
     * Pelican.
     */
    val MACHINE_CONTAINER = entity("machine_container", ::MachineContainerEntity, 2f, 2f)
    val FRV = entity("frv", ::FrvEntity, 2.5f, 2f)
    /**
     * This reuses Superb Warfare's small cannon shell class under this mod's own id, so FRV shells
     * are a separate type from that library's own shells.
     */
    val FRV_SHELL = entity("frv_shell", ::SmallCannonShellEntity, 0.25f, 0.25f)
    val MORTAR_SHELL = entity("mortar_shell", ::MortarShellEntity, 0.25f, 0.25f)
    val SENTRY_CANNON_SHELL = entity("sentry_cannon_shell", ::SentryCannonShellEntity, 0.25f, 0.25f)
    val ORBITAL_PRECISION_SHELL = entity("orbital_precision_shell", ::OrbitalPrecisionShellEntity, 0.5f, 0.5f)
    val ORBITAL_AIRBURST_SHELL = entity("orbital_airburst_shell", ::OrbitalAirburstShellEntity, 0.5f, 0.5f)
    val ORBITAL_FIELD_SHELL = entity("orbital_field_shell", ::OrbitalFieldShellEntity, 0.5f, 0.5f)
    val SENTRY_ROCKET = entity("sentry_rocket", ::SentryRocketEntity, 0.25f, 0.25f)
    val HMG_EMPLACEMENT = entity("hmg_emplacement", ::HmgEmplacementEntity, 1f, 1.5f)
    val GRENADIER_BATTLEMENT = entity("grenadier_battlement", ::GrenadierBattlementEntity, 1.5f, 1.5f)
    /**
     * Both hellpod types are 2.5 tall, the tallest hitboxes after the Pelican's 4.
     */
    val PLAYER_HELLPOD = entity("player_hellpod", ::PlayerHellpodEntity, 1.2f, 2.5f)
    val ITEM_DELIVERY_HELLPOD = entity("item_delivery_hellpod", ::ItemDeliveryHellpodEntity, 1.5f, 2.5f)
    /**
     * The Pelican delivery has the largest hitbox: 6 wide and 4 tall.
     */
    val PELICAN_DELIVERY = entity("pelican_delivery", ::PelicanDeliveryEntity, 6f, 4f)
    val SUPPLY_CASE = entity("supply_case", ::SupplyCaseEntity, 0.6f, 0.8f)
    val HELLBOMB = entity("hellbomb", ::HellbombEntity, 0.8f, 1.5f)
    val ARMED_HELLBOMB_BACKPACK = entity("armed_hellbomb_backpack", ::ArmedHellbombBackpackEntity, 0.6f, 0.8f)

    /**
     * Every type goes into the MISC category, so none of them count toward natural mob spawning.
     * The registry name is also passed to `build`, and `T` is inferred from the factory's
     * constructor reference.
     */
    private fun <T : Entity> entity(name: String, factory: EntityType.EntityFactory<T>, width: Float, height: Float):
        DeferredHolder<EntityType<*>, EntityType<T>> = REGISTRY.register(name) { ->
        EntityType.Builder.of(factory, MobCategory.MISC).sized(width, height).build(name)
    }
}
