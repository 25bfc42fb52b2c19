// Stand-in for HListView's ExpandableHListView (it.sephiroth.android.library.horizontallistview), written from the project's calls.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A horizontal expandable list: the adapter's group views in a scrolling row, each expanded
 * group followed by its child views. Clicking a group lets the group-click listener handle it, or
 * else expands or collapses the group; clicking a child goes to the child-click listener. The row
 * is rebuilt when the adapter's data changes.
 */
public class ExpandableHListView extends HorizontalScrollView {

    public interface OnGroupClickListener {
        boolean onGroupClick(ExpandableHListView parent, View v, int groupPosition, long id);
    }

    public interface OnChildClickListener {
        boolean onChildClick(ExpandableHListView parent, View v, int groupPosition, int childPosition, long id);
    }

    public interface OnGroupExpandListener {
        void onGroupExpand(int groupPosition);
    }

    public interface OnGroupCollapseListener {
        void onGroupCollapse(int groupPosition);
    }

    private final LinearLayout mRow;
    private ExpandableListAdapter mAdapter;
    private final Set<Integer> mExpanded = new HashSet<>();
    /** The views made last time, handed back to the adapter as convert views. */
    private Map<Long, View> mViews = new HashMap<>();
    private OnGroupClickListener mOnGroupClickListener;
    private OnChildClickListener mOnChildClickListener;
    private OnGroupExpandListener mOnGroupExpandListener;
    private OnGroupCollapseListener mOnGroupCollapseListener;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public ExpandableHListView(Context context) {
        this(context, null);
    }

    public ExpandableHListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableHListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        mRow = new LinearLayout(context);
        mRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(mRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ExpandableListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mExpanded.clear();
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        rebuild();
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        mOnGroupClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    public void setOnGroupExpandListener(OnGroupExpandListener listener) {
        mOnGroupExpandListener = listener;
    }

    public void setOnGroupCollapseListener(OnGroupCollapseListener listener) {
        mOnGroupCollapseListener = listener;
    }

    /** Shows the children of the group; false if it was open already or does not exist. */
    public boolean expandGroup(int groupPosition) {
        if (mAdapter == null || groupPosition < 0 || groupPosition >= mAdapter.getGroupCount()
                || mExpanded.contains(groupPosition)) {
            return false;
        }
        mExpanded.add(groupPosition);
        rebuild();
        if (mOnGroupExpandListener != null) {
            mOnGroupExpandListener.onGroupExpand(groupPosition);
        }
        return true;
    }

    /** Hides the children of the group; false if it was not open. */
    public boolean collapseGroup(int groupPosition) {
        if (!mExpanded.remove(groupPosition)) {
            return false;
        }
        rebuild();
        if (mOnGroupCollapseListener != null) {
            mOnGroupCollapseListener.onGroupCollapse(groupPosition);
        }
        return true;
    }

    /**
     * Every group and every open child is made at once and stays in the row. The library's view is
     * an AdapterView that makes only the items on screen and recycles the rest.
     */
    private void rebuild() {
        mRow.removeAllViews();
        Map<Long, View> old = mViews;
        mViews = new HashMap<>();
        if (mAdapter == null) {
            return;
        }
        int groups = mAdapter.getGroupCount();
        for (int g = 0; g < groups; g++) {
            final int group = g;
            boolean expanded = mExpanded.contains(g);
            // The convert view handed back is the one made last time for this same group or child
            // position. The library's recycler may hand back any scrapped view of the matching
            // type.
            View groupView = mAdapter.getGroupView(g, expanded, old.get(key(g, -1)), mRow);
            mViews.put(key(g, -1), groupView);
            groupView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onGroupViewClicked(v, group);
                }
            });
            addToRow(groupView);
            if (!expanded) continue;
            int children = mAdapter.getChildrenCount(g);
            for (int c = 0; c < children; c++) {
                final int child = c;
                View childView = mAdapter.getChildView(g, c, c == children - 1, old.get(key(g, c)), mRow);
                mViews.put(key(g, c), childView);
                childView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnChildClickListener != null) {
                            playSoundEffect(android.view.SoundEffectConstants.CLICK);
                            mOnChildClickListener.onChildClick(ExpandableHListView.this, v, group, child,
                                    mAdapter.getChildId(group, child));
                        }
                    }
                });
                addToRow(childView);
            }
        }
    }

    private static long key(int group, int child) {
        return ((long) group << 32) | (child & 0xffffffffL);
    }

    private void addToRow(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
        }
        mRow.addView(view, lp);
    }

    private void onGroupViewClicked(View v, int groupPosition) {
        if (mOnGroupClickListener != null) {
            playSoundEffect(android.view.SoundEffectConstants.CLICK);
            if (mOnGroupClickListener.onGroupClick(this, v, groupPosition, mAdapter.getGroupId(groupPosition))) {
                return;
            }
        }
        if (mExpanded.contains(groupPosition)) {
            collapseGroup(groupPosition);
        } else {
            expandGroup(groupPosition);
        }
    }
}
