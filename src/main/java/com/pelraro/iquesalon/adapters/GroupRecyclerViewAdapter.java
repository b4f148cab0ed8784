/*
 * Lists the people in a group booking, one row per Group, and lets the user give each row a name
 * and a barber. Row 0 is the signed-in user: its name comes from Cache.currentUser, it cannot be
 * renamed, and it has no minus button. Edits are written straight into the Group objects of the
 * list given to the constructor, so the caller's list holds the chosen names, barber name, barber
 * id and shop id. Barber choices come from the first shop in Cache.shopListResponse. The
 * SearchView listener methods do nothing and return false.
 */
package com.pelraro.iquesalon.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelraro.iquesalon.R;
import com.pelraro.iquesalon.constents.Cache;
import com.pelraro.iquesalon.object.Barber;
import com.pelraro.iquesalon.object.Group;
import com.pelraro.iquesalon.views.image.SmartImageView;

import java.util.ArrayList;

public class GroupRecyclerViewAdapter extends RecyclerView.Adapter<GroupRecyclerViewAdapter.ViewHolder> implements SearchView.OnQueryTextListener {

    /**
     * The caller's list, held by reference. Minus removes rows from it directly.
     */
    private final ArrayList<Group> items;
    private final Context context;

    private Barber barber;
    private FragmentManager fragmentManager;
    private Activity mActivity;
    private Button btn;

    public GroupRecyclerViewAdapter(Context context, ArrayList<Group> items, Button btn) {

        this.context = context;
        this.items = items;
        this.btn = btn;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_group, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mItem = items.get(position);
        holder.btnChooseBarber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a loaded shop list that has at least one shop, tapping the button does
                // nothing.
                if (Cache.shopListResponse != null && Cache.shopListResponse.getShops().size() > 0) {
                    // barbers of the first shop are offered for selection
                    final CharSequence[] items = new CharSequence[Cache.shopListResponse.getShops().get(0).getBarbers().size()];
                    int i = 0;
                    for (Barber b : Cache.shopListResponse.getShops().get(0).getBarbers()) {
                        items[i] = b.getName();
                        i++;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Choose Barber");

                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {

                            // item is the tapped index in the names array, so it picks the barber
                            // at the same position. The first shop's id is stored with the barber.
                            Barber b = Cache.shopListResponse.getShops().get(0).getBarbers().get(item);
                            holder.btnChooseBarber.setText(b.getName());
                            holder.mItem.setBarberName(b.getName());
                            holder.mItem.setBarberId(b.getBarberId());
                            holder.mItem.setShopId(Cache.shopListResponse.getShops().get(0).getShopId());

                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }

            }
        });
        // Minus removes the tapped row. Its name and barber are cleared first.
        holder.btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mItem.setName("");
                holder.mItem.setBarberName("");
                // position is the value captured at bind time. notifyDataSetChanged rebinds every
                // row, so the rows left behind get listeners with their new positions.
                items.remove(position);
                notifyDataSetChanged();

            }
        });
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row 0's name is fixed to the current user, so tapping its name is ignored.
                if (position != 0) {
                    final Dialog nameDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar);
                    // A black with alpha 100 out of 255 gives a see-through dim behind the
                    // full-screen dialog.
                    nameDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(100, 0, 0, 0)));
                    nameDialog.setContentView(R.layout.fragment_salon_list_dialog);
                    nameDialog.setCancelable(true);
                    Button btnSave = (Button) nameDialog.findViewById(R.id.btnSave);
                    final EditText etName = (EditText) nameDialog.findViewById(R.id.etName);
                    Button btnCancel = (Button) nameDialog.findViewById(R.id.btnCancel);
                    btnSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Empty text is accepted and saved as an empty name.
                            String name = etName.getText().toString();
                            holder.tvName.setText(name);
                            holder.mItem.setName(name);
                            nameDialog.dismiss();
                        }
                    });
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            nameDialog.dismiss();
                        }
                    });
                    nameDialog.show();

                }
            }
        });
        // An empty barber name means no barber has been chosen yet, so the default label is shown.
        if (holder.mItem.getBarberName().equals("")) {
            holder.btnChooseBarber.setText("Choose Barber");
        } else {
            holder.btnChooseBarber.setText(holder.mItem.getBarberName());
        }
        // Each time row 0 is bound, its Group name is overwritten with the current user's name.
        if (position == 0) {
            holder.mItem.setName(Cache.currentUser.getName());
            holder.tvName.setText(Cache.currentUser.getName());
            holder.tvName.setVisibility(View.VISIBLE);
        } else {
            holder.tvName.setText(holder.mItem.getName());
        }
        // Visibility is reset on every bind because holders are recycled. Without this, a row that
        // reuses row 0's holder would keep its minus button hidden.
        holder.btnMinus.setVisibility(View.VISIBLE);
        if (position == 0) {
            holder.btnMinus.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public boolean onQueryTextChange(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        return false;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public Activity mActivity;
        public final View mView;
        public final EditText etName;
        public final TextView tvName;
        public final Button btnChooseBarber;
        public final Button btnMinus;
        public final Button btnSave;
        public final Button btnCancel;
        public final SmartImageView ivLogo;
        public Group mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            etName = (EditText) view.findViewById(R.id.etName);
            tvName = (TextView) view.findViewById(R.id.tvName);
            btnChooseBarber = (Button) view.findViewById(R.id.btnChooseBarber);
            btnMinus = (Button) view.findViewById(R.id.btnMinus);
            btnSave = (Button) view.findViewById(R.id.btnSave);
            btnCancel = (Button) view.findViewById(R.id.btnCancel);
            ivLogo = (SmartImageView) view.findViewById(R.id.ivLogo);

        }

        /**
         * Reads the window token from activity.getCurrentFocus(), so some view in the activity
         * must have focus.
         */
        public void hideSoftKeyboard(Activity activity) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
