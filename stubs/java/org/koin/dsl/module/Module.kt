// Stand-in for Koin 0.x (not served here): a module is a set of factories, one per type, that
// build an instance when asked for it.
package org.koin.dsl.module

class Module {
    val factories = HashMap<Class<*>, Module.() -> Any>()

    inline fun <reified T : Any> factory(noinline make: Module.() -> T) {
        factories[T::class.java] = make
    }

    inline fun <reified T : Any> get(): T = get(T::class.java)

    fun <T> get(type: Class<T>): T {
        val make = factories[type] ?: throw IllegalStateException("No definition for ${type.name}")
        @Suppress("UNCHECKED_CAST")
        return make() as T
    }
}

fun module(body: Module.() -> Unit): Module = Module().apply(body)
