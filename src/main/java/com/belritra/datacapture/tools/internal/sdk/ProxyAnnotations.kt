package com.belritra.datacapture.tools.internal.sdk

import kotlin.reflect.KClass

/** Marks a function that a generated proxy forwards. */
@Target(AnnotationTarget.FUNCTION)
annotation class ProxyFunction

/** Marks an interface that the native [value] type calls back through a reversed adapter owned by [owner]. */
@Target(AnnotationTarget.CLASS)
annotation class ProxyReversedAdapter(val value: KClass<*>, val owner: KClass<*>)
