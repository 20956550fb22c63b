/*
 * Shows message content for one category at a time, chosen from a drawer filled with the category
 * list from the prepopulated database, and offers one control that checks or unchecks every shown
 * row. onCreate sets up the toolbar, drawer adapter and drawer toggle, then opens the first
 * category if the list is not empty. inflateFragment places a MessageFragment under a tag and
 * clears the select-all state; onClick reads and flips that state and reaches the fragment by the
 * same tag. loadPhoneBookDetailsFragment pushes a contact details fragment onto the back stack.
 */
package norledor.com.client.userlog;

import adapter.MessageDrawerAdapter;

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

import fragment_p.MessageFragment;
import fragment_p.PhoneBookDetailsFragment;

import java.util.ArrayList;

import model_p.ModelCategory;

import dratanor.HashData;

public class MessageActivity extends AppCompatActivity implements View.OnClickListener{
    RecyclerView recyclerView;
    Toolbar toolbar;
    public DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    TextView tvTitle;
    String[] navTitles;
    TypedArray navIcons;
    ArrayList<String> drawarItemData;
    ArrayList<ModelCategory> categoryArrayList ;
    MessageDrawerAdapter recyclerViewAdapter;
    PrePopulatedDbHelper pdb;
    LinearLayout linBtnAllselect;
    /**
     * 0 means the next select-all tap checks all rows, and 1 means it unchecks them. Any newly
     * shown MessageFragment returns it to 0.
     */
    int allSelectButtonChecker = 0;
    ImageView imgAllSelect;
    MenuItem editMenu;
    /**
     * Holds the instance whose onCreate ran last; showFirstCategoryData routes its call through
     * it.
     */
    public static MessageActivity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity);
        imgAllSelect = (ImageView) findViewById(R.id.imgAllSelect);
        // Start icon for the unchecked state; the unchecked states that onClick and
        // inflateFragment set later use unchecked_wh instead.
        imgAllSelect.setBackgroundResource(R.drawable.unchecked_icon);
        activity = this;
        setupToolbar();
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        pdb = new PrePopulatedDbHelper(getApplicationContext());

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerViewAdapter = new MessageDrawerAdapter(pdb.getCategoryList(),getApplicationContext());
        recyclerView.setAdapter(recyclerViewAdapter);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerMainActivity);

        categoryArrayList = new ArrayList<ModelCategory>();
        pdb = new PrePopulatedDbHelper(getApplicationContext());
        // The first entry of this list, if any, decides which category is opened at start.
        categoryArrayList = pdb.getCategoryList();

        // Depends on toolbar and drawerLayout, so it has to follow setupToolbar and the
        // drawerLayout lookup.
        setupDrawerToggle();
        linBtnAllselect = (LinearLayout) findViewById(R.id.linBtnAllselect);
        linBtnAllselect.setOnClickListener(this);

        // An empty list places no fragment at start, leaving containerView empty.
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
        // The toggle draws the drawer indicator on the toolbar and opens and closes the drawer
        // from it; syncState brings the indicator in line with the drawer's current state.
        drawerToggle.syncState();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // home finishes the activity, and the item is still handed to the superclass afterwards,
        // whose result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();

        }
        return super.onOptionsItemSelected(item);
    }

    /*Fragment creation and placemnet*/
    public void inflateFragment(String categoryId,String categoryValue){

        drawerLayout.closeDrawers();
        // A new fragment has nothing checked, so the select-all state restarts at 0, and a
        // checked icon turns unchecked (the start icon set in onCreate stays).
        if(allSelectButtonChecker == 1){
            imgAllSelect.setBackgroundResource(R.drawable.unchecked_wh);
        }
        allSelectButtonChecker = 0;
        Log.d("categoryysh8",":"+categoryId);
        tvTitle.setText(categoryValue);

        /*Fragment loading*/
        Fragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString(HashData.categoryId, categoryId);
        fragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The tag "MessageFragment" is the one onClick looks up; without addToBackStack, back does
        // not step through earlier categories.
        fragmentTransaction.replace(R.id.containerView,fragment,"MessageFragment");
        // commit only schedules the change, so findFragmentByTag sees the new fragment once the
        // transaction has run.
        fragmentTransaction.commit();
    }

    /**
     * Shows a contact details fragment, given a name and mail address, above the current content.
     * Adding to the back stack lets back return to the MessageFragment, and the drawer indicator
     * gives way to a back arrow.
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
        // Toggles between checking and unchecking every row of the fragment tagged
        // "MessageFragment" and updates the icon to match. With no such fragment (no category)
        // it does nothing.
        if(v.getId() == R.id.linBtnAllselect && getSupportFragmentManager().findFragmentByTag("MessageFragment") != null){
            // Traced: from state 0 a tap calls setAllChecked, sets 1 and shows checked_wh; the
            // next tap calls setAllUnChecked, sets 0 and shows unchecked_wh.
            if(allSelectButtonChecker == 0){

                MessageFragment messageFragment = (MessageFragment) getSupportFragmentManager()
                        .findFragmentByTag("MessageFragment");
                messageFragment.setAllChecked();
                allSelectButtonChecker = 1;
                imgAllSelect.setBackgroundResource(R.drawable.checked_wh);
            } else {
                MessageFragment messageFragment = (MessageFragment) getSupportFragmentManager()
                        .findFragmentByTag("MessageFragment");
                messageFragment.setAllUnChecked();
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
