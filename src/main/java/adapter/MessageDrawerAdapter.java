/*
 * Sends drawer taps on the message screen to MessageActivity, which loads the tapped category.
 */
package adapter;

import android.content.Context;

import java.util.ArrayList;

import model_p.ModelCategory;

import norledor.com.client.userlog.MessageActivity;

/**
 * Message's drawer: a tapped category loads into MessageActivity.
 */
public class MessageDrawerAdapter extends DrawerAdapter {

    public MessageDrawerAdapter(ArrayList<ModelCategory> categoryList, Context context) {
        super(categoryList, context);
    }

    @Override
    void onCategoryClick(String categoryId, String categoryName) {
        // Uses the static MessageActivity.activity, which must be set before any row is tapped.
        MessageActivity.activity.inflateFragment(categoryId, categoryName);
    }
}
