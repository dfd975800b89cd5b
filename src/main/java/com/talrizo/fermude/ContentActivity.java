/*
 * Shows one content item delivered by LoadContentTask, with buttons to share it, toggle it as a
 * favorite, open a store search page and open the about screen. onCreate first runs setupViews,
 * then starts the loader with the launching Intent and this activity as its ContentListener. The
 * loader answers through openContent, which sets fonts and size and then puts the HTML text and
 * author into the views on the UI thread. Favorite state lives in MainActivity.database under the
 * loader's table and key, and the favorite button's label and icon are changed later through a
 * posted ButtonUpdater.
 */
package com.talrizo.fermude;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.clans.fab.FloatingActionButton;
import com.talrizo.fermude.adapter.ContentListener;
import com.talrizo.fermude.config.AppConstants;
import com.talrizo.fermude.config.FontKind;
import com.talrizo.fermude.config.FontProvider;
import com.talrizo.fermude.config.ListType;
import com.talrizo.fermude.config.TextType;
import com.talrizo.fermude.data.HtmlText;
import com.talrizo.fermude.data.LoadContentTask;
import com.talrizo.fermude.data.ToolbarHelper;

public class ContentActivity extends AppCompatActivity implements View.OnClickListener, ContentListener {
    /**
     * Created in onCreate and set to null in onBackPressed; onClick and updateFavoriteButton read
     * its table and key.
     */
    LoadContentTask contentLoader;

    TextView contentView;
    TextView authorView;
    ToolbarHelper pageTitleBar;
    FloatingActionButton shareButton;
    FloatingActionButton favoriteButton;
    FloatingActionButton myAppsButton;
    FloatingActionButton aboutButton;

    String contentTitle;
    SharedPreferences prefs;
    /**
     * Written by updateFavoriteButton; the favorite click queries the database again instead of
     * reading this field.
     */
    boolean favorited = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entry slide animation; onBackPressed plays the reverse pair when leaving.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        setContentView(R.layout.activity_content);

        // Must run before the loader starts, because it sets pageTitleBar, contentTitle and
        // fontLoader, which are used below and in openContent.
        this.setupViews();

        // The loader gets the Intent that opened this screen, and this activity receives its
        // result through openContent.
        contentLoader = new LoadContentTask(getIntent(), this);
        contentLoader.start();

