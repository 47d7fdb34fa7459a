/*
 * No stand-in applies mixins, so the tests call a mixin's handler methods directly, on an
 * instance of a bare subclass of the mixin class or statically, with a plain Operation standing
 * for the wrapped call.
 */
package com.example.sbwhelldiver.mixin

import com.llamalad7.mixinextras.injector.wrapoperation.Operation

fun handler(type: Class<*>, name: String, owner: Any?, vararg args: Any?): Any? =
    type.declaredMethods.single { it.name == name }.apply { isAccessible = true }.invoke(owner, *args)

fun <R> operation(call: (Array<out Any?>) -> R) = Operation<R> { args -> call(args) }
