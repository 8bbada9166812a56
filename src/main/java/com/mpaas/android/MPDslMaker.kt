/*
 * Marks DSL builders so nested blocks cannot implicitly call an outer receiver's members.
 */
package com.mpaas.android

@DslMarker
annotation class MPDslMaker
