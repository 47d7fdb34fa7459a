/*
 * Loads the mod's meshes from assets/sbw_helldiver/mesh/<name>.json on first use and draws them
 * onto the pose. A mesh is a tree of named bones, each with a pivot, optional quads (x, y, z, u, v
 * per corner, in blocks) and an optional maxDistance; animations give each bone rotation (degrees)
 * and position keys as [time, x, y, z]. Bones are posed in this order: animation, caller motion,
 * extra translation, then drawn with their children. Hidden bones skip their whole subtree.
 */
package com.example.sbwhelldiver.client

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.blaze3d.vertex.VertexConsumer
import com.mojang.math.Axis
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.LightTexture
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.texture.OverlayTexture
import net.minecraft.resources.ResourceLocation
import net.minecraft.util.Mth
import net.minecraft.world.phys.Vec3
import org.joml.Matrix4f
import org.joml.Quaternionf
import org.joml.Vector3f

object MachineMesh {
    /** Per-node pose from the caller: a vertical translation, then an optional rotation. */
    class NodeMotion(val translation: Float = 0f, val rotation: Quaternionf? = null)

    private class Bone(val name: String, val parent: String?, val pivot: Vector3f, val quads: List<FloatArray>, val maxDistance: Double) {
        val children = ArrayList<Bone>()
    }

    /** Linear keys [time, x, y, z]; times before the first key hold it, after the last hold that. */
    private class Channel(val keys: List<FloatArray>) {
        fun sample(time: Float): Vector3f {
            val next = keys.indexOfFirst { it[0] > time }
            val key = when (next) {
                -1 -> return keys.last().let { Vector3f(it[1], it[2], it[3]) }
                0 -> return keys[0].let { Vector3f(it[1], it[2], it[3]) }
                else -> next
            }
            val a = keys[key - 1]
            val b = keys[key]
            val t = (time - a[0]) / (b[0] - a[0])
            return Vector3f(Mth.lerp(t, a[1], b[1]), Mth.lerp(t, a[2], b[2]), Mth.lerp(t, a[3], b[3]))
        }
    }

    private class Track(val rotation: Channel?, val position: Channel?)

    private class Mesh(val bones: Map<String, Bone>, val animations: Map<String, Map<String, Track>>) {
        val roots = bones.values.filter { it.parent == null }
    }

    private val meshes = HashMap<String, Mesh>()

    private fun mesh(name: String) = meshes.getOrPut(name) {
        val json = checkNotNull(javaClass.getResourceAsStream("/assets/sbw_helldiver/mesh/$name.json")) { "missing mesh $name" }
            .bufferedReader().use { JsonParser.parseReader(it).asJsonObject }
        val bones = LinkedHashMap<String, Bone>()
        for (element in json.getAsJsonArray("bones")) {
            val bone = element.asJsonObject
            val pivot = bone.getAsJsonArray("pivot")?.floats() ?: FloatArray(3)
            bones[bone["name"].asString] = Bone(
                bone["name"].asString,
                bone["parent"]?.asString,
                Vector3f(pivot[0], pivot[1], pivot[2]),
                bone.getAsJsonArray("quads")?.map { it.asJsonArray.floats() } ?: emptyList(),
                bone["maxDistance"]?.asDouble ?: 0.0,
            )
        }
        bones.values.forEach { bone -> bone.parent?.let { bones.getValue(it).children += bone } }
        val animations = (json.getAsJsonObject("animations") ?: JsonObject()).entrySet().associate { (animation, tracks) ->
            animation to tracks.asJsonObject.entrySet().associate { (bone, track) ->
                fun channel(key: String) = track.asJsonObject.getAsJsonArray(key)
                    ?.map { it.asJsonArray.floats() }?.takeIf { it.isNotEmpty() }?.let(::Channel)
                bone to Track(channel("rotation"), channel("position"))
            }
        }
        Mesh(bones, animations)
    }

    private fun JsonArray.floats() = FloatArray(size()) { this[it].asFloat }

    fun texture(name: String) = ResourceLocation.fromNamespaceAndPath("sbw_helldiver", "textures/mesh/${name}_0.png")

