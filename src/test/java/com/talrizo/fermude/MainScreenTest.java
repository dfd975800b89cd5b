/*
 * Checks that MainActivity's action bar stays in step with its drawer. While the drawer is open
 * the bar shows selectPart and the backk icon; while it is closed it shows app_name and
 * ic_actionmenu. Drawer rows are clicked through the ExpandableListView's item-click path using
 * flat positions, and the RecyclerView is read back through Screens.titles. The app launches with
 * the drawer open, and the first test relies on that.
 */
package com.talrizo.fermude;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The main screen's jobs: the drawer, choosing a part or an answer section, the store button. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The drawer edge passed to isDrawerOpen and closeDrawer.
     */
    private static final int END = 8388613;

    private MainActivity main;
    private DrawerLayout drawer;
    private ExpandableListView groups;
    private RecyclerView list;

    @Before
    public void start() {
        main = (MainActivity) Screens.launch();
        drawer = main.findViewById(R.id.drawerLayout);
        groups = main.findViewById(R.id.mainList);
        list = main.findViewById(R.id.recycler_view);
    }

    private void assertBar(boolean open) {
        View bar = main.getSupportActionBar().getCustomView();
        ImageView button = bar.findViewById(R.id.btn_menu);
        assertEquals(open, drawer.isDrawerOpen(END));
        assertEquals(main.getString(open ? R.string.selectPart : R.string.app_name),
                ((TextView) bar.findViewById(R.id.ActionBarTitle)).getText().toString());
        // Compared by the resource the displayed drawable was created from.
        assertEquals(open ? R.drawable.backk : R.drawable.ic_actionmenu,
                shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void menuButtonAndSwipeCloseAndReopenTheDrawer() {
        View button = main.getSupportActionBar().getCustomView().findViewById(R.id.btn_menu);
        // The drawer starts open at launch, so the first click closes it and the second reopens
        // it.
        button.performClick();
        Screens.settle(main);
        assertBar(false);
        button.performClick();
        Screens.settle(main);
        assertBar(true);
        // A swipe moves the drawer itself; the toggle's callbacks follow it
        drawer.closeDrawer(END);
        Screens.settle(main);
        assertBar(false);
    }

    private void clickGroup(int group, int flatPosition) {
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        // While all groups are collapsed, a group's flat position equals its index, so group 4 is
        // flat position 4.
        groups.performItemClick(adapter.getGroupView(group, false, null, groups), flatPosition, 0);
        Screens.settle(main);
    }

    @Test
    public void aPartListsItsTitlesNewestFirstAndClosesTheDrawer() {
        clickGroup(4, 4);
        assertEquals(Arrays.asList("حەج: دەقی ٣", "حەج: دەقی ٢", "حەج: دەقی ١"), Screens.titles(list));
        assertBar(false);

        Screens.click(main, R.id.btn_Searchh);
        // The search screen receives the listed part's section id, "5" for group 4.
        assertEquals("5", Screens.startedIntent().getStringExtra("tbID"));
    }

    @Test
    public void theAnswersGroupOnlyExpandsAndItsChildListsThatAnswerSection() {
        clickGroup(22, 22);
        // The answers group only expands. The list still shows the starting section, and the
        // drawer stays open.
        assertTrue(groups.isGroupExpanded(22));
        assertEquals("نوێژ: دەقی ٣", Screens.titles(list).get(0));
        assertBar(true);

        View child = groups.getExpandableListAdapter().getChildView(22, 1, false, null, groups);
        // With group 22 expanded, its children follow at flat positions 23, 24 and 25, so child 1
        // is at 22 + 1 + 1 = 24.
        groups.performItemClick(child, 24, 0);
        Screens.settle(main);
        assertEquals(Arrays.asList("پرسیار و وەڵامی دووەم: دەقی ٣", "پرسیار و وەڵامی دووەم: دەقی ٢",
                "پرسیار و وەڵامی دووەم: دەقی ١"), Screens.titles(list));
        assertBar(false);

        // Position 2 is the third and oldest row of the answer section, so its author carries the
        // ١ numeral.
        ContentActivity content = Screens.openItem(main, R.id.recycler_view, 2);
        assertEquals("گێڕەرەوەی نموونەیی ١",
                ((TextView) content.findViewById(R.id.txt_author)).getText().toString());
    }

    @Test
    public void myAppsOpensTheStoreSearch() {
        Screens.click(main, R.id.btn_Myappss);
        Screens.assertViewStarted("https://play.google.com/store/search?q=pub:Example+Studio");
    }
}
