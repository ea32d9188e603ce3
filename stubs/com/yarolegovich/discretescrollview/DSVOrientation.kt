// Stand-in for discrete-scrollview's DSVOrientation (com.yarolegovich:discrete-scrollview is not served).
package com.yarolegovich.discretescrollview

import androidx.recyclerview.widget.RecyclerView

enum class DSVOrientation(internal val recyclerOrientation: Int) {
    HORIZONTAL(RecyclerView.HORIZONTAL)
}
