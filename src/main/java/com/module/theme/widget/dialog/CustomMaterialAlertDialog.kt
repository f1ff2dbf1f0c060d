/*
 * Creates a Material alert dialog builder from DialogArgs; construction throws unless args.context
 * is an AIBenchmarkStart and args.view is a View, which is kept in contentView.
 */
package com.module.theme.widget.dialog

import android.view.View
import com.example.aibenchmark.ui.activity.AIBenchmarkStart
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import unnamed.DialogArgs

class CustomMaterialAlertDialog(args: DialogArgs, themeId: Int) :
    MaterialAlertDialogBuilder(args.context as AIBenchmarkStart ,themeId) {
    val contentView:View = args.view as View

}
