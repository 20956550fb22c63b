/*
 * Fills the checkable list's hooks for messages: rows show and text the personal phone, and
 * details open on MessageActivity.
 */
package fragment_p;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

import dratanor.HashData;

import norledor.com.client.userlog.MessageActivity;

/**
 * Message's rows show the personal phone; Send opens the SMS composer to every checked number.
 */
public class MessageFragment extends CheckableStaffFragment {

    @Override
    String field() {
        return HashData.phonePersonal;
    }

    @Override
    Uri composerUri(ArrayList<String> recipients) {
        // Numbers are joined with ';'. For example, checked numbers x and y give smsto:x;y.
        return Uri.parse("smsto:" + TextUtils.join(";", recipients));
    }

    @Override
    void loadDetails(String name, String mail) {
        // The mail, not the phone, is passed on, so the details show the name and the mail.
        MessageActivity.activity.loadPhoneBookDetailsFragment(name, mail);
    }
}
