// Test stand-in for the Iris shader API that client/ShaderPackCompat.kt asks through reflection.
package net.irisshaders.iris.api.v0

class IrisApi {
    fun isShaderPackInUse() = inUse
    fun isRenderingShadowPass() = false

    companion object {
        @JvmField var inUse = false
        private val INSTANCE = IrisApi()
        @JvmStatic fun getInstance() = INSTANCE
    }
}
