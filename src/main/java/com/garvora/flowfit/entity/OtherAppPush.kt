/*
 * Mutable data class holding an Int flag defaulting to 0, a name, a package string and a required
 * Drawable icon.
 */
package com.garvora.flowfit.entity

import android.graphics.drawable.Drawable

data class OtherAppPush(
    var isOpen:Int =0,
    var name:String="",
    var packages:String="",
    var icon:Drawable,
)
