// Stand-in for iOSDialog (com.gdacciaro.iOSDialog), written for this project;
// it has only the members the app calls.
package com.gdacciaro.iOSDialog;

public interface iOSDialogClickListener {
    void onClick(iOSDialog dialog);
}
