/*
 * Shows a list of strings as clickable rows and opens the tapped row in ContentActivity. Row
 * titles come from a StringList, but the title and id sent with the intent are read from
 * MainActivity.currentSection at the same position. So the StringList and currentSection must list
 * rows in the same order. The section id sent along is MainActivity.selectedId.
 */
package com.talrizo.fermude.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.fermude.ContentActivity;
import com.talrizo.fermude.MainActivity;
import com.talrizo.fermude.R;
import com.talrizo.fermude.config.AppConstants;
import com.talrizo.fermude.config.FontKind;

public class ContentListAdapter extends RecyclerView.Adapter<ContentListAdapter.ContentHolder> {

    /**
     * Used to start ContentActivity on tap; view inflation uses the parent's context instead.
     */
    private Context context;
    private StringList items;

    public ContentListAdapter(Context context, StringList items) {
        this.context = context;
        this.items = items;

    }

    @Override
    public void onBindViewHolder(ContentHolder holder, final int position) {

        // StringList.getItem returns an empty string for a position past the end of its array.
        holder.setTitle(items.getItem(position));

    }

    @Override
    public int getItemCount() {
        return items.getSize();
    }

    @Override
    public ContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_list_item, parent, false);
        return new ContentHolder(view, context);
    }


    public class ContentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView title;


        /**
         * The context parameter is not kept; openItem uses the adapter's context field, which this
         * inner class can reach.
         */
        public ContentHolder(View itemView, Context context) {
            super(itemView);

            title = itemView.findViewById(R.id.title_content);
            title.setTypeface(MainActivity.fontLoader.getTypeface(FontKind.kurdish5));
            itemView.setOnClickListener(this);
        }

        public void setTitle(String title) {
            this.title.setText(title);
        }

        void openItem( int position){

            Intent intent = new Intent(context, ContentActivity.class);
            // NEW_TASK lets startActivity work from a context that is not an activity, and
            // SINGLE_TOP reuses ContentActivity when it is already on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Column 1 of the current section's row becomes the title extra and column 2 the id
            // extra.
            intent.putExtra(AppConstants.columnTitle, MainActivity.currentSection.getValue(position,1));
            intent.putExtra(AppConstants.columnId, MainActivity.currentSection.getValue(position,2));
            intent.putExtra(AppConstants.columnTableId, MainActivity.selectedId);
            // LoadContentTask reads this flag and passes it on as isSearched.
            intent.putExtra(AppConstants.columnSearched, false);


            context.startActivity(intent);
        }

        @Override
        public void onClick(View view) {

            openItem(getAdapterPosition());
        }
    }
}
