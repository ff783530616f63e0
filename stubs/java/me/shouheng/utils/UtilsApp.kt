// Stand-in for me.shouheng.utils (not served): UtilsApp keeps the Application for the other utils.
package me.shouheng.utils

import android.app.Application

object UtilsApp {
    lateinit var app: Application
        private set

    fun init(application: Application) {
        app = application
    }
}
