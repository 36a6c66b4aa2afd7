package pager

import kotlin.reflect.KClass

/** Marks an item adapter with the type of item it binds. */
@Target(AnnotationTarget.CLASS)
annotation class ItemBinding(val value: KClass<*>)
