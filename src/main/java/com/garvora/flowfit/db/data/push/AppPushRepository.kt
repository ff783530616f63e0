/*
 * Links stored app push settings to installed apps. The insert, getAll and update calls each fetch
 * the database singleton with the application context and forward to the appPush DAO.
 * getPackageList takes rows such as those from getAll and scans the package manager on the IO
 * dispatcher. It returns each app found in that uid scan as an OtherAppPush with its label,
 * package name, icon and the stored isOpen flag, or 0 when no row matches.
 */
package com.garvora.flowfit.db.data.push

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.garvora.flowfit.db.FlowFitDatabase
import com.garvora.flowfit.entity.OtherAppPush
import com.garvora.flowfitsdk.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppPushRepository() {

    /**
     * Because packages is the primary key and the DAO uses REPLACE, inserting an existing package
     * overwrites its row; the returned Long is the row id.
     */
    suspend fun insert(appPush: AppPush): Long {
        return FlowFitDatabase.getInstance(BaseApplication.CONTEXT).appPushDao().insert(appPush)
    }

    suspend fun getAll(): List<AppPush>? {
        return FlowFitDatabase.getInstance(BaseApplication.CONTEXT).appPushDao().getAll()
    }

    suspend fun update(packages: String, isOpen: Int): Int {
        return FlowFitDatabase.getInstance(BaseApplication.CONTEXT).appPushDao()
            .update(packages, isOpen)
    }

    suspend fun getPackageList(ctx: Context, appPush: List<AppPush>): ArrayList<OtherAppPush> {
        return withContext(Dispatchers.IO) {
            val list: java.util.ArrayList<OtherAppPush> = java.util.ArrayList()
            val packageManager: PackageManager = ctx.packageManager
            // Probes every uid from 1000 to 19999 inclusive. One uid can map to several packages
            // that share it, so the inner loop visits each name.
            for (uid in 1000 .. 19999) {
                val packageName: Array<String>? = packageManager.getPackagesForUid(uid)
                if (packageName == null || packageName.isEmpty()) {
                    continue
                }
                for (pkgName in packageName!!) {
                    try {
                        val packageInfo: PackageInfo? = packageManager.getPackageInfo(pkgName, 0)
                        if (packageInfo != null) {
                            val applicationInfo =
                                packageManager.getApplicationInfo(
                                    packageInfo.packageName,
                                    PackageManager.GET_META_DATA
                                )
                            val name: CharSequence =
                                packageManager.getApplicationLabel(applicationInfo)

                            // Stored rows are matched by label text, not by package name, so two
                            // apps with the same label both take the isOpen of the first matching
                            // row.
                            val push = appPush.find {
                                it.name == name.toString()
                            }
                            if (push != null) {
                                var isChecked = push.isOpen
                                list.add(
                                    OtherAppPush(
                                        isChecked,
                                        packageInfo.applicationInfo.loadLabel(packageManager).toString(),
                                        packageInfo.applicationInfo.packageName,
                                        packageInfo.applicationInfo.loadIcon(packageManager)
                                    )
                                )
                            } else {
                                list.add(
                                    OtherAppPush(
                                        0,
                                        packageInfo.applicationInfo.loadLabel(packageManager).toString(),
                                        packageInfo.applicationInfo.packageName,
                                        packageInfo.applicationInfo.loadIcon(packageManager)
                                    )
                                )
                            }
                        } else {
                            // This break only skips the remaining names for the current uid; the
                            // uid loop continues.
                            break
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        // A package that cannot be found is logged here and left out of the
                        // result, and the loop moves to the next name.
                        e.printStackTrace()
                    }

                }
            }
            list
        }
    }
}
