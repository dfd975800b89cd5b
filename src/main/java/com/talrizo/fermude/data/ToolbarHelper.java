/*
 * Sets up the custom toolbar inside R.id.menu after hiding the support action bar. For Type_Search
 * it prepares the search box and its hint; for every other type it prepares the back title
 * instead. So setTitle and getTitle need a non-search type, and getSearchBox returns null
 * otherwise. The back button gets a touch listener that tints its surrounding layout while
 * pressed.
 */
package com.talrizo.fermude.data;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talrizo.fermude.MainActivity;
import com.talrizo.fermude.R;
import com.talrizo.fermude.config.FontKind;
import com.talrizo.fermude.config.ListType;

public class ToolbarHelper {

    AppCompatActivity activity;
    ImageView backButton;
    RelativeLayout backLayout;
    ListType type;
    EditText searchBox;
    TextView titleBack;

    public ToolbarHelper(AppCompatActivity activity, ListType type) {
        this.activity = activity;
        this.type = type;
        setupToolbar();

    }

    private void setupToolbar() {
        if (this.activity.getSupportActionBar() != null)
            activity.getSupportActionBar().hide();
        // Views are found through the activity, so this needs the activity's content view to be
        // set already.
        View view = activity.findViewById(R.id.menu);
        // Type_Normal and the final else branch run the same setup.
        if (type == ListType.Type_Normal) {
            titleBack = view.findViewById(R.id.title_back);
            titleBack.setTypeface(MainActivity.fontLoader.getTypeface(FontKind.kurdish5));
        } else if (type == ListType.Type_Search) {
            searchBox = view.findViewById(R.id.txt_Search);
            searchBox.setTypeface(MainActivity.fontLoader.getTypeface(FontKind.kurdish5));
            searchBox.setHint(HtmlText.searchTitle(activity));
        }else{
            titleBack = view.findViewById(R.id.title_back);
            titleBack.setTypeface(MainActivity.fontLoader.getTypeface(FontKind.kurdish5));
        }
        backLayout = view.findViewById(R.id.b_back);
        backButton = view.findViewById(R.id.btn_Back_Main);
        backButton.setOnTouchListener(new BackTouchListener(backLayout));
    }

    public void setTitle(String title) {
        titleBack.setText(title);
    }

    public String getTitle() {
        return titleBack.getText().toString();
    }


    public EditText getSearchBox() {
        return searchBox;
    }

    public class BackTouchListener implements View.OnTouchListener {

        RelativeLayout layout;

        public BackTouchListener(RelativeLayout layout) {
            this.layout = layout;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Errors raised here, such as an unparseable color string, are ignored.
            try {
                if (layout == null) {
                    return false;
                }
                // Touch down sets the pressed color and touch up restores the action bar color,
                // both read from string resources and parsed as colors.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    layout.setBackgroundColor(Color.parseColor(activity.getString(R.string.bcg_pressed1)));
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    layout.setBackgroundColor(Color.parseColor(activity.getString(R.string.actionBar_color1)));
                }
            } catch (Exception ignored) {

            }
            // Returning false leaves the event unconsumed, so other handling of the touch, such as
            // a click, still runs.
            return false;
        }
    }
}
