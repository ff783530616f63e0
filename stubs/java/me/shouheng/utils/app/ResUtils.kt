// Stand-in for me.shouheng.utils.app.ResUtils (not served): resources of the app given to UtilsApp.init.
package me.shouheng.utils.app

import android.content.res.AssetManager
import androidx.annotation.StringRes
import me.shouheng.utils.UtilsApp

object ResUtils {
    fun getString(@StringRes id: Int): String = UtilsApp.app.getString(id)

    fun getAssets(): AssetManager = UtilsApp.app.assets
}
