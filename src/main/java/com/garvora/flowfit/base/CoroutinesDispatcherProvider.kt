/*
 * Groups the main, computation and IO dispatchers; constructor arguments can replace any of the
 * Dispatchers defaults.
 */
package com.garvora.flowfit.base

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

data class CoroutinesDispatcherProvider constructor(
    val main: CoroutineDispatcher = Dispatchers.Main,
    val computation: CoroutineDispatcher = Dispatchers.Default,
    val io: CoroutineDispatcher = Dispatchers.IO
)
