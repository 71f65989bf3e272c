/*
 * The constructor builds the tree once. It turns each item into a Node by reflection and links
 * nodes by comparing every item's parent id with every other item's id. It then walks the roots
 * depth-first into mAllNodes, so that list is already in display order. refresh filters mAllNodes
 * down to the nodes whose ancestors are all expanded. The click listener installed on the ListView
 * toggles the clicked node and refreshes.
 */
package com.meldara.controlset.tree;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of items as a collapsible tree in a ListView. The items' fields marked
 * {@link TreeNodeId}, {@link TreeNodePid} and {@link TreeNodeLabel} give the tree; an item whose
 * parent id matches no item is a root. Levels up to defaultExpandLevel start expanded, and a click
 * on a node with children opens or closes it.
 */
public class SimpleTreeAdapter<T> extends BaseAdapter {

    /**
     * Tree node. parent and children are set only by the constructor's linking pass, and expand is
     * set by addNode and expandOrCollapse.
     */
    static class Node {
        final Object id;
        final Object pId;
        final String name;
        final List<Node> children = new ArrayList<>();
        Node parent;
        boolean expand;

        Node(Object id, Object pId, String name) {
            this.id = id;
            this.pId = pId;
            this.name = name;
        }

        int getLevel() {
            // Depth found by walking up the parent links: a root is 0, its child 1, a grandchild
            // 2.
            return parent == null ? 0 : parent.getLevel() + 1;
        }

        boolean isParentExpand() {
            // True only when every ancestor is expanded; a root has none, so it is always visible.
            return parent == null || (parent.expand && parent.isParentExpand());
        }
    }

    private final Context mContext;
    private final List<Node> mAllNodes = new ArrayList<>();
    /**
     * Replaced by a new list on each refresh. ListView positions index this list, not mAllNodes.
     */
    private List<Node> mVisibleNodes = new ArrayList<>();

    public SimpleTreeAdapter(ListView listView, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalAccessException {
        mContext = context;
        List<Node> nodes = new ArrayList<>();
        if (datas != null) {
            for (T data : datas) {
                nodes.add(toNode(data));
            }
        }
        for (Node n : nodes) {
            for (Node m : nodes) {
                // Every pair is compared, so the cost grows with the square of the item count. Ids
                // are compared with equals. An item with a null parent id, or one that matches no
                // other id, stays a root. When two items share an id, m goes into both children
                // lists and its parent is the later match. Items whose parents form a cycle have
                // no root and are never shown.
                if (m != n && m.pId != null && m.pId.equals(n.id)) {
                    n.children.add(m);
                    m.parent = n;
                }
            }
        }
        // Only roots start the walk, so every node reached from them is added right after its
        // parent, in depth-first order.
        for (Node n : nodes) {
            if (n.parent == null) {
                addNode(n, defaultExpandLevel);
            }
        }
        refresh();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                expandOrCollapse(position);
            }
        });
    }

    private void addNode(Node node, int defaultExpandLevel) {
        mAllNodes.add(node);
        // Example with defaultExpandLevel 1: roots (level 0) start expanded and show their
        // children, level-1 nodes start closed and hide theirs. A level of 0 starts with
        // everything collapsed.
        node.expand = node.getLevel() < defaultExpandLevel;
        for (Node child : node.children) {
            addNode(child, defaultExpandLevel);
        }
    }

    private static Node toNode(Object data) throws IllegalAccessException {
        Object id = null;
        Object pId = null;
        String label = null;
        // Only the item's own class fields are checked, not inherited ones. A missing annotation
        // leaves that value null, and when several fields carry the same annotation the last one
        // returned wins. A field with two annotations counts only for the first one tested here.
        for (Field f : data.getClass().getDeclaredFields()) {
            if (f.getAnnotation(TreeNodeId.class) != null) {
                f.setAccessible(true);
                id = f.get(data);
            } else if (f.getAnnotation(TreeNodePid.class) != null) {
                f.setAccessible(true);
                pId = f.get(data);
            } else if (f.getAnnotation(TreeNodeLabel.class) != null) {
                f.setAccessible(true);
                // String.valueOf turns a null label into the text "null".
                label = String.valueOf(f.get(data));
            }
        }
        return new Node(id, pId, label);
    }

    private void refresh() {
        List<Node> visible = new ArrayList<>();
        for (Node n : mAllNodes) {
            // mAllNodes is in depth-first order, so this filter keeps each visible child right
            // after its parent.
            if (n.isParentExpand()) {
                visible.add(n);
            }
        }
        mVisibleNodes = visible;
        notifyDataSetChanged();
    }

    public void expandOrCollapse(int position) {
        // The position indexes the visible list, matching the clicked ListView row.
        Node n = mVisibleNodes.get(position);
        // A leaf has nothing to show or hide, so a click on it changes nothing.
        if (!n.children.isEmpty()) {
            n.expand = !n.expand;
            refresh();
        }
    }

    @Override
    public int getCount() {
        return mVisibleNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mVisibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the row only if it is a TextView; otherwise it makes a new one.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        Node n = mVisibleNodes.get(position);
        // One unit is 16 dp in pixels. The left indent is one unit per level plus one, so a root
        // sits at 16 dp and a level-2 node at 48 dp; vertical padding is half a unit.
        int unit = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                mContext.getResources().getDisplayMetrics());
        tv.setPadding(unit * (n.getLevel() + 1), unit / 2, unit, unit / 2);
        // Two spaces for a leaf keep its label aligned with the "- " or "+ " mark of an open or
        // closed parent.
        String mark = n.children.isEmpty() ? "  " : (n.expand ? "- " : "+ ");
        tv.setText(mark + n.name);
        return tv;
    }
}
