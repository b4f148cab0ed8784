/*
 * Shows the details of one SalonExpert and reports the choice back through an
 * ExpertSelectListener. newInstance stores the expert as JSON in the arguments and keeps the
 * listener in a field. initViews binds the views and the Choose Now button. loadData parses the
 * expert back and fills the views, so it must run after initViews. Choose Now sends the parsed
 * expert's id with true to the listener, and does nothing when the listener is null.
 */
package com.pelraro.iquesalon.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.activity.BaseActivity;
import com.pelraro.iquesalon.listener.ExpertSelectListener;
import com.pelraro.iquesalon.object.SalonExpert;
import com.pelraro.iquesalon.views.image.SmartImageView;
import com.google.gson.Gson;

public class ExpertDetailFragment extends BaseFragment {

    private SmartImageView imgSalonExpert;
    private TextView txtExprtName;
    private TextView txtExpertAbout;
    private TextView txtServices;
    private TextView txtExpertPhone;
    private TextView txtAvailableMonToFri;
    private TextView txtAvailableSat;

    private Button btnChooseNow;

    /**
     * Set only by loadData; the Choose Now handler reads it.
     */
    private SalonExpert selectedExpert;
    private ExpertSelectListener expertSelectListener;

    @Override
    protected void initViews() {
        ((BaseActivity) mActivity).showNextButton(null);
        btnChooseNow = (Button) getView().findViewById(R.id.btnChooseNow);
        imgSalonExpert = (SmartImageView) getView().findViewById(R.id.imgSalonExpert);
        txtExprtName = (TextView) getView().findViewById(R.id.txtExprtName);
        txtExpertAbout = (TextView) getView().findViewById(R.id.txtExpertAbout);
        txtServices = (TextView) getView().findViewById(R.id.txtServices);
        txtExpertPhone = (TextView) getView().findViewById(R.id.txtExpertPhone);
        txtAvailableMonToFri = (TextView) getView().findViewById(R.id.txtAvailableMonToFri);
        txtAvailableSat = (TextView) getView().findViewById(R.id.txtAvailableSat);
        btnChooseNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null after the fragment is recreated or when null is passed in, and then the tap
                // has no effect.
                if (expertSelectListener != null) {
                    // Passes the id of the expert parsed in loadData, not the object given to
                    // newInstance.
                    expertSelectListener.onExpertSelected(selectedExpert.getId(), true);
                }
            }
        });
    }

    @Override
    protected void populateData() {

    }

    @Override
    protected void loadData() {
        // The expert comes from the arguments that newInstance sets, which the system restores
        // when it recreates the fragment.
        selectedExpert = new Gson().fromJson(getArguments().getString("EXPERT"), SalonExpert.class);
        // Uses the views bound in initViews, which therefore must already have run.
        imgSalonExpert.setImageUrl(selectedExpert.getImage());
        txtExprtName.setText(selectedExpert.getTitle());
        txtExpertAbout.setText(selectedExpert.getAbout());
        txtServices.setText(selectedExpert.getServices());
        txtExpertPhone.setText(selectedExpert.getPhoneNumber());
        txtAvailableMonToFri.setText(selectedExpert.getAvailableMonToFriday());
        txtAvailableSat.setText(selectedExpert.getAvailableSaturday());
    }

    @Override
    protected void refresh() {

    }


    public ExpertDetailFragment() {
        // Required empty public constructor
    }

    /**
     * The expert goes in the arguments and survives the fragment being recreated; the listener is
     * a plain field and is then null.
     */
    public static ExpertDetailFragment newInstance(SalonExpert selectedExpert, ExpertSelectListener expertSelectListener) {
        ExpertDetailFragment fragment = new ExpertDetailFragment();
        Bundle args = new Bundle();
        // Stores the expert as a Gson JSON string, which loadData parses into a new SalonExpert
        // object.
        args.putString("EXPERT", new Gson().toJson(selectedExpert));
        fragment.setArguments(args);
        fragment.expertSelectListener = expertSelectListener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_expert_detail, container, false);
    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public String getTitle() {
        // A fixed title, with no getName counterpart as in the sibling fragments.
        return "EXPERT DETAILS";
    }
}
