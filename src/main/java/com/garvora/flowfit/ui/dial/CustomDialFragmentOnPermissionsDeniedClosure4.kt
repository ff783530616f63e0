/*
 * A singleton no-argument callback; invoking it has no effect.
 */
package com.garvora.flowfit.ui.dial

internal object CustomDialFragmentOnPermissionsDeniedClosure4 : Function0<Unit> {
    override fun invoke() {
    }
}
