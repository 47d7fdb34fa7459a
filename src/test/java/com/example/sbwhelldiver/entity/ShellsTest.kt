/*
 * Fires the mortar, orbital airburst and orbital field shells straight down in a server world. It
 * checks the mortar's landing height and its blast damage inside and outside the inner radius, the
 * airburst's burst height and bomblet count, and the kind and height of the field the field shell
 * lands.
 */
package com.example.sbwhelldiver.entity

import com.example.sbwhelldiver.TestHost
import com.example.sbwhelldiver.config.AirburstSettings
import com.example.sbwhelldiver.config.OrbitalFieldSettings
import com.example.sbwhelldiver.config.TurretConfigs
import com.example.sbwhelldiver.init.ModEntities
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.Vec3
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ShellsTest {
    /**
     * The box spans 64 blocks around the origin and y 0 to 200, wide enough to catch every bomblet
     * and field spawned.
     */
    private val area = AABB(-32.0, 0.0, -32.0, 32.0, 200.0, 32.0)

    @Test
    fun mortarShellBlastsFullDamageInsideTheInnerRadius() {
        val world = TestHost.World()
        // The inner radius is 3 blocks. The inside monster stands 2 blocks from the impact at
        // (0.5, 64, 0.5), and the outside one stands 4 blocks away.
        TurretConfigs["mortar_sentry"].innerRadius!!.set(3.0)
        val inside = world.monster(2.5, 64.0, 0.5).apply { setMaxHealth(500f); health = 500f }
        val outside = world.monster(0.5, 64.0, 4.5).apply { setMaxHealth(500f); health = 500f }
        val shell = ModEntities.MORTAR_SHELL.get().create(world.level)!!.apply { setPos(0.5, 70.0, 0.5); shoot(0.0, -1.0, 0.0, 2f, 0f) }
        world.level.addFreshEntity(shell)
        world.run(10)
        assertTrue(shell.isRemoved)
        assertEquals(64.0, shell.impactPosition!!.y, 0.01)
        // The monster inside loses at least 64 health, and the one outside loses less.
        assertTrue(500f - inside.health >= 64f && 500f - outside.health < 64f)
    }

    @Test
    fun airburstShellBurstsOnceAtItsHeightIntoBomblets() {
        val world = TestHost.World()
        val shell = ModEntities.ORBITAL_AIRBURST_SHELL.get().create(world.level)!!
        // The shell is set to burst into five children at y 90 while heading down.
        shell.configure(AirburstSettings(children = 5), null, 90.0, Vec3(0.0, -1.0, 0.0))
        shell.setPos(0.5, 120.0, 0.5)
        shell.shoot(0.0, -1.0, 0.0, 4f, 0f)
        world.level.addFreshEntity(shell)
        // Falling from y 120 at 4 blocks per tick reaches y 90 well within nine ticks.
        world.run(9)
        assertTrue(shell.isRemoved)
        val bomblets = world.level.getEntitiesOfClass(OrbitalAirburstBombletEntity::class.java, area)
        assertEquals(5, bomblets.size)
        // Every bomblet starts at or below the burst height, within a small tolerance.
        assertTrue(bomblets.all { it.y <= 90.0 + 1e-6 })
    }

    @Test
    fun fieldShellCreatesAFieldOfItsKind() {
        val world = TestHost.World()
        val shell = ModEntities.ORBITAL_FIELD_SHELL.get().create(world.level)!!
        // The EMS kind is set before the shell fires, and the field it creates must carry that
        // kind.
        shell.configureField(OrbitalFieldSettings(kind = MortarFieldEntity.Kind.EMS))
        shell.setPos(0.5, 80.0, 0.5)
        shell.shoot(0.0, -1.0, 0.0, 3f, 0f)
        world.level.addFreshEntity(shell)
        world.run(10)
        val field = world.level.getEntitiesOfClass(MortarFieldEntity::class.java, area).single()
        assertEquals(MortarFieldEntity.Kind.EMS, field.kind)
        // The field appears where the shell lands, at the surface at y 64.
        assertEquals(64.0, field.y, 0.01)
    }
}
