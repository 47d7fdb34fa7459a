/*
 * Asks the Iris shader API, through reflection, whether a shader pack is in use and whether its
 * shadow pass is being rendered. The API is resolved once; without it both answers are false.
 */
package com.example.sbwhelldiver.client

import java.lang.reflect.Method

object ShaderPackCompat {
    private class Api(val instance: Any, val inUse: Method, val shadowPass: Method)

    private val api: Api? by lazy {
        try {
            val type = Class.forName("net.irisshaders.iris.api.v0.IrisApi")
            Api(type.getMethod("getInstance").invoke(null), type.getMethod("isShaderPackInUse"), type.getMethod("isRenderingShadowPass"))
        } catch (e: ReflectiveOperationException) {
            null
        }
    }

    /** True while a shader pack is active. */
    fun active(): Boolean = api?.let { it.inUse.invoke(it.instance) as Boolean } ?: false

    /** True while the shader pack renders its shadow pass. */
    fun shadowPass(): Boolean = api?.let { it.shadowPass.invoke(it.instance) as Boolean } ?: false
}
