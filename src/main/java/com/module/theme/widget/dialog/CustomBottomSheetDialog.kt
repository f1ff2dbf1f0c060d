/*
 * Shows args.view as a bottom sheet that ignores touches outside it and animates when dismissed;
 * the view is attached in onCreate, so contentView exists before the dialog is shown.
 */
package com.module.theme.widget.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import unnamed.DialogArgs

class CustomBottomSheetDialog(args: DialogArgs, themeId: Int) :
BottomSheetDialog(args.context as Context,themeId){
    val contentView: View = args.view as View

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentView)
        setCanceledOnTouchOutside(false)
        dismissWithAnimation = true
    }

}
