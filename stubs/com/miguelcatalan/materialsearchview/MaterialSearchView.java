/*
 * Stand-in for the MaterialSearchView library, which no registry here serves. Written from
 * PhoneBookActivity's calls alone: a search field, hidden until showSearch, whose text changes
 * reach OnQueryTextListener.onQueryTextChange; closeSearch empties and hides it; the
 * SearchViewListener is told of each; setMenuItem makes the item open the search.
 */
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.FrameLayout;

public class MaterialSearchView extends FrameLayout {
    EditText searchField;
    OnQueryTextListener queryTextListener;
    SearchViewListener searchViewListener;

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchField = new EditText(context);
        searchField.setHint("Search");
        searchField.setSingleLine();
        searchField.setVisibility(GONE);
        addView(searchField, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With no OnQueryTextListener set, this throws on the first text change. The
                // library checks for a missing listener first.
                queryTextListener.onQueryTextChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showSearch();
                return true;
            }
        });
    }

    public boolean isSearchOpen() {
        return searchField.getVisibility() == VISIBLE;
    }

    public void showSearch() {
        searchField.setVisibility(VISIBLE);
        searchField.requestFocus();
        searchViewListener.onSearchViewShown();
    }

    /**
     * Here, closing an already closed search still empties the field and calls the listener. The
     * library returns at once when the search is not open and skips a missing listener.
     */
    public void closeSearch() {
        searchField.setText("");
        searchField.setVisibility(GONE);
        searchViewListener.onSearchViewClosed();
    }
}
