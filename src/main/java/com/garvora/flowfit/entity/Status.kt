/*
 * Three-state result marker: success, error, or still loading.
 */
package com.garvora.flowfit.entity

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