    private class Pass(
        val pose: PoseStack,
        val consumer: VertexConsumer,
        val glow: () -> VertexConsumer,
        val light: Int,
        val animations: List<Pair<Map<String, Track>, Float>>,
        val motions: Map<String, NodeMotion> = emptyMap(),
        val distanceSqr: Double = 0.0,
        val glowing: Set<String> = emptySet(),
        val extra: Map<String, Float> = emptyMap(),
        val translateChildren: Set<String> = emptySet(),
        val hidden: Set<String> = emptySet(),
        val ringAngle: Float? = null,
        val nodes: MutableMap<String, Matrix4f>? = null,
    )

    /**
     * Draws mesh [name] with [animation] sampled at time [rotate] (no animation when blank or
     * absent). distanceSqr drops bones whose maxDistance it exceeds; emissive draws full bright.
     */
    fun draw(
        name: String,
        animation: String,
        rotate: Float,
        pose: PoseStack,
        buffers: MultiBufferSource,
        light: Int,
        distanceSqr: Double = 0.0,
        emissive: Boolean = false,
        extraBoneTranslations: Map<String, Float> = emptyMap(),
        translateChildren: Set<String> = emptySet(),
        hiddenParts: Set<String> = emptySet(),
        animatedRing: Boolean = false,
    ) {
        val mesh = mesh(name)
        val type = if (emissive) RenderType.entityTranslucentEmissive(texture(name)) else RenderType.entityCutoutNoCull(texture(name))
        // The ring turns 4 degrees per game tick.
        val ring = if (animatedRing) (Minecraft.getInstance().level?.gameTime ?: 0L) % 90L * 4f else null
        val pass = Pass(pose, buffers.getBuffer(type), { buffers.getBuffer(type) }, if (emissive) LightTexture.FULL_BRIGHT else light,
            listOfNotNull(mesh.animations[animation]?.let { it to rotate }), distanceSqr = distanceSqr,
            extra = extraBoneTranslations, translateChildren = translateChildren, hidden = hiddenParts, ringAngle = ring)
        mesh.roots.forEach { drawBone(it, pass) }
    }

    /**
     * Draws the FRV: node motions from the renderer, the "reload" and "feed" animations while their
     * times are non-negative, the magazine when shown, the flat variant of each listed tire, the
     * lights bone full bright when on, and the ammo count on the ammo_counter node. drawHands then
     * gets the posed matrix of every drawn node.
     */
    fun drawFrv(
        pose: PoseStack,
        buffers: MultiBufferSource,
        light: Int,
        motions: Map<String, NodeMotion>,
        reloadTime: Float,
        feed: Float,
        ammo: Int,
        showMagazine: Boolean,
        flatTires: Set<String>,
        lightsOn: Boolean,
        drawHands: (Map<String, Matrix4f>) -> Unit,
    ) {
        val mesh = mesh("frv")
        val texture = texture("frv")
        val hidden = HashSet<String>()
        if (!showMagazine) hidden += "magazine"
        // Each wheel's rotation node holds an intact "_tire" and a "_flat" child; one is hidden.
        for (wheel in motions.keys.filter { it.endsWith("_rotation") }) hidden += if (wheel in flatTires) "${wheel}_tire" else "${wheel}_flat"
        val animations = listOfNotNull(
            mesh.animations["reload"]?.takeIf { reloadTime >= 0f }?.let { it to reloadTime },
            mesh.animations["feed"]?.takeIf { feed >= 0f }?.let { it to feed },
        )
        val nodes = LinkedHashMap<String, Matrix4f>()
        val pass = Pass(pose, buffers.getBuffer(RenderType.entityCutoutNoCull(texture)),
            { buffers.getBuffer(RenderType.entityTranslucentEmissive(texture)) }, light, animations, motions,
            glowing = if (lightsOn) setOf("lights") else emptySet(), hidden = hidden, nodes = nodes)
        mesh.roots.forEach { drawBone(it, pass) }
        nodes["ammo_counter"]?.let {
            pose.pushPose()
            pose.last().pose().set(it)
            pose.scale(0.005f, -0.005f, 0.005f)
            displayText(ammo.toString(), 0f, 0f, 1f, -1, pose, buffers)
            pose.popPose()
        }
        drawHands(nodes)
    }

