/*
 * Shows each category as a one-line drawer row and passes a tap, with the category's id and name,
 * to onCategoryClick. Each subclass fills in that one method to send the tap to its own screen's
 * activity. The category list and context are fixed at construction.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import model_p.ModelCategory;

/**
 * The drawer rows shared by the three screens: one row per category showing its name. A tapped
 * row is handed to onCategoryClick, which each screen's adapter sends to its activity.
 */
public abstract class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is stored as given, so the rows follow it by index. getItemCount reads its
     * size each time.
     */
    ArrayList<ModelCategory> categoryList;
    Context context;

    public DrawerAdapter(ArrayList<ModelCategory> categoryList, Context context) {
        this.categoryList = categoryList;
        this.context = context;
    }

    /**
     * Loads the category on the screen, through the screen's static activity: this adapter holds
     * only the application context.
     */
    abstract void onCategoryClick(String categoryId, String categoryName);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is the layout's TextView root, which onBindViewHolder casts itemView to. Passing
        // parent with false takes the parent's layout params without attaching the row;
        // RecyclerView attaches it later.
        View row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. The holder
        // keeps no child views because the row itself is the TextView.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each bind sets a new listener that captures this category. A recycled row therefore
        // reports the category it was bound to last.
        final ModelCategory category = categoryList.get(position);
        ((TextView) holder.itemView).setText(category.getCategoryName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCategoryClick(category.getCategoryId(), category.getCategoryName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }
}
