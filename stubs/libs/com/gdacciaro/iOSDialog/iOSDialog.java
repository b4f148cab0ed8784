// Stand-in for iOSDialog (com.gdacciaro.iOSDialog), written for this project;
// it has only the members the app calls.
package com.gdacciaro.iOSDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;

/** Wraps a plain android.app.AlertDialog: title, message (the subtitle) and one positive button. */
public class iOSDialog {

    private final AlertDialog dialog;

    iOSDialog(Context context, String title, String subtitle, final boolean boldPositiveLabel,
              boolean cancelable, String positiveLabel, final iOSDialogClickListener positiveListener) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(subtitle)
                .setCancelable(cancelable)
                .setPositiveButton(positiveLabel, (d, which) -> positiveListener.onClick(iOSDialog.this))
                .create();
        if (boldPositiveLabel) {
            dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Typeface.DEFAULT_BOLD));
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
