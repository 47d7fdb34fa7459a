/*
 * Pose values for the first-person shield and the FRV gun hands, and the seat lift of FRV window
 * passengers. get() gives the one shared set; the FRV gun hands read the bundled reload timeline.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.asset.FrvGunReload
import net.minecraft.world.phys.Vec3

object ShieldPoseSettings {
    class Settings(
        val frvGun: FrvGunHands,
        /** Shield position in front of the camera, in blocks. */
        val shieldOffset: Vec3 = Vec3(-0.42, -0.5, -0.62),
        /** How far a main-hand gun tilts down while held behind the shield. */
        val gunLowerDegrees: Float = 18f,
        /** Forward reach of a full shield bash. */
        val bashReach: Double = 0.35,
        /** How far the shield drops while the arm handles a reload. */
        val reloadDrop: Double = 0.45,
        /** Seat drop of a window passenger at full lean. */
        val passengerLift: Double = 0.12,
    )

    private val settings by lazy { Settings(FrvGunHands(FrvGunReload.frames)) }

    fun get(): Settings = settings

    /** Drop of a window passenger's seat for the given lean 0..1. */
    @JvmStatic
    fun frvPassengerLift(lean: Float): Double = get().passengerLift * lean.coerceIn(0f, 1f)
}
