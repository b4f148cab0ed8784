package com.pelraro.iquesalon.activity;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelraro.iquesalon.R;

/**
 * Base of every screen: drives the title bar (txtTitle, btnBack, btnNext, searchView) of the
 * screens whose layout has one; on the others each call does nothing.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Shows btnNext with the listener, or hides it for null.
     */
    public void showNextButton(View.OnClickListener listener) {
        // Every lookup can return null on a layout without a title bar, so each method checks
        // before touching the view.
        View btnNext = findViewById(R.id.btnNext);
        if (btnNext != null) {
            btnNext.setOnClickListener(listener);
            btnNext.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * In layouts that have btnNext it must be a Button here, or the cast throws
     * ClassCastException.
     */
    public void setButtonNextText(String text) {
        Button btnNext = (Button) findViewById(R.id.btnNext);
        if (btnNext != null)
            btnNext.setText(text);
    }

    public void showBackButton(boolean isShow) {
        View btnBack = findViewById(R.id.btnBack);
        if (btnBack != null)
            btnBack.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the search view with the listener, or hides it for null.
     */
    public void showSearchView(SearchView.OnQueryTextListener listener) {
        // The view must be the support SearchView imported above, not the framework one, or the
        // cast fails.
        SearchView searchView = (SearchView) findViewById(R.id.searchView);
        if (searchView != null) {
            searchView.setOnQueryTextListener(listener);
            searchView.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        }
    }

    public void showProgressDialog(boolean isShow) {
        View progLoading = findViewById(R.id.progLoading);
        if (progLoading != null)
            progLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The framework title is set first; txtTitle then gets the same text on layouts that have
        // it.
        super.setTitle(title);
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        if (txtTitle != null)
            txtTitle.setText(title);
    }
}
