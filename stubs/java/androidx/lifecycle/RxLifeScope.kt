// Stand-in for RxLife-Coroutine's rxLifeScope (not served): coroutines on the main thread, cancelled when the
// owner is destroyed; a failure goes to onError.
package androidx.lifecycle

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

val LifecycleOwner.rxLifeScope: RxLifeScope get() = RxLifeScope(lifecycle)

class RxLifeScope(lifecycle: Lifecycle) : LifecycleEventObserver {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    init {
        lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this)
            scope.cancel()
        }
    }

    fun launch(block: suspend CoroutineScope.() -> Unit, onError: ((Throwable) -> Unit)? = null): Job = scope.launch {
        try {
            block()
        } catch (e: Throwable) {
            if (e !is CancellationException) onError?.invoke(e)
        }
    }
}
