// Stand-in for Anko's support fragment helpers (org.jetbrains.anko.support.v4, not served): Fragment.toast.
package org.jetbrains.anko.support.v4

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

fun Fragment.toast(@StringRes message: Int) = Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
