/*
 * Shows a phone book for one category at a time, chosen from a drawer filled from the prepopulated
 * database, with a search view that filters the shown list as the user types. onCreate sets up the
 * toolbar, drawer, search callbacks and, if any category exists, the first category's
 * PhoneBookFragment. Opening a contact's details hides search and its menu item and puts a details
 * fragment on the back stack; back, through onBackPressed or the toolbar arrow, pops it, turns the
 * drawer indicator back on and shows search again. searchData keeps the last query for
 * filterAfterBackpressed, and categoryName keeps the title setCategoryAsTitle restores.
 */
package norledor.com.client.userlog;

import adapter.PhoneBookDrawerAdapter;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import norledor.com.client.ftc.R;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import dbhelper_p.PrePopulatedDbHelper;

import fragment_p.PhoneBookDetailsFragment;
import fragment_p.PhoneBookFragment;

import java.util.ArrayList;

import model_p.ModelCategory;

import dratanor.HashData;

public class PhoneBookActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    Toolbar toolbar;
    public DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    TextView tvTitle;
    String[] navTitles;
    TypedArray navIcons;
    ArrayList<String> drawarItemData;
    ArrayList<ModelCategory> categoryArrayList ;
    PhoneBookDrawerAdapter recyclerViewAdapter;
    MenuItem editMenu;
    PrePopulatedDbHelper pdb;
    MaterialSearchView searchView;
    /**
     * The search action item, set in onCreateOptionsMenu; loadPhoneBookDetailsFragment and
     * onBackPressed use it, so they rely on the menu having been created.
     */
    MenuItem item;
    public static PhoneBookActivity activity;
    /**
     * Latest search text, stored by onQueryTextChange and reset to "" when the search view closes.
     */
    String searchData = "";
    /**
     * Title of the category last passed to inflateFragment.
     */
    String categoryName ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_book_activity);
        activity = this;
        setupToolbar();
        pdb = new PrePopulatedDbHelper(getApplicationContext());

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerViewAdapter = new PhoneBookDrawerAdapter(pdb.getCategoryList(),getApplicationContext());
        recyclerView.setAdapter(recyclerViewAdapter);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerMainActivity);

        categoryArrayList = new ArrayList<ModelCategory>();
        pdb = new PrePopulatedDbHelper(getApplicationContext());
        categoryArrayList = pdb.getCategoryList();

        setupDrawerToggle();

        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        searchView.setBackgroundColor(Color.RED);
        searchView.setBackgroundResource(R.drawable.custom_cursor);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        // Runs when the toolbar shows the back arrow instead of the drawer indicator. With one
        // back stack entry, popping it returns to the list, so the drawer indicator is turned on
        // before onBackPressed pops.
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("85nujsl:","clicked");
                FragmentManager manager = getSupportFragmentManager();
                if(manager.getBackStackEntryCount() == 1) {
                    drawerToggle.setDrawerIndicatorEnabled(true);
                }
                onBackPressed();
            }
        });
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke. The fragment is found by the tag set in
                // inflateFragment, and is missing when there is no category.
                PhoneBookFragment pb = (PhoneBookFragment) getSupportFragmentManager()
                        .findFragmentByTag("PhoneBookFragment");
                if(pb != null){
                    pb.searchEmployeeFromAdapter(newText);
                }
                searchData = newText;
                return false;
            }
        });

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {

            }

            @Override
            public void onSearchViewClosed() {
                // The toolbar was hidden when search was opened from the menu item, so it is shown
                // again; the query is reset so a later filterAfterBackpressed passes an empty
                // string.
                toolbar.setVisibility(View.VISIBLE);
                Log.d("sdfd43d","closing");
                searchData = "";
            }
        });

        // An empty category list places no fragment at start, so typed search text is stored but
        // has no list to filter.
        if(categoryArrayList.size() > 0){
            showFirstCategoryData(categoryArrayList.get(0).getCategoryId(),categoryArrayList.get(0).getCategoryName());
        }
    }

    void setupToolbar(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    void setupDrawerToggle(){
        // Built from toolbar and drawerLayout, so setupToolbar and the drawerLayout lookup must
        // come first; syncState matches the indicator to the drawer's state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,R.string.app_name, R.string.app_name);
        drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning true keeps the options menu, with its search item, displayed.
        return true;
    }
    /*Fragment creation and placemnet*/
    public void inflateFragment(String categoryId,String categoryValue){

        drawerLayout.closeDrawers();
        Log.d("dfdsf4sdfds22",":"+categoryId);

        tvTitle.setText(categoryValue);
        // Saved so setCategoryAsTitle can put this title back after the details view.
        categoryName = categoryValue;

        /*Fragment loading*/
        Fragment fragment = new PhoneBookFragment();
        Bundle args = new Bundle();
        args.putString(HashData.categoryId, categoryId);
        fragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The tag "PhoneBookFragment" is what the search callbacks, removePhoneBookFragment and
        // filterAfterBackpressed look up.
        fragmentTransaction.replace(R.id.containerView,fragment,"PhoneBookFragment");
        fragmentTransaction.commit();
    }


    /**
     * Opens one contact's details on top of the list: each field goes into the arguments under its
     * HashData key, the keyboard, search view and search item are hidden, and the toolbar is shown
     * in case search had hidden it. The details fragment goes on the back stack and the drawer
     * indicator is replaced by a back arrow until back turns it on again.
     */
    public void loadPhoneBookDetailsFragment(String name, String officeLocation,String email,String designation,String personalPhone,String officePhone,String homePhone,String userId,String imageLink){

        Bundle args = new Bundle();
        args.putString(HashData.userId, userId);
        args.putString(HashData.name, name);
        args.putString(HashData.officeLocation, officeLocation);
        args.putString(HashData.mail, email);
        args.putString(HashData.designation, designation);
        args.putString(HashData.phonePersonal, personalPhone);
        args.putString(HashData.phoneOffice, officePhone);
        args.putString(HashData.phoneHome, homePhone);
        args.putString(HashData.imageLink, imageLink);
        hideKeyboard(searchView);
        searchView.setVisibility(View.GONE);
        item.setVisible(false);
        toolbar.setVisibility(View.VISIBLE);
        Fragment fragment = new PhoneBookDetailsFragment();
        fragment.setArguments(args);
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.setHomeAsUpIndicator(android.support.design.R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        if (fragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.addToBackStack(null);
            ft.replace(R.id.containerView, fragment, "PhoneBookDetailsFragment").commit();
        }
    }
    public void setDetailsAsTitle(){
        tvTitle.setText("Details");
    }

    public void setCategoryAsTitle(){
        tvTitle.setText(categoryName);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_search, menu);
        item = menu.findItem(R.id.action_search);
        // Hands the action item to the search view.
        searchView.setMenuItem(item);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The search view opens in place of the toolbar, which stays hidden until
                // onSearchViewClosed or loadPhoneBookDetailsFragment shows it again.
                searchView.showSearch();
                toolbar.setVisibility(View.GONE);
                searchView.setVisibility(View.VISIBLE);
                return true;
            }
        });
        return true;
    }

    @Override
    public void onBackPressed() {
        FragmentManager manager = getSupportFragmentManager();
        Log.d("dsfdspppk", "in test:"+manager.getBackStackEntryCount());
        // The count is read before super pops anything. Example: on the details view the count is
        // 1, so the indicator comes back, super pops the entry, and the search view and item
        // reappear. At count 0 an open search is only closed; otherwise super handles back, which
        // with an empty back stack finishes the activity.
        if(manager.getBackStackEntryCount() == 1) {
            drawerToggle.setDrawerIndicatorEnabled(true);
        }

        if(manager.getBackStackEntryCount() > 0){
            super.onBackPressed();
            searchView.setVisibility(View.VISIBLE);
            item.setVisible(true);
            Log.d("dsfdspppk", "in 1:" + manager.getBackStackEntryCount());
        } else {
            Log.d("dsfdspppk", "in 2:" + manager.getBackStackEntryCount());
            if (searchView.isSearchOpen()) {
                Log.d("dsfdspppk", "in 3:" + manager.getBackStackEntryCount());
                // Close the search on the back button press.
                searchView.closeSearch();
                drawerToggle.setDrawerIndicatorEnabled(true);
            } else {
                Log.d("dsfdspppk", "in 4:" + manager.getBackStackEntryCount());
                drawerToggle.setDrawerIndicatorEnabled(true);
                super.onBackPressed();
            }
        }
    }

    /**
     * Hides the soft keyboard for the window that holds view; the flag 0 adds no extra hide
     * conditions.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager =(InputMethodManager)view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Removes the fragment tagged "PhoneBookFragment" and pops the top back stack entry.
     * popBackStack is asynchronous, so the count check above sees the stack before the pop; a
     * count of 1 means the pop empties it, hence the indicator is turned back on.
     */
    public void removePhoneBookFragment() {
        Log.d("dsfdspppk", ":called");
        FragmentManager manager ;
        manager = getSupportFragmentManager();
        if(manager.getBackStackEntryCount() == 1) {
            drawerToggle.setDrawerIndicatorEnabled(true);
        }
        PhoneBookFragment pb = (PhoneBookFragment) getSupportFragmentManager()
                .findFragmentByTag("PhoneBookFragment");
        FragmentTransaction trans = manager.beginTransaction();
        trans.remove(pb);
        trans.commit();
        manager.popBackStack();
    }

    /**
     * Reapplies the saved query to the list fragment found by tag, such as after returning from
     * details; it expects that fragment to be present.
     */
    public void filterAfterBackpressed() {
        PhoneBookFragment pb = (PhoneBookFragment) getSupportFragmentManager()
                .findFragmentByTag("PhoneBookFragment");
        pb.searchEmployeeFromAdapter(searchData);
    }
    /**
     * Goes through the static instance, which onCreate sets to this before calling here.
     */
    public void showFirstCategoryData(String id,String value){
        PhoneBookActivity.activity.inflateFragment(id, value);
    }
}
