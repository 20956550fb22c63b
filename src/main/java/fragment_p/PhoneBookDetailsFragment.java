/*
 * Builds the details view in code from the fragment's argument Bundle. It is a vertical
 * LinearLayout with an optional photo first, then one "key: value" line for each key in a fixed
 * list that has a value. On PhoneBookActivity it also switches the title to the details.
 */
package fragment_p;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import dratanor.HashData;
import dratanor.UrlLink;

import norledor.com.client.userlog.PhoneBookActivity;

/**
 * One person's details: each field given in the arguments under the HashData keys, one line each,
 * and the photo from UrlLink.BaseUrl + imageLink when an imageLink is given. Mail and Message give
 * only the name and the mail.
 */
public class PhoneBookDetailsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        // The padding here, and the photo's 120 by 120 size below, are raw pixels, not dp.
        layout.setPadding(32, 32, 32, 32);
        String imageLink = args.getString(HashData.imageLink);
        // Because the photo is added first, it is the layout's child 0 whenever an imageLink is
        // given.
        if (imageLink != null) {
            ImageView photo = new ImageView(getActivity());
            layout.addView(photo, 120, 120);
            // Picasso loads the photo in the background and sets it later, so the ImageView starts
            // empty.
            Picasso.with(getActivity()).load(UrlLink.BaseUrl + imageLink).into(photo);
        }
        // Lines appear in this fixed order. Keys missing from the Bundle are skipped, and each
        // label is the key string itself.
        String[] keys = {HashData.name, HashData.designation, HashData.officeLocation, HashData.mail,
                HashData.phonePersonal, HashData.phoneOffice, HashData.phoneHome, HashData.userId};
        for (String key : keys) {
            if (args.getString(key) != null) {
                TextView field = new TextView(getActivity());
                field.setText(key + ": " + args.getString(key));
                layout.addView(field);
            }
        }
        // Only PhoneBookActivity retitles here; the mail and message screens keep their own title.
        if (getActivity() instanceof PhoneBookActivity) {
            ((PhoneBookActivity) getActivity()).setDetailsAsTitle();
        }
        return layout;
    }
}
