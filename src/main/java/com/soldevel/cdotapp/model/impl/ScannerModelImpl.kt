/*
 * Provides one shared ScannerModelImpl. The private constructor blocks other instances, and
 * INSTANCE lazily returns the instance built in Holder.
 */
package com.soldevel.cdotapp.model.impl

import com.soldevel.cdotapp.model.interfaces.ScannerModel

class ScannerModelImpl private constructor() : ScannerModel {
    private object Holder {
        val INSTANCE = ScannerModelImpl()
    }

    companion object {
        val INSTANCE: ScannerModelImpl by lazy {
            Holder.INSTANCE
        }
    }
}
