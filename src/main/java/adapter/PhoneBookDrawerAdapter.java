/*
 * Sends drawer taps on the phone book screen to PhoneBookActivity, which loads the tapped category
 * there.
 */
package adapter;

import android.content.Context;

import java.util.ArrayList;

import model_p.ModelCategory;

import norledor.com.client.userlog.PhoneBookActivity;

/**
 * The phone book's drawer: a tapped category loads into PhoneBookActivity.
 */
public class PhoneBookDrawerAdapter extends DrawerAdapter {

    public PhoneBookDrawerAdapter(ArrayList<ModelCategory> categoryList, Context context) {
        super(categoryList, context);
    }

    @Override
    void onCategoryClick(String categoryId, String categoryName) {
        // Uses the static PhoneBookActivity.activity, which must already be set when a row is
        // tapped.
        PhoneBookActivity.activity.inflateFragment(categoryId, categoryName);
    }
}
