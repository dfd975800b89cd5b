/*
 * Shows the main screen: a drawer on the right with an expandable menu of parts plus one answers
 * group, and a RecyclerView listing the rows of the chosen section. onCreate opens the shared
 * DatabaseHelper and loads the part identifiers. It then loads section "2" into the list and
 * builds the drawer menu from two page queries. A group click loads every row of a part, and a
 * child click loads one answer set. Each load ends by flipping the drawer through toggleDrawer.
 * The database, the last query result and the font loader are public statics that the search and
 * settings screens read, so they are set only once initViews here has run.
 */
package com.talrizo.fermude;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.talrizo.fermude.adapter.ContentListAdapter;
import com.talrizo.fermude.adapter.MenuExpandableAdapter;
import com.talrizo.fermude.adapter.MenuGroup;
import com.talrizo.fermude.adapter.StringList;
import com.talrizo.fermude.data.DatabaseHelper;
import com.talrizo.fermude.config.AppConstants;
import com.talrizo.fermude.config.FontKind;
import com.talrizo.fermude.config.FontProvider;

import java.io.IOException;

public class MainActivity extends AppCompatActivity {

    static ImageView menuButton;
    static TextView titleView;
    /**
     * Tag of the last clicked menu entry; it starts at "2", the same section onCreate loads first.
     */
    public static String selectedId = "2";
    public static int databaseVersion = 1;

    /**
     * Created and opened in initViews and closed in onDestroy; other activities reach the database
     * through this field.
     */
    public static DatabaseHelper database;
    /**
     * Result of the latest loadSection; its column 1 supplies the text of the list rows.
     */
    public static DatabaseHelper.QueryResult currentSection;
    /**
     * Built in initViews; the settings screen also uses it for its typefaces.
     */
    public static FontProvider fontLoader;


    ExpandableListView groupList;
    StringList itemList;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;

    String currentId = "2";
    /**
     * setupDrawer reads this in step with the part titles, so it needs at least as many entries as
     * queryPage(false) returns titles.
     */
    static String[] partIds; //identifiers of the main parts

    /**
     * Flips the END-side drawer and keeps the action bar title and button icon in step with it:
     * closed shows the app name and the menu icon, open shows the select-part title and the back
     * icon. Each icon change first clears the image with resource 0, then sets the new one.
     */
    private void toggleDrawer() {

        // drawerLayout is assigned in initViews; before that the call does nothing.
        if (drawerLayout == null)
            return;
        //close drawer
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);

