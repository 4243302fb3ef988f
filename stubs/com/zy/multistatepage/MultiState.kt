// Stand-in for MultiStatePage's page state base (com.zy.multistatepage.MultiState, JitPack only).
package com.zy.multistatepage

import android.content.Context
import android.view.LayoutInflater
import android.view.View

abstract class MultiState {
    abstract fun onCreateView(context: Context, inflater: LayoutInflater, container: MultiStateContainer): View

    abstract fun onViewCreated(view: View)
}
