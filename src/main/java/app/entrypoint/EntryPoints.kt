/*
 * Resolves Hilt entry-point interfaces from an Activity, Context, View or Fragment by delegating
 * to dagger.hilt.EntryPoints.get. Java callers use the @JvmStatic overloads. The reified resolve
 * helpers pass T::class.java to the matching overload, so Kotlin callers only name the type.
 */
package app.entrypoint

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import dagger.hilt.android.internal.Contexts as ApplicationContexts
import dagger.hilt.EntryPoints as ComponentEntryPoints

/**
 * 提供透明的、通用的入口点解析器
 *
 */
object EntryPoints {

    @JvmStatic
    fun <T> entryPointOf(activity: Activity, entryPoint: Class<T>): T {
        return ComponentEntryPoints.get(activity, entryPoint)
    }

    @JvmStatic
    fun <T> entryPointOf(context: Context, entryPoint: Class<T>): T {
        // The context is mapped to its application context and then to the Application, so the
        // lookup goes through the Application rather than the activity or other component that the
        // given context may belong to.
        return ComponentEntryPoints.get(ApplicationContexts.getApplication(context.applicationContext), entryPoint)
    }

    @JvmStatic
    fun <T> entryPointOf(view: View, entryPoint: Class<T>): T =
        ComponentEntryPoints.get(view, entryPoint)

    @JvmStatic
    fun <T> entryPointOf(fragment: Fragment, entryPoint: Class<T>): T {
        return ComponentEntryPoints.get(fragment, entryPoint)
    }

    /**
     * 通过 Activity 解析入口点
     */
    inline fun <reified T> resolveActivity(activity: Activity): T = entryPointOf(activity, T::class.java)

    /**
     * 通过 Context 对应的 Application 解析入口点
     */
    inline fun <reified T> resolveContext(context: Context): T = entryPointOf(context, T::class.java)

    /**
     * 通过 Fragment 解析入口点
     */
    inline fun <reified T> resolveFragment(fragment: Fragment): T = entryPointOf(fragment, T::class.java)

    /**
     * 通过 View 解析入口点
     */
    inline fun <reified T> resolveView(view: View): T = entryPointOf(view, T::class.java)

}
