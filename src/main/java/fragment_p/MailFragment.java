/*
 * Fills the checkable list's three hooks for mail: rows show and address the mail column, and
 * details open on MailActivity.
 */
package fragment_p;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

import dratanor.HashData;

import norledor.com.client.userlog.MailActivity;

/**
 * Mail's rows show the mail; Send opens the mail composer to every checked address.
 */
public class MailFragment extends CheckableStaffFragment {

    @Override
    String field() {
        return HashData.mail;
    }

    @Override
    Uri composerUri(ArrayList<String> recipients) {
        // Addresses are joined with commas. For example, checked addresses a and b give
        // mailto:a,b.
        return Uri.parse("mailto:" + TextUtils.join(",", recipients));
    }

    @Override
    void loadDetails(String name, String mail) {
        MailActivity.activity.loadPhoneBookDetailsFragment(name, mail);
    }
}
