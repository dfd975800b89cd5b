/*
 * Checks the app's first screen as the launcher opens it. That is MainActivity listing the
 * starting section's three items newest first, with the drawer open under the selectPart title.
 * The drawer holds 23 groups: the parts, then one answers group.
 */
package com.talrizo.fermude;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.fermude.adapter.MenuGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensSectionTwoAndTheDrawerOfPartsAndAnswers() {
        Activity activity = Screens.launch();
        assertTrue(activity instanceof MainActivity);

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("نوێژ: دەقی ٣", ((TextView) list.getChildAt(0).findViewById(R.id.title_content)).getText().toString());
        // currentSection keeps rows in the list's order. Row 2 is therefore the oldest item, with
        // its title in column 1 and its id "1" in column 2.
        assertEquals("نوێژ: دەقی ١", MainActivity.currentSection.getValue(2, 1));
        assertEquals("1", MainActivity.currentSection.getValue(2, 2));

        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        // The drawer edge value is the same one MainScreenTest names END.
        assertTrue(drawer.isDrawerOpen(8388613));
        TextView title = ((AppCompatActivity) activity).getSupportActionBar().getCustomView()
                .findViewById(R.id.ActionBarTitle);
        assertEquals(activity.getString(R.string.selectPart), title.getText().toString());

        ExpandableListAdapter groups = ((ExpandableListView) activity.findViewById(R.id.mainList)).getExpandableListAdapter();
        // Group 21, the last part, is tagged "22". Group 22 is the answers group with three
        // children.
        assertEquals(23, groups.getGroupCount());
        assertEquals("بەشی ١: باوەڕ", ((MenuGroup) groups.getGroup(0)).getTitle());
        assertEquals("22", ((MenuGroup) groups.getGroup(21)).getTag());
        assertEquals(activity.getString(R.string.anwser), ((MenuGroup) groups.getGroup(22)).getTitle());
        assertEquals(3, groups.getChildrenCount(22));
        // Child labels carry a leading "- ".
        assertEquals("- پرسیار و وەڵامی دووەم", groups.getChild(22, 1));
    }
}
