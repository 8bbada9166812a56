package com.jalvinex.ai.framework.event

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * View models that live as long as the app: one instance per class, shared by every screen, so an
 * event posted on one screen reaches observers on the others.
 */
object AppScopeProvider : ViewModelStoreOwner {
    override val viewModelStore = ViewModelStore()

    private val provider by lazy { ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()) }

    fun <T : ViewModel> getViewModel(clazz: Class<T>): T = provider[clazz]
}
