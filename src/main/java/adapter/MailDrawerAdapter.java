/*
 * Sends drawer taps on the mail screen to MailActivity, which loads the tapped category.
 */
package adapter;

import android.content.Context;

import java.util.ArrayList;

import model_p.ModelCategory;

import norledor.com.client.userlog.MailActivity;

/**
 * Mail's drawer: a tapped category loads into MailActivity.
 */
public class MailDrawerAdapter extends DrawerAdapter {

    public MailDrawerAdapter(ArrayList<ModelCategory> categoryList, Context context) {
        super(categoryList, context);
    }

    @Override
    void onCategoryClick(String categoryId, String categoryName) {
        // Goes through the static MailActivity.activity, so that field must be set before any row
        // is tapped.
        MailActivity.activity.inflateFragment(categoryId, categoryName);
    }
}
