/*
 * A no-argument callback whose invoke body is empty, doing nothing.
 */
package com.garvora.flowfit.ui.dial

internal object CustomDialFragment2OnPermissionsDeniedClosure2 : () -> Unit {
    override fun invoke() {}
}
