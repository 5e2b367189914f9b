package com.belritra.datacapture.tools.internal.sdk

import java.util.IdentityHashMap
import kotlin.reflect.KClass

/** One JVM proxy per native instance (by identity), per native type and owner. */
class ProxyCache {

    private val proxies = HashMap<Pair<KClass<*>, Any?>, IdentityHashMap<Any, Any>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T : Any> getOrPut(nativeType: KClass<*>, owner: Any?, nativeInstance: Any, factory: () -> T): T =
        proxies.getOrPut(nativeType to owner) { IdentityHashMap() }.getOrPut(nativeInstance, factory) as T
}

val globalProxyCache = ProxyCache()
