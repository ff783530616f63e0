// Stand-in for luyao's util-ktx toast extensions (luyao.util.ktx.ext, not served).
package luyao.util.ktx.ext

import android.content.Context
import android.widget.Toast

fun Any.toast(context: Context, content: String) = Toast.makeText(context, content, Toast.LENGTH_SHORT).show()

fun Context.toast(content: String) = toast(this, content)
