/*
 * Loads one category's staff once and keeps the full list and a filtered copy, which the
 * SimpleAdapter shows. Search text from PhoneBookActivity rebuilds the copy in place and notifies
 * the adapter. Taps index the filtered copy, so positions match the rows shown, and pass every
 * field on to the activity's details.
 */
package fragment_p;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import dbhelper_p.PrePopulatedDbHelper;

import dratanor.HashData;

import norledor.com.client.userlog.PhoneBookActivity;

/**
 * The staff of one category (argument HashData.categoryId), name and designation, filtered by the
 * search text. A tapped person opens the details on PhoneBookActivity.
 */
public class PhoneBookFragment extends ListFragment {
    ArrayList<HashMap<String, String>> staffList;
    /**
     * The people whose name matches the search text; the adapter shows this list.
     */
    ArrayList<HashMap<String, String>> shownList = new ArrayList<HashMap<String, String>>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        staffList = new PrePopulatedDbHelper(getActivity())
                .getStaffList(getArguments().getString(HashData.categoryId));
        // Starts with everyone, so the list is full before any search.
        shownList.addAll(staffList);
        // The adapter is given shownList, which searchEmployeeFromAdapter then edits in place
        // rather than replacing. Each row puts the name in text1 and the designation in text2.
        setListAdapter(new SimpleAdapter(getActivity(), shownList, android.R.layout.simple_list_item_2,
                new String[]{HashData.name, HashData.designation},
                new int[]{android.R.id.text1, android.R.id.text2}));
    }

    /**
     * A plain list: ListFragment's own view adds a progress bar that the list never needs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        // The standard list id lets the list be found from the activity with android.R.id.list.
        list.setId(android.R.id.list);
        return list;
    }

    /**
     * Runs at start and again when the list comes back after the details: the title returns to
     * the category and the search text still applies.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is reset before the filter is reapplied. Both calls go through the static
        // PhoneBookActivity.activity, so this fragment only works on that screen.
        PhoneBookActivity.activity.setCategoryAsTitle();
        PhoneBookActivity.activity.filterAfterBackpressed();
    }

    /**
     * Shows only the people whose name contains the text, ignoring case; an empty text shows all.
     */
    public void searchEmployeeFromAdapter(String text) {
        // The copy is rebuilt from the full list each time, so a shorter text brings people back.
        // For example, "mA" lowercases to "ma" and keeps every name that contains "ma" in any
        // case.
        shownList.clear();
        for (HashMap<String, String> person : staffList) {
            // Every person must have a name value, or toLowerCase throws here.
            if (person.get(HashData.name).toLowerCase().contains(text.toLowerCase())) {
                shownList.add(person);
            }
        }
        ((SimpleAdapter) getListAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The position indexes shownList, the filtered rows the user sees, not staffList.
        HashMap<String, String> person = shownList.get(position);
        PhoneBookActivity.activity.loadPhoneBookDetailsFragment(person.get(HashData.name),
                person.get(HashData.officeLocation), person.get(HashData.mail),
                person.get(HashData.designation), person.get(HashData.phonePersonal),
                person.get(HashData.phoneOffice), person.get(HashData.phoneHome),
                person.get(HashData.userId), person.get(HashData.imageLink));
    }
}