        pageTitleBar.setTitle(contentTitle);
        // Must follow construction of the loader, because it reads the loader's table and key.
        this.updateFavoriteButton();
    }

    private void updateFavoriteButton() {
        favorited = MainActivity.database.hasEntry(contentLoader.getTable(), contentLoader.getKey());
        // The 100 ms post runs the label and icon change later on the button's message queue;
        // favorited selects which pair is applied.
        favoriteButton.postDelayed(new ButtonUpdater(favoriteButton, favorited ? getString(R.string.txt_removeFav) : getString(R.string.txt_addFav)
                , favorited ? R.mipmap.ic_favorited : R.mipmap.ic_favorite), 100L);
    }

    void setupViews() {
        // Add buttons click action
        pageTitleBar = new ToolbarHelper(this, ListType.Type_Free);

        contentView = findViewById(R.id.txt_content);
        shareButton = findViewById(R.id.btn_Share);
        shareButton.setOnClickListener(this);
        favoriteButton = findViewById(R.id.btn_Favorite);
        favoriteButton.setOnClickListener(this);
        myAppsButton = findViewById(R.id.btn_Myapps);
        myAppsButton.setOnClickListener(this);
        aboutButton = findViewById(R.id.btn_about);
        aboutButton.setOnClickListener(this);

        if (MainActivity.fontLoader == null) {
            // Created with the application context so the shared provider does not keep this
            // activity alive.
            MainActivity.fontLoader = new FontProvider(getApplicationContext());
        }

        prefs = getSharedPreferences(AppConstants.fermudaName, MODE_PRIVATE);
        if (!prefs.contains(AppConstants.isEnabledKey)) {
            // Seeds the flag with false only when it is absent, so a stored value is never
            // overwritten; commit writes synchronously.
            prefs.edit().putBoolean(AppConstants.isEnabledKey, false).commit();
        }


        //Back button
        findViewById(R.id.btn_Back_Main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    onBackPressed();
                } catch (Exception ex) {
                    // If onBackPressed throws, the screen is still closed.
                    finish();
                }
            }
        });
        // Null when the launching Intent carries no title extra.
        contentTitle = getIntent().getStringExtra(AppConstants.columnTitle);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A loader that has already finished is left as it is; a running one is cancelled.
        if (!contentLoader.isFinished()) {
            contentLoader.cancel(true);
        }
        contentLoader = null;
        finish();
        // Reverse slide animation, played after finish.
        overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
    }
     @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Share
            case R.id.btn_Share:
                // Create share intent
                String txt = pageTitleBar.getTitle() + "\n" + contentView.getText().toString();
                txt = txt + "\n\u067e\u0631\u06c6\u06af\u0631\u0627\u0645\u06cc \u0641\u0647\u200c\u0631\u0645\u0648\u0648\u062f\u0647\u200c";

                Intent in = new Intent(Intent.ACTION_SEND);
                in.setType("text/plain");
                in.putExtra(Intent.EXTRA_TEXT, txt);
                // The chooser lets the user pick the target app each time.
                startActivity(Intent.createChooser(in, getString(R.string.txt_share)));
                break;
            // Add to favorites
            case R.id.btn_Favorite:
                // Decides from stored state, so the toggle matches the database even if favorited
                // is stale.
                if (MainActivity.database.hasEntry(contentLoader.getTable(), contentLoader.getKey())) {
                    // Remove content from favorite list
                    MainActivity.database.updateFavorite(contentLoader.getTable(), contentLoader.getKey(), null, false);
                    favoriteButton.postDelayed(new ButtonUpdater(favoriteButton, getString(R.string.txt_addFav)
                                    , R.mipmap.ic_favorite)
                            , 100L);
                } else {
                    // Add to favorite list
                    MainActivity.database.updateFavorite(contentLoader.getTable(), contentLoader.getKey(), pageTitleBar.getTitle(), true);
                    favoriteButton.postDelayed(new ButtonUpdater(favoriteButton, getString(R.string.txt_removeFav)
                                    , R.mipmap.ic_favorited)
                            , 100L);
                }
                break;

            // all apps
            case R.id.btn_Myapps:
                Intent openPage = new Intent(Intent.ACTION_VIEW);
                openPage.setData(Uri.parse("https://play.google.com/store/search?q=pub:SampleDevGroup"));
                startActivity(openPage);
                break;

            case R.id.btn_about:
                Intent about = new Intent(ContentActivity.this, About_activity.class);
                startActivity(about);

                break;
        }
    }

    @Override
    public void openContent(final String content, final String author, final boolean isSearch) {
        // Looked up here rather than in setupViews, so it stays null until the loader reports.
        authorView = findViewById(R.id.txt_author);

        // The font kind comes from the shared AppConstants.fontStyle setting, and the same
        // typeface goes to both text views.
        FontKind kind = FontKind.forStyle(AppConstants.fontStyle);
        contentView.setTypeface(MainActivity.fontLoader.getTypeface(kind));
        // The default size is applied in scaled pixels, so it follows the user's font scale
        // setting.
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.valueOf(AppConstants.defaultSize));
        authorView.setTypeface(MainActivity.fontLoader.getTypeface(kind));
        // runOnUiThread runs the block at once when already on the UI thread and otherwise posts
        // it there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Set text and author

                HtmlText text = new HtmlText(content);

                // In search mode the text is marked as a search result and given the query held in
                // Search_Activity.searchQuery.
                if (isSearch) {
                    text.setType(TextType.Type_Search);
                    text.setText(Search_Activity.searchQuery);
                } else {
                    text.setType(TextType.Type_Normal);
                }
                contentView.setText(text.toSpanned());
                authorView.setText(author);

            }
        });
    }


    /**
     * Holds a button with the label and icon to give it, so the change can be posted and applied
     * later.
     */
    private class ButtonUpdater implements Runnable {
        FloatingActionButton button;
        String label;
        int imageRes;

        public ButtonUpdater(FloatingActionButton button, String label, int imageRes) {
            this.button = button;
            this.label = label;
            this.imageRes = imageRes;
        }

        @Override
        public void run() {
            button.setLabelText(label);
            button.setImageResource(imageRes);
            // Refreshing the state and invalidating make the new icon appear on the next frame.
            button.refreshDrawableState();
            button.invalidate();
        }
    }
}
