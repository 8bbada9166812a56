package com.jalvinex.ai.utils

import android.content.res.Resources
import java.util.ServiceLoader
import java.util.concurrent.ConcurrentHashMap

/**
 * One loader per class name, reused; concurrent first calls may each create one, and the last
 * stored is kept. A loader is not thread-safe, so loaders are read by one thread at a time.
 */
private val serviceLoaderCache = ConcurrentHashMap<String, ServiceLoader<*>>()

/**
 * Returns only the first provider found; throws Resources.NotFoundException when there is none.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Class<out T>.loadService(): T =
    ((serviceLoaderCache[name] ?: ServiceLoader.load(this).also { serviceLoaderCache[name] = it })
        ?: throw Resources.NotFoundException("serviceloader of ${this} is not found")).let { loader ->
        synchronized(serviceLoaderCache) { loader.iterator().let { iterator ->
            if (iterator.hasNext()) iterator.next() else null
        } } ?: throw Resources.NotFoundException("implementation of ${this} is not found")
    } as T


@Suppress("UNCHECKED_CAST")
fun <T> Class<out T>.loadServices(): List<T> =
    ((serviceLoaderCache[name] ?: ServiceLoader.load(this).also { serviceLoaderCache[name] = it })
        ?: throw Resources.NotFoundException("serviceloader of ${this} is not found")).let { loader ->
        mutableListOf<T>().apply {
            synchronized(serviceLoaderCache) { loader.forEach {
                add(it as T)
            } }
        }
    }

/**
 * The loaders above, called as ServiceLoaderUtils.loadService(X::class.java).
 */
object ServiceLoaderUtils {
    fun <T> loadService(clazz: Class<out T>): T = clazz.loadService()

    fun <T> loadServices(clazz: Class<out T>): List<T> = clazz.loadServices()
}
