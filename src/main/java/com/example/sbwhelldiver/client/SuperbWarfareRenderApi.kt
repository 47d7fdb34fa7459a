/*
 * Reaches Superb Warfare client classes whose shape varies between builds through reflection. Each
 * method or constructor is resolved lazily on first use and then reused. A fallback is chosen when
 * the newer form is absent.
 */
package com.example.sbwhelldiver.client

import com.atsuishio.superbwarfare.client.renderer.projectile.BasicProjectileRenderer
import com.example.sbwhelldiver.entity.SentryRocketEntity
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.resources.ResourceLocation
import java.lang.reflect.Constructor
import java.lang.reflect.Method

/** Version-tolerant access to Superb Warfare's physical-client visual paths. */
object SuperbWarfareRenderApi {
    private val thermalBrightener: Method? by lazy {
        try {
            Class.forName("com.atsuishio.superbwarfare.client.renderer.SmartTextureBrightener")
                .getMethod(
                    "getSmartBrightenedTexture",
                    ResourceLocation::class.java,
                    Float::class.javaPrimitiveType,
                )
        } catch (e: ClassNotFoundException) {
            // A missing class leaves the brightener null, so thermalTexture returns its input
            // texture unchanged.
            null
        }
    }

    private val rocketRendererConstructor: Constructor<BasicProjectileRenderer<*>> by lazy {
        val type = BasicProjectileRenderer::class.java
        val context = EntityRendererProvider.Context::class.java
        try {
            // The two-argument constructor is tried first. If neither form exists, the second
            // lookup's NoSuchMethodException propagates out of the lazy initializer.
            type.getConstructor(context, Float::class.javaPrimitiveType)
        } catch (e: NoSuchMethodException) {
            type.getConstructor(context)
        }
    }

    /** Resolves Superb Warfare's thermal texture when the feature is present in this build. */
    fun thermalTexture(texture: ResourceLocation): ResourceLocation =
        thermalBrightener?.invoke(null, texture, 3.0f) as? ResourceLocation ?: texture

    /** Creates Superb Warfare's rocket renderer with whichever constructor this build provides. */
    @Suppress("UNCHECKED_CAST")
    fun sentryRocketRenderer(
        context: EntityRendererProvider.Context,
    ): BasicProjectileRenderer<SentryRocketEntity> {
        val constructor = rocketRendererConstructor
        // The arguments follow the constructor that was found, and only the two-parameter form
        // receives 1.0f.
        val renderer = if (constructor.parameterCount == 2) {
            constructor.newInstance(context, 1.0f)
        } else {
            constructor.newInstance(context)
        }
        // Generic types are erased at runtime, so this cast only asserts the renderer's type
        // parameter and checks nothing.
        return renderer as BasicProjectileRenderer<SentryRocketEntity>
    }
}
