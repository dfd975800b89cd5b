/*
 * Runs a live search inside one part: each text change queries MainActivity's shared database with
 * the part id from the intent and the full typed text, then rebuilds the result list. While the
 * box holds text, a clear icon sits at its left edge. A touch released over that icon empties the
 * box, which fires the watcher again with an empty query.
 */
package com.talrizo.fermude;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.fermude.adapter.ContentLists;
import com.talrizo.fermude.adapter.FavoriteListAdapter;
import com.talrizo.fermude.data.DatabaseHelper;
import com.talrizo.fermude.data.ToolbarHelper;
import com.talrizo.fermude.config.AppConstants;
import com.talrizo.fermude.config.ListType;

public class Search_Activity extends AppCompatActivity {

    RecyclerView resultsView;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Static; partId is read from the intent in onCreate and is null if the extra is absent.
     */
    public static String searchQuery, partId;
    EditText searchBox;

    //********************************************
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Touches are passed through unless the clear icon is showing.
            if (!clearVisible) {
                return false;
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {

                // Index 0 of getCompoundDrawables is the left drawable. The touch is compared in
                // raw screen x against the left edge plus the left padding and the icon width.
                if (event.getRawX() <= (searchBox.getLeft() + searchBox.getPaddingLeft()
                        + searchBox.getCompoundDrawables()[0].getBounds().width()))
                {
                    // The touch is consumed even when the box is already empty.
                    if (searchBox.getText().length() > 0) {

                        searchBox.getText().clear();
                    }
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * Set true in clearIcon and false once the text is empty, so it follows whether the icon is
     * shown.
     */
    boolean clearVisible = false;

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            searchQuery = s.toString();
            // Runs on every change, before afterTextChanged updates the icon.
            showResults(MainActivity.database.search(partId, s.toString()));
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                // setCompoundDrawables draws only with bounds already set, which clearIcon does
                // with the icon's own size.
                searchBox.setCompoundDrawables(clearIcon(), null, null, null);
            } else {
                searchBox.setCompoundDrawables(null, null, null, null);
                clearVisible = false;
            }
        }

        // Builds a new icon on each call and marks the icon as visible.
        Drawable clearIcon() {
            Drawable imgCancel = ContextCompat.getDrawable(getApplicationContext(), android.R.drawable.ic_delete);
            imgCancel.setBounds(0, 0, imgCancel.getIntrinsicWidth(), imgCancel.getIntrinsicHeight());
            clearVisible = true;
            return imgCancel;
        }
    };
    //********************************************

    private void initViews() {
        // The search box comes from ToolbarHelper built with Type_Search; both listeners attach to
        // it here.
        ToolbarHelper toolbarHelper = new ToolbarHelper(Search_Activity.this, ListType.Type_Search);
        searchBox = toolbarHelper.getSearchBox();
        searchBox.addTextChangedListener(textWatcher);
        searchBox.setOnTouchListener(touchListener);

        resultsView = findViewById(R.id.recyclerSearch_view);

        layoutManager = new LinearLayoutManager(getApplicationContext());
        resultsView.setLayoutManager(layoutManager);
        resultsView.setHasFixedSize(true);

        View btnBack = findViewById(R.id.btn_Back_Main);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        partId = getIntent().getStringExtra(AppConstants.columnTbId);
        initViews();
    }


    /**
     * Column 1 gives the titles and column 2 the ids, paired by row, shown in a new non-favorite
     * FavoriteListAdapter each time.
     */
    private void showResults(DatabaseHelper.QueryResult queryResult) {
        ContentLists lists = new ContentLists();
        lists.setFavorite(false);
        lists.setTitles(queryResult.getColumn(1));
        lists.setIds(queryResult.getColumn(2));

        FavoriteListAdapter mAdapter = new FavoriteListAdapter(getApplicationContext(), lists);
        resultsView.setAdapter(mAdapter);
    }


}