    /**
     * Socket position and vent vector of every Pelican exhaust in model space. Each "exhaust_*"
     * bone is a socket whose "_tip" child marks the vent; both turn [tilt] degrees about X around
     * the socket's parent (engine) pivot.
     */
    fun pelicanExhausts(tilt: Float): List<Pair<Vec3, Vec3>> {
        val mesh = mesh("pelican")
        val turn = Quaternionf().rotationX(tilt * Mth.DEG_TO_RAD)
        return mesh.bones.values.filter { it.name.startsWith("exhaust_") && !it.name.endsWith("_tip") }.map { socket ->
            val engine = socket.parent?.let { mesh.bones.getValue(it).pivot } ?: Vector3f()
            val tip = mesh.bones.getValue("${socket.name}_tip").pivot
            val at = Vector3f(socket.pivot).sub(engine).rotate(turn).add(engine)
            val vent = Vector3f(tip).sub(socket.pivot).rotate(turn)
            Vec3(at.x.toDouble(), at.y.toDouble(), at.z.toDouble()) to Vec3(vent.x.toDouble(), vent.y.toDouble(), vent.z.toDouble())
        }
    }

    private fun drawBone(bone: Bone, pass: Pass) {
        if (bone.name in pass.hidden) return
        if (bone.maxDistance > 0.0 && pass.distanceSqr > bone.maxDistance * bone.maxDistance) return
        val pose = pass.pose
        val pivot = bone.pivot
        pose.pushPose()
        pose.translate(pivot.x, pivot.y, pivot.z)
        for ((animation, time) in pass.animations) {
            val track = animation[bone.name] ?: continue
            track.position?.sample(time)?.let { pose.translate(it.x, it.y, it.z) }
            track.rotation?.sample(time)?.let {
                pose.mulPose(Quaternionf().rotationZYX(it.z * Mth.DEG_TO_RAD, it.y * Mth.DEG_TO_RAD, it.x * Mth.DEG_TO_RAD))
            }
        }
        pass.motions[bone.name]?.let { motion ->
            pose.translate(0f, motion.translation, 0f)
            motion.rotation?.let(pose::mulPose)
        }
        if (bone.name == "ring") pass.ringAngle?.let { pose.mulPose(Axis.YP.rotationDegrees(it)) }
        // An extra translation moves the bone's own quads, and its children too when listed.
        val extra = pass.extra[bone.name]
        val moveChildren = extra != null && bone.name in pass.translateChildren
        if (moveChildren) pose.translate(0f, extra!!, 0f)
        pose.translate(-pivot.x, -pivot.y, -pivot.z)
        pass.nodes?.put(bone.name, Matrix4f(pose.last().pose()))
        if (extra != null && !moveChildren) {
            pose.pushPose()
            pose.translate(0f, extra, 0f)
            drawQuads(bone, pass)
            pose.popPose()
        } else {
            drawQuads(bone, pass)
        }
        bone.children.forEach { drawBone(it, pass) }
        pose.popPose()
    }

    private fun drawQuads(bone: Bone, pass: Pass) {
        if (bone.quads.isEmpty()) return
        val glowing = bone.name in pass.glowing
        val consumer = if (glowing) pass.glow() else pass.consumer
        val light = if (glowing) LightTexture.FULL_BRIGHT else pass.light
        val frame = pass.pose.last()
        for (quad in bone.quads) {
            // The face normal comes from two edges of the quad.
            val normal = Vector3f(quad[5] - quad[0], quad[6] - quad[1], quad[7] - quad[2])
                .cross(quad[15] - quad[0], quad[16] - quad[1], quad[17] - quad[2])
            if (normal.lengthSquared() > 0f) normal.normalize()
            for (corner in 0 until 4) {
                val i = corner * 5
                consumer.addVertex(frame, quad[i], quad[i + 1], quad[i + 2])
                    .setColor(255, 255, 255, 255).setUv(quad[i + 3], quad[i + 4])
                    .setOverlay(OverlayTexture.NO_OVERLAY).setLight(light)
                    .setNormal(frame, normal.x, normal.y, normal.z)
            }
        }
    }
}
