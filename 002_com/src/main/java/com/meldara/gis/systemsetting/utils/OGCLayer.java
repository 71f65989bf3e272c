package com.meldara.gis.systemsetting.utils;

import com.meldara.controlset.tree.TreeNodeId;
import com.meldara.controlset.tree.TreeNodeLabel;
import com.meldara.controlset.tree.TreeNodePid;

/**
 * One layer of an OGC service as listed by the server: its id, its parent's id (negative for a
 * top-level layer), its name and whether it is shown. The annotations let SimpleTreeAdapter show
 * the layers as a tree.
 */
public class OGCLayer {
    @TreeNodeId
    public int id;
    @TreeNodePid
    public int parentLayerId;
    @TreeNodeLabel
    public String name;
    public boolean isVisible;
}
