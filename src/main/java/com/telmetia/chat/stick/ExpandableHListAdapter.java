/*
 * An adapter for a two-level list in which each header is a name that is looked up as a drawable
 * resource in the app's package, and each child is an ExpandableHListDataClass whose icon name is
 * appended to the sticker icon base URL from Boo_Network. Selection lives only in selGroup and
 * selChild. setGroupSel changes them and calls notifyDataSetChanged, and the list then rebuilds
 * every row through getGroupView and getChildView. Each row sets its alpha from these two fields.
 * Children are found by the header string, so two equal headers share one child list.
 */
package com.telmetia.chat.stick;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import com.telmetia.chat.Boo_Network;
import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;

/**
 * Sticker group bar of the sticker panel: each header is a tab shown by its drawable icon
 * (listDataHeader holds the drawable names), and opening a tab shows its sub groups, whose icons
 * come from the sticker icon server. The selected tab and sub group are shown opaque, the others
 * dimmed. A header view is tagged with its group position.
 */
public class ExpandableHListAdapter extends BaseExpandableListAdapter {

    /**
     * Alpha for rows that are not selected; a selected row uses 1.0.
     */
    private static final float UNSELECTED_ALPHA = 0.4f;

    private final Context mContext;
    private final List<String> listDataHeader;
    private final HashMap<String, List<ExpandableHListDataClass>> listDataChild;
    /**
     * -1 means no group is selected.
     */
    private int selGroup = -1;
    /**
     * -1 means the header itself is selected. For example, setGroupSel(2, -1) lights header 2,
     * while setGroupSel(2, 0) lights child 0 of group 2 and leaves header 2 dimmed.
     */
    private int selChild = -1;

    public ExpandableHListAdapter(Context context, List<String> listDataHeader, HashMap<String, List<ExpandableHListDataClass>> listDataChild) {
        this.mContext = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
    }

    /**
     * Marks the selected tab and, with childPosition 0 or more, the selected sub group; the bar is
     * redrawn.
     */
    public void setGroupSel(int groupPosition, int childPosition, View view) {
        selGroup = groupPosition;
        selChild = childPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A header with no entry in the map counts as having no children.
        List<ExpandableHListDataClass> children = listDataChild.get(listDataHeader.get(groupPosition));
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and change whenever the lists change, which is why hasStableIds
        // reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A header view is inflated only when there is no recycled view to reuse.
            convertView = View.inflate(mContext, R.layout.boochat_stick_store_group, null);
        }
        // The tag is the position as a String, not as an Integer.
        convertView.setTag(String.valueOf(groupPosition));
        ImageView icon = (ImageView) convertView.findViewById(R.id.stick_store_image);
        ImageView back = (ImageView) convertView.findViewById(R.id.imageback);
        // getIdentifier returns 0 when no drawable has this name. In that case the icon is cleared
        // so that a recycled view does not keep the previous header's image.
        int resId = mContext.getResources().getIdentifier(listDataHeader.get(groupPosition), "drawable", mContext.getPackageName());
        if (resId != 0) {
            icon.setImageResource(resId);
        } else {
            icon.setImageDrawable(null);
        }
        // A header is lit only when no child is selected, so picking a child of the same group
        // dims its header.
        boolean selected = groupPosition == selGroup && selChild < 0;
        icon.setAlpha(selected ? 1.0f : UNSELECTED_ALPHA);
        if (selected) {
            back.setImageResource(R.drawable.edit_sticker_bg_l);
        } else {
            // A recycled view may still hold the highlight background, so it is cleared here.
            back.setImageBitmap(null);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.boochat_stick_store_child, null);
        }
        SimpleDraweeView icon = (SimpleDraweeView) convertView.findViewById(R.id.stick_store_child_image);
        ExpandableHListDataClass child = (ExpandableHListDataClass) getChild(groupPosition, childPosition);
        // The URL is the server base string with the child's icon name appended directly, with no
        // separator added.
        icon.setImageURI(Uri.parse(Boo_Network.getInstance().geturlIconStickData() + child.icon));
        // Both positions must match, so the same child index in another group stays dimmed.
        boolean selected = groupPosition == selGroup && childPosition == selChild;
        icon.setAlpha(selected ? 1.0f : UNSELECTED_ALPHA);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
