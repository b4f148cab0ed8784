/*
 * Collects up to five group members as Group rows in a RecyclerView and joins each of them to a
 * queue, one request at a time. The items list is shared by the adapter, the plus button and the
 * join logic. Join validates every row, then sends the first filled row. Each success triggers
 * joinGroup for the next index, which registers a fresh DefaultShopResponseListener on
 * SalonListHandler before each groupJoin call, so responses are handled strictly in order. The
 * first failure stops the chain with the server's message. Full success shows a dialog whose OK
 * button pops the back stack.
 */
package com.pelraro.iquesalon.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.adapters.GroupRecyclerViewAdapter;
import com.pelraro.iquesalon.constents.Cache;
import com.pelraro.iquesalon.handler.SalonListHandler;
import com.pelraro.iquesalon.listener.DefaultShopResponseListener;
import com.pelraro.iquesalon.object.DefaultShopResponse;
import com.pelraro.iquesalon.object.Group;
import com.pelraro.iquesalon.utils.CommonMethods;
import com.pelraro.iquesalon.utils.Utils;

import java.util.ArrayList;

public class GroupListFragment extends BaseFragment {

    /**
     * Static field holding the instance most recently created by newInstance.
     */
    public static GroupListFragment fragment;
    private GroupRecyclerViewAdapter adapter;
    private Button btnJoin;
    /**
     * Shared with the adapter, which edits the rows in place; initViews seeds it with one empty
     * Group.
     */
    private ArrayList<Group> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private RelativeLayout rlTitle;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initViews() {
        TextView txtTitle = (TextView) mView.findViewById(R.id.txtTitle);
        txtTitle.setText("GROUP JOIN");
        mView.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.getSupportFragmentManager().popBackStack();
            }
        });

        // Returns false, so touches on the title bar are not consumed and pass on.
        mView.findViewById(R.id.rlTitle).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });

        mView.findViewById(R.id.btnPlus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the last row before the size check; this works because initViews always
                // adds one row first.
                Group group = items.get(items.size() - 1);
                // Adds a row only while there are fewer than 5. For example, with 4 rows and the
                // last one filled, a fifth is added; at 5 rows the limit message is shown.
                if (items.size() < 5) {
                    // The newest row must have both a name and a barber name before another can be
                    // added.
                    if (!group.getName().equalsIgnoreCase("") && !group.getBarberName().equalsIgnoreCase("")) {
                        items.add(new Group());
                        recyclerView.getAdapter().notifyDataSetChanged();
                    } else {
                        Utils.showMessage(mActivity, "Please Fill empty fields before moving forward");
                    }
                } else {
                    Utils.showMessage(mActivity, "You can add maximum 5 people in group");
                }
            }
        });
        btnJoin = (Button) mView.findViewById(R.id.btnJoinQueue);
        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkGroups returns "" only when every row has both fields; any other result
                // shows the generic message.
                String msg = checkGroups(items);
                if (msg.equals("")) {
                    Utils.showProgressDialog(mActivity);
                    // Validation has passed, so every row is filled and the filtered list matches
                    // items in order; index 0 is the first member.
                    final ArrayList<Group> groups = selectiveGroups(items);
                    final Group group = groups.get(0);
                    // Registered before groupJoin is sent, so the first response reaches this
                    // handler.
                    SalonListHandler.setDefaultShopResponseListener(new DefaultShopResponseListener() {

                        @Override
                        public void onResponse(DefaultShopResponse response) {
                            // A string "0" error counts as success and starts the chain at index
                            // 1.
                            if (response.getErrorB().equals("0")) {
                                joinGroup(1);
                            } else {
                                Utils.hideProgressDialog();
                                Utils.showMessage(mActivity, response.getMsg());
                            }
                        }
                    });
                    // The first member's call puts the current user's id in the second-to-last
                    // argument and "0" in the last; joinGroup swaps them.
                    SalonListHandler.groupJoin(mActivity, group.getBarberId(), group.getShopId(), group.getServiceId(), group.getName(), Cache.currentUser.getId(), "0");
                } else {
                    Utils.showMessage(mActivity, "Please Fill empty fields before moving forward");
                }
            }
        });
        recyclerView = (RecyclerView) mView.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity.getApplicationContext()));
        // One starting empty row keeps the list non-empty for the plus button and gives the
        // adapter a row to edit.
        items.add(new Group());
        // The adapter also receives the join button.
        recyclerView.setAdapter(new GroupRecyclerViewAdapter(mActivity, items, btnJoin));
        CommonMethods.setupUI(mView, mActivity);
    }

    @Override
    protected void populateData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void refresh() {

    }

    public GroupListFragment() {
        // Required empty public constructor
    }

    public static GroupListFragment newInstance() {
        fragment = new GroupListFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_group_list, container, false);
    }

    /**
     * Keeps, in their original order, only the rows whose name and barber name are both non-empty.
     */
    private ArrayList<Group> selectiveGroups(ArrayList<Group> items) {
        ArrayList<Group> groups = new ArrayList<>();
        for (Group group : items) {
            if (!group.getName().equalsIgnoreCase("") && !group.getBarberName().equalsIgnoreCase("")) {
                groups.add(group);
            }
        }
        return groups;
    }

    /**
     * The first incomplete row decides the message, and name is checked before barber name. For
     * example, [filled, name empty] gives "Name field is empty.".
     */
    private String checkGroups(ArrayList<Group> items) {
        for (Group group : items) {
            if (group.getName().equals("")) {
                return "Name field is empty.";
            } else if (group.getBarberName().equals("")) {
                return "Barber name field is empty.";
            }
        }
        return "";
    }

    /**
     * Sends the member at index count and, on success, calls itself with count + 1. With 3 rows,
     * row 0 is sent from the button; each success runs joinGroup(1), then joinGroup(2), and after
     * the third success 3 is not below 3, so the success dialog appears. With one row,
     * joinGroup(1) goes straight to the else branch.
     */
    private void joinGroup(final int count) {
        // Recomputed from items on each step, so the index refers to the filtered list as it is at
        // that moment.
        final ArrayList<Group> groups = selectiveGroups(items);
        if (groups.size() != 0 && count < groups.size()) {
            Group group = groups.get(count);
            SalonListHandler.setDefaultShopResponseListener(new DefaultShopResponseListener() {

                @Override
                public void onResponse(DefaultShopResponse response) {
                    int num = 0;
                    // Integer.valueOf throws if the error field is not numeric. A nonzero error
                    // leaves num at 0: the server's message is shown and no later guest is sent.
                    if (Integer.valueOf(response.getErrorB()) == 0) {
                        num = 1;
                        Utils.hideProgressDialog();
                    }
                    if (num == 0) {
                        Utils.hideProgressDialog();
                        Utils.showMessage(mActivity, response.getMsg());
                    } else if (count + num < groups.size()) {
                        joinGroup(count + num);
                    } else {
                        Utils.hideProgressDialog();
                        showMessage(mActivity, "All guest users have successfully joined que");
                    }
                }
            });
            // The argument order here differs from the first call: "0" comes before the current
            // user's id.
            SalonListHandler.groupJoin(mActivity, group.getBarberId(), group.getShopId(), group.getServiceId(), group.getName(), "0", Cache.currentUser.getId());
        } else {
            // Reached when there is nothing left to send, for example a one-member group after the
            // first join.
            Utils.hideProgressDialog();
            showMessage(mActivity, "All guest users have successfully joined que");
        }
    }

    /**
     * Shows a non-cancelable dialog, used here for the final success message. An empty message is
     * replaced with a fallback text, and OK pops the back stack.
     */
    public void showMessage(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,
                R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        if (message.equals("")) {
            message = "No error message has received from server.";
        }
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onClick(DialogInterface dialog, int which) {
                mActivity.getSupportFragmentManager().popBackStack();
            }
        });
        builder.create().show();
    }

    /**
     * An empty name, which getTitle returns as the title.
     */
    public static String getName() {
        return "";
    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public String getTitle() {
        return getName();
    }

}