            titleView.setText(getString(R.string.app_name));
            menuButton.setImageResource(0);
            menuButton.setImageResource(R.drawable.ic_actionmenu);
            menuButton.invalidate();
        }
        //open drawer
        else {
            drawerLayout.openDrawer(Gravity.END);

            titleView.setText(getString(R.string.selectPart));
            menuButton.setImageResource(0);
            menuButton.setImageResource(R.drawable.backk);
            menuButton.invalidate();
        }
    }


    private void initViews() {
        drawerLayout = findViewById(R.id.drawerLayout); //main drawer layout
        groupList = findViewById(R.id.mainList); //main menu list
        // fontLoader must exist before setupActionBar, which uses it for the title typeface.
        fontLoader = new FontProvider(getApplicationContext());

        //load database
        database = new DatabaseHelper(getApplicationContext());
        // If open throws IOException, the trace is printed and startup goes on with the helper as
        // open left it.
        try {
            database.open();
        } catch (IOException e) {
            e.printStackTrace();
        }

        partIds = getResources().getStringArray(R.array.parts_identifier);

        // Runs last because it uses fontLoader.
        setupActionBar();
    }

    /**
     * Replaces the action bar contents with the inflated menu_actionbar view, sized to fill the
     * bar, and hides the home icon and default title. menuButton and titleView come from this
     * view, so toggleDrawer and the drawer listener depend on this having run.
     */
    private void setupActionBar() {

        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        LayoutInflater inflator = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.menu_actionbar, null);

        getSupportActionBar().setCustomView(v, params);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(getString(R.string.actionBar_color1))));
        getSupportActionBar().setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor(getString(R.string.actionBar_color1))));

        menuButton = v.findViewById(R.id.btn_menu);
        titleView = v.findViewById(R.id.ActionBarTitle);
        titleView.setTypeface(fontLoader.getTypeface(FontKind.kurdish5));

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleDrawer();
            }
        });

    }

    //***********************button actions*****************************
    class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // One listener instance per floating button; the view id chooses the screen to start.
            switch (v.getId()) {
                case R.id.btn_Favoritee:
                    Intent favorite = new Intent(getApplicationContext(), Favorite_Activity.class);
                    startActivity(favorite);
                    break;
                case R.id.btn_aboutt:
                    Intent about = new Intent(getApplicationContext(), About_activity.class);
                    startActivity(about);
                    break;
                case R.id.btn_Searchh:
                    Intent search = new Intent(getApplicationContext(), Search_Activity.class);
                    // Search gets the id of the section now shown, under the key "tbID".
                    search.putExtra("tbID", currentId);
                    startActivity(search);
                    break;
                case R.id.btn_Settingss:
                    Intent setting = new Intent(getApplicationContext(), Setting_activity.class);
                    startActivity(setting);
                    break;
                case R.id.btn_Myappss:
                    // Opens the store search URL with ACTION_VIEW in whatever app handles it.
                    Intent myapps = new Intent(Intent.ACTION_VIEW);
                    myapps.setData(Uri.parse("https://play.google.com/store/search?q=pub:Example+Studio"));
                    startActivity(myapps);
                    break;
                default:
                    break;
            }
        }
    }

    //********************* group clickevenet ****************************
    class GroupClickListener implements ExpandableListView.OnGroupClickListener {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v,
                                    int groupPosition, long id) {

            // The group position is packed and turned into a flat list position so the checked
            // highlight lands on the right row even when groups above are expanded.
            long evPosition = ExpandableListView.getPackedPositionForGroup(groupPosition);
            final int itemPosition = parent.getFlatListPosition(evPosition);
            parent.setItemChecked(itemPosition, true);

            // The group at flat position 22 is only checked; selectedId and the list stay as they
            // were.
            if (itemPosition != 22) {

                selectedId = (String) v.getTag();
                // The answers group's tag is AppConstants.columnAnswer; clicking it loads nothing.
                if (selectedId.equalsIgnoreCase(AppConstants.columnAnswer)) {
                    // the answers group only expands
                } else
                    loadSection(selectedId, false);
            }
            // Returning false lets ExpandableListView do its own expand or collapse.
            return false;
        }
    }//main menu group list

    //********************** child clickevent ****************************
    public class ChildClickListener implements ExpandableListView.OnChildClickListener {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v,
                                    int groupPosition, int childPosition, long id) {

            long evPosition = ExpandableListView.getPackedPositionForChild(groupPosition, childPosition);
            final int itemPosition = parent.getFlatListPosition(evPosition);
            parent.setItemChecked(itemPosition, true);

            selectedId = (String) v.getTag();
            // Child rows all belong to the answers group, so they load with isAnswer true.
            loadSection(selectedId, true);
            return false;
        }
    }

    //main function for loading a part/content
    private void loadSection(String id, boolean isAnswer) {
        // Answers are read with queryByBash(id), parts with queryAllByBash(id); either way column
        // 1 of the result becomes the list text. A fresh StringList, layout manager and adapter
        // are built on every call.
        if (isAnswer)
            currentSection = database.queryByBash(id);
        else
            currentSection = database.queryAllByBash(id);

        // The search button passes this id on.
        currentId = id;

        itemList = new StringList();
        itemList.setItems(currentSection.getColumn(1));

        RecyclerView itemRecycler = findViewById(R.id.recycler_view);
        itemRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        itemRecycler.setHasFixedSize(true);

        ContentListAdapter mAdapter = new ContentListAdapter(getApplicationContext(), itemList);
        itemRecycler.setAdapter(mAdapter);
        // In onCreate the drawer is still closed, so this opens it and the menu shows at start;
        // after a menu click the drawer is open, so this closes it.
        toggleDrawer();
    }
    //********************************************
    //sidebarmenu setup
    void setupDrawer() {

        // Part titles come from queryPage(false) and answer titles from queryPage(true), both from
        // column 1. Parts get keys 0 to n-1 and the answers group the next key: with 3 part titles
        // the keys are 0, 1, 2 and the answers go at 3. With no part titles lastIndex stays 0, so
        // the answers group sits alone at key 1.
        String[] partTitles = database.queryPage(false).getColumn(1);
        String[] answerTitles = database.queryPage(true).getColumn(1);

        final SparseArray<MenuGroup> groups = new SparseArray<>();
        int lastIndex = 0;

        //loop for default parts
        for (int i = 0; i < partTitles.length; i++) {
            MenuGroup part = new MenuGroup();
            part.setTitle(partTitles[i]);
            part.setExpanded(false);
            part.setTag(partIds[i]);
            groups.append(i, part);
            lastIndex = i;
        }

        MenuGroup answers = new MenuGroup();
        answers.setTitle(getString(R.string.anwser));
        answers.setTag(AppConstants.columnAnswer);
        answers.setExpanded(true);
        for (int j = 0; j < answerTitles.length; j++) {
            // Each answer title is shown as a child with a "- " prefix.
            String finalStr = "- " + answerTitles[j];
            answers.addChild(finalStr);
        }
        groups.append(lastIndex + 1, answers);

        MenuExpandableAdapter menuAdapter = new MenuExpandableAdapter(groups, MainActivity.this);

        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        // This listener updates the title and icon when the drawer opens or closes by a swipe, not
        // only through toggleDrawer.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.app_name, R.string.app_name) {

            @Override
            public void onDrawerOpened(View drawerView) {
                supportInvalidateOptionsMenu();
                menuButton.setImageResource(0);
                titleView.setText(getString(R.string.selectPart));
                menuButton.setImageResource(R.drawable.backk);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                supportInvalidateOptionsMenu();
                titleView.setText(getString(R.string.app_name));
                menuButton.setImageResource(0);
                menuButton.setImageResource(R.drawable.ic_actionmenu);
            }
        };

        groupList.setAdapter(menuAdapter);
        groupList.setSelector(R.drawable.main_list_selector);
        groupList.setOnGroupClickListener(new GroupClickListener());
        groupList.setOnChildClickListener(new ChildClickListener());
        drawerLayout.addDrawerListener(drawerToggle);

        // buttonIds is an instance field, so it is filled before onCreate calls this method.
        for (int i = 0; i < buttonIds.length; i++) {
            FloatingActionButton btn = findViewById(buttonIds[i]);
            btn.setOnClickListener(new ButtonClickListener());
        }

    }

    int[] buttonIds = {R.id.btn_aboutt, R.id.btn_Myappss, R.id.btn_Searchh,
            R.id.btn_Favoritee, R.id.btn_Settingss};
    //********************************************

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // drawerToggle is created in setupDrawer, which onCreate calls before any configuration
        // change can arrive.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The order matters. initViews creates the database and partIds, loadSection needs the
        // database, and setupDrawer needs both plus drawerLayout.
        initViews();

        //load first part
        loadSection(currentId, false);

        //defualt menu slider
        setupDrawer();

    }

    @Override
    protected void onDestroy() {
        // Closes the helper first, then its access object.
        database.close();
        database.access.close();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu, so the bar shows no option items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Activate the navigation drawer toggle
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // action_settings is consumed but starts nothing.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle's indicator with the drawer state once restored state has been applied.
        drawerToggle.syncState();
    }


}
