/*
 * Shows a full-screen dialog built from the fragment_salon_list_dialog layout on the AppTheme
 * style with a transparent window background. Save runs checkFieldsAreFill, which reports the
 * first empty field as a message. Cancel and the back key both dismiss the dialog.
 */
package com.pelraro.iquesalon.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.constents.Constants;
import com.pelraro.iquesalon.object.Group;
import com.pelraro.iquesalon.utils.CommonMethods;
import com.pelraro.iquesalon.utils.Constents;

public class AdsDialogFragment extends DialogFragment {

    public Group mItem;

    private View customView;
    private EditText etName, etComment;
    private Spinner spChoose, spCarModel;
    private Button btnSave, btnCancel;
    private RatingBar rbRate;

    private GroupListFragment groupListFragment;
    private Activity mActivity;
    private Context context;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // context and mActivity are set first because the view creation here and the message in
        // checkFieldsAreFill need them.
        context = getContext();
        customView = CommonMethods.createView(context, R.layout.fragment_salon_list_dialog, null);
        mActivity = getActivity();

        Dialog dialog = new Dialog(context, R.style.AppTheme);

        if (dialog.getWindow() != null) {
            // The DialogContainer style sets the enter and exit animations; the transparent
            // background lets the custom view's own shape show.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogContainer;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
        }

        // Save only validates; the dialog stays open whatever checkFieldsAreFill returns.
        customView.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkFieldsAreFill();
            }
        });

        customView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        btnSave = (Button) customView.findViewById(R.id.btnSave);
        btnCancel = (Button) customView.findViewById(R.id.btnCancel);
        // etName and spChoose are assigned here, before the dialog is shown, which
        // checkFieldsAreFill depends on.
        etName = (EditText) customView.findViewById(R.id.etName);
        spChoose = (Spinner) customView.findViewById(R.id.spChoose);

        dialog.setCancelable(true);

        // The view asks for focus so that the key listener below receives the back key.
        customView.requestFocus();
        customView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss();
                        return true;
                    }
                }
                return false;
            }
        });

        dialog.setContentView(customView);

        CommonMethods.setupUI(customView, context);

        return dialog;
    }


    /**
     * Returns false and shows a message for the first failing check. Name text is compared
     * exactly, so whitespace counts as filled; spinner position 0 counts as no choice.
     */
    public boolean checkFieldsAreFill() {
        String strError = "";
        if (etName.getText().toString().equals("")) {
            strError = Constents.Messages.COMPANY_NAME;
        } else if (spChoose.getSelectedItemPosition() == 0) {
            strError = Constants.Messages.APPOINTMENT_TIME;
        }
        if (!strError.equals("")) {
            CommonMethods.showMessage(mActivity, strError);
            return false;
        }
        return true;
    }
}
