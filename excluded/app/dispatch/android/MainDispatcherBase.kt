package app.dispatch.android

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Base class for main dispatchers that also support delays.
 */
@OptIn(InternalCoroutinesApi::class)
internal abstract class MainDispatcherBase : MainCoroutineDispatcher(), Delay
