/*
 * Defines one callback that passes an integer action and an optional Bundle.
 */
package com.soldevel.cdotapp.callback

import android.os.Bundle

interface FragmentListener {
    fun passValue(action: Int, bundle: Bundle?)
}
