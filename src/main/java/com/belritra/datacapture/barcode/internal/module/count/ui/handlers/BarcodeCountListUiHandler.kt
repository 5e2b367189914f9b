/*
 * Declares how the count UI hides, attaches, expands and sizes its list view.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.handlers

import android.view.ViewGroup

internal interface BarcodeCountListUiHandler {

    fun hideList()
    fun attachListView(view: ViewGroup)
    fun setListExpanded(expanded: Boolean)
    fun setListSize(width: Int, height: Int)
}
