/*
 * Binds a ContentLists to rows that open ContentActivity when tapped. In favorite mode each row
 * uses the favorite layout, whose delete button removes the entry through MainActivity.database
 * and reloads Favorite_Activity. Otherwise rows use the plain layout and show titles through
 * HtmlText.highlight. The isFavorite flag is read at view creation, at binding and when setting
 * titles, so it must not change while the adapter is in use.
 */
package com.talrizo.fermude.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.fermude.ContentActivity;
import com.talrizo.fermude.Favorite_Activity;
import com.talrizo.fermude.MainActivity;
import com.talrizo.fermude.R;
import com.talrizo.fermude.Search_Activity;
import com.talrizo.fermude.config.AppConstants;
import com.talrizo.fermude.config.FontKind;
import com.talrizo.fermude.data.HtmlText;

/**
 * Shows either favorites or search results, chosen by the list's isFavorite flag.
 */
public class FavoriteListAdapter extends RecyclerView.Adapter<FavoriteListAdapter.FavoriteHolder> {

    Context context;
    ContentLists data;

    public FavoriteListAdapter(Context context, ContentLists data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public void onBindViewHolder(FavoriteHolder holder, final int position) {

        holder.setTitle(data.getTitle(position));
        if(data.isFavorite()){
        // The listener captures the position given at bind time. deleteFavorite gets the stored
        // table name unchanged, e.g. "tb5", which matches the prefixed value that updateFavorite
        // inserted.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.database.deleteFavorite(data.getTable(position),
                        data.getId(position));
                // Rebuilds the favorites screen from a fresh query after the delete.
                Favorite_Activity.loadFavorites(MainActivity.database.queryFavorites());

            }
        });
        }


    }



    @Override
    public FavoriteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The favorite layout is the one that holds R.id.btn_delete.
        View view = LayoutInflater.from(parent.getContext()).inflate(data.isFavorite()?
                R.layout.content_list_fav_item: R.layout.content_list_item, parent, false);
        return new FavoriteHolder(context, view);
    }

    @Override
    public int getItemCount() {
        return data.getCount();
    }




    public class FavoriteHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView deleteButton;
        private TextView title;


        public FavoriteHolder(Context context, View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title_content);
            // deleteButton stays null for search results, and onBindViewHolder only touches it
            // when the list is a favorite list.
            if(data.isFavorite()) {

                deleteButton = itemView.findViewById(R.id.btn_delete);

            }
            title.setTypeface(MainActivity.fontLoader.getTypeface(FontKind.kurdish5));
            itemView.setOnClickListener(this);
        }

        private void openItem(int position ) {

            Intent intent = new Intent(FavoriteListAdapter.this.context, ContentActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The title sent is the text shown in the row rather than data.getTitle.
            intent.putExtra(AppConstants.columnTitle, title.getText().toString());
            intent.putExtra(AppConstants.columnId, data.getId(position));

            String table= data.getTable(position);

            // Search results have no table; favorites store it with a "tb" prefix
            intent.putExtra(AppConstants.columnTableId,
                            table==null?Search_Activity.partId:table.replace("tb",""));
            // Example: a favorite with table "tb5" sends table id "5", searched false and
            // favorites true. A search result with a null table sends Search_Activity.partId,
            // searched true and favorites false.
            intent.putExtra(AppConstants.columnSearched, table==null);
            intent.putExtra(AppConstants.columnFavorites,table!=null);


            FavoriteListAdapter.this.context.startActivity(intent);

        }

        public void setTitle(String title) {
            if(data.isFavorite()) {
                this.title.setText(title);
            }else{
                // Search-result titles go through HtmlText.highlight before display; favorite
                // titles are shown as stored.
                this.title.setText(HtmlText.highlight(title));
            }
        }

        @Override
        public void onClick(View view) {
            openItem(getAdapterPosition());
        }
    }
}
