/*
 * Unwraps a Result by its type: Success passes its data to a callback, and Error passes the
 * exception message, which may be null. Any other subtype calls neither callback.
 */
package com.garvora.flowfit.base

import com.garvora.flowfit.base.model.bean.Result

fun <T : Any> Result<T>.checkResult(success: (T) -> Unit, error: (String?) -> Unit) {
    if (this is Result.Success<T>) {
        success.invoke(this.data)
    } else if (this is Result.Error) {
        error.invoke(this.exception.message)
    }
}

fun <T : Any> Result<T>.checkSuccess(success: (T) -> Unit) {
    if (this is Result.Success<T>) {
        success.invoke(this.data)
    }
}
