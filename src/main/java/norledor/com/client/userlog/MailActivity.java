/*
 * Shows mail content for one category at a time, picked from a drawer whose categories come from
 * the prepopulated database, with a control that checks or unchecks every shown row. onCreate
 * builds the toolbar, fills the drawer adapter, wires the drawer toggle and, when the database
 * returns any category, shows the first one through inflateFragment. inflateFragment swaps a
 * MailFragment into containerView under the tag that onClick uses to reach it, and resets the
 * select-all state that onClick flips. loadPhoneBookDetailsFragment stacks a contact details
 * fragment on top and turns the drawer icon into a back arrow.
 */
package norledor.com.client.userlog;

import adapter.MailDrawerAdapter;

import android.content.res.TypedArray;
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
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norledor.com.client.ftc.R;

import dbhelper_p.PrePopulatedDbHelper;

import fragment_p.MailFragment;
import fragment_p.PhoneBookDetailsFragment;

import java.util.ArrayList;

import model_p.ModelCategory;

import dratanor.HashData;

public class MailActivity extends AppCompatActivity implements View.OnClickListener{
    RecyclerView recyclerView;
    Toolbar toolbar;
    public DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    TextView tvTitle;
    String[] navTitles;
    TypedArray navIcons;
    ArrayList<String> drawarItemData;
    ArrayList<ModelCategory> categoryArrayList ;
    MailDrawerAdapter recyclerViewAdapter;
    PrePopulatedDbHelper pdb;
    LinearLayout linBtnAllselect;
    /**
     * Select-all state: 0 means the next tap checks every row, and 1 means it unchecks them.
     * onClick flips it and inflateFragment puts it back to 0.
     */
    int allSelectButtonChecker = 0;
    ImageView imgAllSelect;
    MenuItem editMenu;
    /**
     * Set to this in onCreate, so it points at the most recently created instance;
     * showFirstCategoryData calls inflateFragment through it.
     */
    public static MailActivity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mail_activity);
        imgAllSelect = (ImageView) findViewById(R.id.imgAllSelect);
        imgAllSelect.setBackgroundResource(R.drawable.unchecked_wh);
        activity = this;
        setupToolbar();
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        pdb = new PrePopulatedDbHelper(getApplicationContext());

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerViewAdapter = new MailDrawerAdapter(pdb.getCategoryList(),getApplicationContext());
        recyclerView.setAdapter(recyclerViewAdapter);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerMainActivity);

        categoryArrayList = new ArrayList<ModelCategory>();
        pdb = new PrePopulatedDbHelper(getApplicationContext());
        // Only the first entry of this list is used here, to pick the category shown at start.
        categoryArrayList = pdb.getCategoryList();

        // Must run after setupToolbar and the drawerLayout lookup, since the toggle is built from
        // both fields.
        setupDrawerToggle();
        linBtnAllselect = (LinearLayout) findViewById(R.id.linBtnAllselect);
        linBtnAllselect.setOnClickListener(this);

        // With an empty list no fragment is placed at start, so containerView stays empty.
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

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,R.string.app_name, R.string.app_name);
        // syncState makes the toolbar's indicator match whether the drawer is open or closed; the
        // app name serves as both the open and the close description.
        drawerToggle.syncState();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the activity; every item, home included, then goes on to the
        // superclass, whose result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();

        }
        return super.onOptionsItemSelected(item);
    }

    /*Fragment creation and placemnet*/
    public void inflateFragment(String categoryId,String categoryValue){

        drawerLayout.closeDrawers();
        // A fresh fragment starts with nothing checked, so the next select-all tap checks, and the
        // icon shows unchecked.
        allSelectButtonChecker = 0;
        imgAllSelect.setBackgroundResource(R.drawable.unchecked_wh);
        Log.d("categoryysh8",":"+categoryId);
        tvTitle.setText(categoryValue);

        /*Fragment loading*/
        Fragment fragment = new MailFragment();
        Bundle args = new Bundle();
        args.putString(HashData.categoryId, categoryId);
        fragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace drops whatever fragment is in containerView, and without addToBackStack the back
        // button does not return to the previous category.
        fragmentTransaction.replace(R.id.containerView,fragment,"MailFragment");
        // commit schedules the transaction, so the new fragment can be found by tag only once the
        // fragment manager has run it.
        fragmentTransaction.commit();
    }

    /**
     * Places a contact details fragment, given a name and mail address, over the current content.
     * The entry goes on the back stack, so back restores the MailFragment, and the drawer
     * indicator is turned off with a back arrow shown in its place.
     */
    public void loadPhoneBookDetailsFragment(String name, String mail){
        Bundle args = new Bundle();
        args.putString(HashData.name, name);
        args.putString(HashData.mail, mail);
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

    @Override
    public void onClick(View v) {
        // Alternates between checking and unchecking all rows of the fragment tagged
        // "MailFragment" and keeps the icon in step. With no such fragment (no category) it does
        // nothing.
        if(v.getId() == R.id.linBtnAllselect && getSupportFragmentManager().findFragmentByTag("MailFragment") != null){
            // Example: the first tap, from state 0, checks all rows and sets 1; a second tap
            // unchecks them and sets 0.
            if(allSelectButtonChecker == 0){

                MailFragment mailFragment = (MailFragment) getSupportFragmentManager()
                        .findFragmentByTag("MailFragment");
                mailFragment.setAllChecked();
                allSelectButtonChecker = 1;
                imgAllSelect.setBackgroundResource(R.drawable.checked_wh);
            } else {
                MailFragment mailFragment = (MailFragment) getSupportFragmentManager()
                        .findFragmentByTag("MailFragment");
                mailFragment.setAllUnChecked();
                allSelectButtonChecker = 0;
                imgAllSelect.setBackgroundResource(R.drawable.unchecked_wh);
            }
        }
    }
    /**
     * Called from onCreate with the first category's id and name.
     */
    public void showFirstCategoryData(String id,String value){
        activity.inflateFragment(id, value);
    }
}
