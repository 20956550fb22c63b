/*
 * Loads one category's staff in onCreate and keeps a boolean array of checks, index for index with
 * staffList. The adapter draws each row from both arrays. Send, select all and row taps all read
 * the same pair. Subclasses choose the field shown and addressed, how recipients become a composer
 * URI, and which activity opens the details.
 */
package fragment_p;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import dbhelper_p.PrePopulatedDbHelper;

import dratanor.HashData;

import norledor.com.client.ftc.R;

/**
 * The part MailFragment and MessageFragment share: the staff of one category (argument
 * HashData.categoryId) as rows with a checkbox, the name and field(); select all; a tapped row
 * opens the details; Send opens the composer addressed to every checked row.
 */
public abstract class CheckableStaffFragment extends ListFragment {
    ArrayList<HashMap<String, String>> staffList;
    /**
     * One flag a row, kept with the fragment so that the checks outlive a visit to the details.
     */
    boolean[] checked;
    /**
     * Kept so that setAll can redraw the visible rows after changing the flags.
     */
    ArrayAdapter<HashMap<String, String>> adapter;

    /**
     * The HashData key of the field shown under the name and addressed by Send.
     */
    abstract String field();

    /**
     * The composer's address for the given recipients.
     */
    abstract Uri composerUri(ArrayList<String> recipients);

    /**
     * Opens the details through the screen's static activity.
     */
    abstract void loadDetails(String name, String mail);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The read runs on the main thread when the fragment is created. The fragment throws if it
        // was added without arguments.
        staffList = new PrePopulatedDbHelper(getActivity())
                .getStaffList(getArguments().getString(HashData.categoryId));
        // The array is sized once to the staff list, so checked[i] belongs to staffList.get(i).
        // Neither array is resized afterwards.
        checked = new boolean[staffList.size()];
        adapter = new ArrayAdapter<HashMap<String, String>>(getActivity(), R.layout.check_row, staffList) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // A convertView is reused when one is offered, so every part of the row, including
                // the box, must be set on every call.
                View row = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.check_row, parent, false);
                ((TextView) row.findViewById(R.id.tvName)).setText(staffList.get(position).get(HashData.name));
                ((TextView) row.findViewById(R.id.tvField)).setText(staffList.get(position).get(field()));
                CheckBox chkRow = (CheckBox) row.findViewById(R.id.chkRow);
                // The recycled row's listener is dropped before its box shows this row's flag.
                chkRow.setOnCheckedChangeListener(null);
                chkRow.setChecked(checked[position]);
                // This listener captures the current position, so a tap changes only this row's
                // flag. Had the old listener stayed attached during setChecked, it would have
                // written this flag into the row's former position.
                chkRow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        checked[position] = isChecked;
                    }
                });
                return row;
            }
        };
        setListAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.check_list_fragment, container, false);
        view.findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> recipients = new ArrayList<String>();
                // The flags are walked in list order, so recipients follow the category's order.
                // For example, flags {true, false, true} address rows 0 and 2 in that order. With
                // nothing checked, the recipient list is empty.
                for (int i = 0; i < checked.length; i++) {
                    if (checked[i]) {
                        recipients.add(staffList.get(i).get(field()));
                    }
                }
                // startActivity throws ActivityNotFoundException if no installed app handles the
                // URI's scheme.
                startActivity(new Intent(Intent.ACTION_SENDTO, composerUri(recipients)));
            }
        });
        return view;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Only the name and mail are passed, so these details show just those two lines.
        loadDetails(staffList.get(position).get(HashData.name), staffList.get(position).get(HashData.mail));
    }

    public void setAllChecked() {
        setAll(true);
    }

    public void setAllUnChecked() {
        setAll(false);
    }

    void setAll(boolean check) {
        // Sets every flag at once, then notifyDataSetChanged redraws the visible rows, whose
        // getView sets each box from its flag.
        Arrays.fill(checked, check);
        adapter.notifyDataSetChanged();
    }
}
