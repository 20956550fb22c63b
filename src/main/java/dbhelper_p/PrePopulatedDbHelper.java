/*
 * Opens staff.db and builds it from the asset script only when the file does not yet exist. It
 * reads either all categories or one category's staff. Each read opens the database, copies every
 * row into plain Java lists, then closes the cursor and the helper, so callers never hold a
 * cursor.
 */
package dbhelper_p;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

import model_p.ModelCategory;

import dratanor.HashData;

/**
 * The staff directory database. It is filled once, when it is created, from the SQL text shipped
 * in the assets (staff.sql): a category table and a staff table whose columns are the HashData
 * keys.
 */
public class PrePopulatedDbHelper extends SQLiteOpenHelper {
    Context context;

    public PrePopulatedDbHelper(Context context) {
        // The version is fixed at 1, so onUpgrade never runs and onCreate runs only when staff.db
        // is new.
        super(context, "staff.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            InputStream in = context.getAssets().open("staff.sql");
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // file as one token. An empty file makes next() throw NoSuchElementException.
            String sql = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
            // execSQL runs one statement at a time, so the script is split on every ';'. No value
            // in staff.sql may contain a ';'. Blank pieces, such as the text after the last ';',
            // are skipped.
            for (String statement : sql.split(";")) {
                if (statement.trim().length() > 0) {
                    db.execSQL(statement);
                }
            }
        } catch (IOException e) {
            // onCreate cannot throw IOException, so the error is rethrown unchecked. That aborts
            // the open, and creation is tried again at the next open.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<ModelCategory> getCategoryList() {
        ArrayList<ModelCategory> categoryList = new ArrayList<ModelCategory>();
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT categoryId, categoryName FROM category ORDER BY rowid", null);
        while (cursor.moveToNext()) {
            categoryList.add(new ModelCategory(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        // Closing the helper after each read is fine because the next getReadableDatabase reopens
        // it.
        close();
        return categoryList;
    }

    /**
     * The staff of one category, each person a map from the HashData keys to the values.
     */
    public ArrayList<HashMap<String, String>> getStaffList(String categoryId) {
        ArrayList<HashMap<String, String>> staffList = new ArrayList<HashMap<String, String>>();
        // A null column list selects every column, so each map gets every staff column under its
        // own name. The categoryId is bound as an argument, not pasted into the SQL.
        Cursor cursor = getReadableDatabase().query("staff", null, HashData.categoryId + " = ?",
                new String[]{categoryId}, null, null, "rowid");
        while (cursor.moveToNext()) {
            HashMap<String, String> person = new HashMap<String, String>();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                // A NULL cell gives null from getString, so a missing field becomes a null value
                // under its key.
                person.put(cursor.getColumnName(i), cursor.getString(i));
            }
            staffList.add(person);
        }
        cursor.close();
        close();
        return staffList;
    }
}
