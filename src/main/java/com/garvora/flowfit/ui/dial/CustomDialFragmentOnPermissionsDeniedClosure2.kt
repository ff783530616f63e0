/*
 * A no-argument callback whose invoke does nothing and returns Unit.
 */
package com.garvora.flowfit.ui.dial

internal object CustomDialFragmentOnPermissionsDeniedClosure2 : Function0<Unit> {
    override fun invoke() {
    }
}
