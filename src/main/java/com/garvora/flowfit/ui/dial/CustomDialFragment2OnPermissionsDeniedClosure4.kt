/*
 * A no-argument callback whose empty invoke body does nothing when called.
 */
package com.garvora.flowfit.ui.dial

internal object CustomDialFragment2OnPermissionsDeniedClosure4 : () -> Unit {
    override fun invoke() {}
}
