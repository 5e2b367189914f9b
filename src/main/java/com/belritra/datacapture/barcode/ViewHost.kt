package com.belritra.datacapture.barcode

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/** Holds the layout that views are added to, and runs work on the UI thread. */
class ViewHost {

    private var layout: FrameLayout? = null
    private val handler = Handler(Looper.getMainLooper())

    fun attach(layout: FrameLayout) {
        this.layout = layout
    }

    fun attachedLayout(): ViewGroup? = layout

    fun post(action: () -> Unit) {
        handler.post(action)
    }

    /** Runs [action] unless the view it creates is already there ([field] not null). */
    fun addAction(action: () -> Unit, field: View?) {
        if (field == null) action()
    }

    fun addView(factory: (Context) -> View) {
        layout?.let { it.addView(factory(it.context)) }
    }
}
