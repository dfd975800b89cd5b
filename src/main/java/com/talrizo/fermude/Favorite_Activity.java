/*
 * Lists the user's favorites from MainActivity.database in a RecyclerView. onCreate runs
 * setupViews, which stores the application context and the RecyclerView in static fields, then
 * queries the favorites and passes them to loadFavorites. loadFavorites copies the query's title,
 * table and id columns into a ContentLists and attaches a new FavoriteListAdapter. onDestroy
 * clears the static RecyclerView reference.
 */
package com.talrizo.fermude;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.fermude.adapter.ContentLists;
import com.talrizo.fermude.adapter.FavoriteListAdapter;
import com.talrizo.fermude.config.ListType;
import com.talrizo.fermude.data.DatabaseHelper;
import com.talrizo.fermude.data.ToolbarHelper;

public class Favorite_Activity extends AppCompatActivity {
    /**
     * Static so loadFavorites can reach it; it is set in setupViews and nulled in onDestroy.
     */
    static RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Holds the application context, so the adapter does not keep this activity alive.
     */
    static Context appContext;

    /**
     * Needs setupViews to have run first, since it uses both static fields.
     */
    public static void loadFavorites(DatabaseHelper.QueryResult favorites) {
        ContentLists lists = new ContentLists();
        // Tells the list data that its entries are favorites.
        lists.setFavorite(true);
        // Columns 1, 2 and 3 hold titles, tables and ids; column 0 is not used here.
        lists.setTitles(favorites.getColumn(1));
        lists.setTables(favorites.getColumn(2));
        lists.setIds(favorites.getColumn(3));

        // Each call replaces the adapter, so the list shows the latest query in full.
        FavoriteListAdapter adapter = new FavoriteListAdapter(appContext, lists);
        recyclerView.setAdapter(adapter);
    }
    private void setupViews() {
        appContext = getApplicationContext();


        // Toolbar
        ToolbarHelper toolbarHelper = new ToolbarHelper(this, ListType.Type_Normal);
        toolbarHelper.setTitle(getString(R.string.textFavoite));

        recyclerView = findViewById(R.id.recyclerSearch_view);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        // Declares that adapter changes do not alter the RecyclerView's own size, which lets it
        // skip relayout of itself.
        recyclerView.setHasFixedSize(true);

        //Back button
        findViewById(R.id.btn_Back_Main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        // setup controls
        this.setupViews();

        // Load favorites
        DatabaseHelper.QueryResult favorites = MainActivity.database.queryFavorites();
        loadFavorites(favorites);
    }

    @Override
    protected void onDestroy() {
        // Releases the static reference so the destroyed activity's view tree is not kept alive.
        recyclerView = null;
        super.onDestroy();
    }
}
