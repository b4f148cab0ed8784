// Stand-in for iOSDialog (com.gdacciaro.iOSDialog), written for this project;
// it has only the members the app calls.
package com.gdacciaro.iOSDialog;

import android.content.Context;

/**
 * Chained setters store dialog settings and return this; build() passes them unchanged to a new
 * iOSDialog, unset fields staying null or false.
 */
public class iOSDialogBuilder {

    private final Context context;
    private String title;
    private String subtitle;
    private boolean boldPositiveLabel;
    private boolean cancelable;
    private String positiveLabel;
    private iOSDialogClickListener positiveListener;

    public iOSDialogBuilder(Context context) {
        this.context = context;
    }

    public iOSDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public iOSDialogBuilder setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public iOSDialogBuilder setBoldPositiveLabel(boolean bold) {
        this.boldPositiveLabel = bold;
        return this;
    }

    public iOSDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public iOSDialogBuilder setPositiveListener(String label, iOSDialogClickListener listener) {
        this.positiveLabel = label;
        this.positiveListener = listener;
        return this;
    }

    public iOSDialog build() {
        return new iOSDialog(context, title, subtitle, boldPositiveLabel, cancelable, positiveLabel, positiveListener);
    }
}
