/*
 * Feeds an expandable list from a SparseArray of MenuGroup, with one header row per group and one
 * row per child string, all in the kurdish5 typeface. Each view carries a tag: a group row gets
 * its MenuGroup tag, and a child row gets AppConstants.columnAnser followed by its 1-based
 * position. Every row is inflated anew, so a passed convertView is never reused.
 */
package com.talrizo.fermude.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talrizo.fermude.MainActivity;
import com.talrizo.fermude.R;
import com.talrizo.fermude.config.AppConstants;
import com.talrizo.fermude.config.FontKind;

public class MenuExpandableAdapter extends BaseExpandableListAdapter {

    AppCompatActivity activity;
    /**
     * Read with get(position), which looks up by key, so the keys must be 0 to size()-1 for every
     * group position to find its group.
     */
    SparseArray<MenuGroup> groups ;

    public MenuExpandableAdapter(SparseArray<MenuGroup> groups, AppCompatActivity activity) {
        this.groups=groups;
        this.activity= activity;

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // MenuGroup.getChild returns an empty string when the group has no children.
        return groups.get(groupPosition).getChild(childPosition);
    }

    @Override
    public long getChildId(int i, int i1) {
        // Ids carry no meaning here: every child and group id is 0, and hasStableIds returns
        // false.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean b, View convertView, ViewGroup viewGroup) {
        String child = (String) getChild(groupPosition, childPosition);
        convertView = activity.getLayoutInflater().inflate(R.layout.menu_list_item1, null);
        TextView text = convertView.findViewById(R.id.title);
        text.setText(child);
        text.setTypeface(MainActivity.fontLoader.getTypeface(FontKind.kurdish5));
        // Example: the third child of any group gets the tag columnAnser followed by "3".
        convertView.setTag(AppConstants.columnAnser+( childPosition+1));
        return convertView;
    }

    @Override
    public int getChildrenCount(int i) {
        return (groups.get(i).getChildCount());
    }

    @Override
    public Object getGroup(int i) {
        return groups.get(i);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int i) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {

        convertView = activity.getLayoutInflater().inflate(R.layout.menu_list_item, null);
        TextView title = convertView.findViewById(R.id.title);
        title.setText(groups.get(groupPosition).getTitle());
        title.setTypeface(MainActivity.fontLoader.getTypeface(FontKind.kurdish5));
        // Only the right padding is set, to 20 pixels, which also clears any padding from the
        // layout.
        title.setPadding(0,0,20,0);
        convertView.setTag(groups.get(groupPosition).getTag());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

}
