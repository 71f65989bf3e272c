/*
 * Holds one metadata record per vertex of a single feature under edit, with undo and redo, and
 * writes the records to the layer's metadata store. setEditFeature loads the list from stored
 * rows, or builds a record from a vertex's coordinates and the current GPS fix where it has no
 * row. insertNode, moveNode and deleteNode then change the list and push onto the undo stack, and
 * undo and redo move entries between the two stacks. confim routes a finished tool action: vertex
 * tools rewrite the list through confirmNode, which ends with cancel, while whole-feature copy and
 * move rebuild records from geometry. Node edits do nothing until setEditFeature has set oid.
 */
package com.meldara.gis.mapmanager.Helper;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEFeature;
import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEGeoLine;
import EMap.IO_GisDB.IEGeoPoint;
import EMap.IO_GisDB.IEGeoPolygon;
import EMap.IO_GisDB.IEMetaData;
import EMap.IO_Map.IELayerVectorEd2;
import EMap.IO_MapView.IEMapView_Base;

import com.meldara.communication.object.GpsPoint;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.trackmanager.model.GpsData.MetaDataManage;
import com.meldara.trackmanager.model.GpsData.MetadataInfo;
import com.meldara.trackmanager.model.GpsData.PickMode;
import com.meldara.utils.U;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Stack;

public class EditMetaDataTool {

    /**
     * Mode tags for PtNode.mode; undo and redo switch on them to pick the inverse list operation.
     * Nodes loaded by setEditFeature keep mode 0, which matches none of them.
     */
    private static final  int EDIT_NODE_INSERT  = 1;
    private static final  int EDIT_NODE_UPDATE  = 2;
    private static final  int EDIT_NODE_DELETE  = 3;
    private List<PtNode> nodes;
    /**
     * OID of the feature whose vertices are in nodes; -1 means none is loaded, and insertNode,
     * moveNode, deleteNode and confirmNode then do nothing.
     */
    private int          oid       = -1;
    /**
     * Entries to reverse; the redo stack is filled only by undo and emptied by redo, and cancel
     * clears both.
     */
    private Stack<PtNode> undoStack = new Stack<>();
    private Stack<PtNode> redoStack = new Stack<>();

    public  int getEditOid(){
        return oid;
    }

    /**
     * Replaces nodes with one entry per vertex of feature, in vertex order, and records its OID; a
     * null feature or geometry leaves the previous state untouched. Stored rows are looked up by
     * OID and vertex number, and a vertex with no row gets a record from mapToInfo, which is null
     * if its coordinate converts to NaN.
     */
    public  void setEditFeature(IEFeature feature, IEFeatureClassVectorEd2 featureEd){
        if (feature == null
                || feature.GetGeometry() == null){
            return;
        }
        this.oid = feature.GetOID();
        IEMetaData iemetaData = MetaDataManage.getMetaData(featureEd);
        nodes = new ArrayList<>();
        switch (featureEd.GetGeoType()) {
            // A point has a single record, stored under vertex 0.
            case E_GEO_TYPE_PNT:
                MetadataInfo metaDataPt;
                metaDataPt = MetaDataManage.getMetaInfo(iemetaData, oid, 0);
                if(metaDataPt == null){
                    metaDataPt = mapToInfo(feature.GetGeometry().As(IEGeoPoint.class));
                }
                PtNode node1 = new PtNode();
                node1.index = 0;
                node1.info = metaDataPt;
                nodes.add(node1);
                break;
            case E_GEO_TYPE_LIN:
                IEGeoLine geoLine = feature.GetGeometry().As(IEGeoLine.class);
                int pointCount = geoLine.GetPointCount();
                for (int i = 0; i < pointCount; i++) {
                    MetadataInfo info = null;
                    info = MetaDataManage.getMetaInfo(iemetaData, oid, i);
                    if (info == null) {
                        info = mapToInfo(geoLine.GetGeoPoint(i));
                    }
                    PtNode node = new PtNode();
                    node.index = i;
                    node.info = info;
                    nodes.add(node);
                }
                break;
            // Only GetCircleData(0) of the polygon is read; no other entry of it gets records.
            case E_GEO_TYPE_REG:
                IEGeoPolygon geoPolygon = feature.GetGeometry().As(IEGeoPolygon.class);
                IEGeoLine circle = geoPolygon.GetCircleData(0);
                int pointCount1 = circle.GetPointCount();
                for (int i = 0; i < pointCount1; i++) {
                    MetadataInfo info = null;
                    info = MetaDataManage.getMetaInfo(iemetaData, oid, i);
                    if (info == null) {
                        info = mapToInfo(circle.GetGeoPoint(i));
                    }
                    PtNode node = new PtNode();
                    node.index = i;
                    node.info = info;
                    nodes.add(node);
                }
                break;
        }
        // Closes the store opened by getMetaData above, after all lookups.
        iemetaData.Close();
    }


    /**
     * Builds a manual-pick record for a map coordinate: MathTool.mapToBLH puts latitude in blh[0],
     * longitude in blh[1] and altitude in blh[2], and null is returned if either of the first two
     * is NaN. Time, HDOP and solution type come from the current GPS fix when there is one;
     * otherwise the time is now minus U.getTimezoneOffset() and the quality fields are zero.
     */
    public MetadataInfo mapToInfo(IEGeoPoint point) {
        if (point == null) {
            return null;
        }
        MetadataInfo metaData = new MetadataInfo();
        double[] blh = new double[3];
        MathTool.mapToBLH(point.GetX(), point.GetY(), point.GetZ(), blh);
        if (Double.isNaN(blh[0]) || Double.isNaN(blh[1])) {
            return null;
        }
        GpsPoint pt = GpsManager.getInstance().getCurrentPoint();
        if (pt != null) {
            metaData.gpsTime = pt.Utc;
            metaData.hdop = (float) pt.HDop;
            metaData.solutionType = (byte) pt.Quality;
            // Antenna height is recorded only when enabled in CollectHelper; otherwise it is 0.
            if (CollectHelper.isEnableAntennaHeight() == true) {
                double antennaHeight = CollectHelper.getAntennaHeight();
                metaData.antannaHeight = (float) antennaHeight;
            } else {
                metaData.antannaHeight = 0.0f;
            }
        } else {
            metaData.gpsTime = new Date(new Date().getTime() - U.getTimezoneOffset());
            metaData.hdop = 0.0f;
            metaData.solutionType = 0;
            metaData.antannaHeight = 0.0f;
        }
        metaData.recordType = PickMode.Manual.getByte();
        metaData.latitude = blh[0];
        metaData.longitude = blh[1];
        metaData.altitude = blh[2];
        return metaData;
    }
    /**
     * Same steps as the IEGeoPoint overload, for a struct point read through x(), y() and z().
     */
    public MetadataInfo mapToInfo(IEStruct.f643Point point) {
        if (point == null) {
            return null;
        }
        MetadataInfo metaData = new MetadataInfo();
        double[] blh = new double[3];
        MathTool.mapToBLH(point.x(), point.y(), point.z(), blh);
        if (Double.isNaN(blh[0]) || Double.isNaN(blh[1])) {
            return null;
        }
        GpsPoint pt = GpsManager.getInstance().getCurrentPoint();
        if (pt != null) {
            metaData.gpsTime = pt.Utc;
            metaData.hdop = (float) pt.HDop;
            metaData.solutionType = (byte) pt.Quality;
            if (CollectHelper.isEnableAntennaHeight() == true) {
                double antennaHeight = CollectHelper.getAntennaHeight();
                metaData.antannaHeight = (float) antennaHeight;
            } else {
                metaData.antannaHeight = 0.0f;
            }
        } else {
            metaData.gpsTime = new Date(new Date().getTime() - U.getTimezoneOffset());
            metaData.hdop = 0.0f;
            metaData.solutionType = 0;
            metaData.antannaHeight = 0.0f;
        }
        metaData.recordType = PickMode.Manual.getByte();
        metaData.latitude = blh[0];
        metaData.longitude = blh[1];
        metaData.altitude = blh[2];
        return metaData;
    }

    /**
     * Commits metadata for the finished tool action curEMapode. path joins layer path and name
     * with '/' and is used only by the vertex tools; copy and move tools use the layer's feature
     * class and index instead. Tools not listed change nothing.
     */
    public void confim(IELayerVectorEd2 iLayerEditor, IEMapView_Base.EMAP_TOOL curEMapode, int index) {
        String path = String.format("%s/%s",iLayerEditor.GetLayerPath(),iLayerEditor.GetLayerName());
        switch (curEMapode) {
            case EMAP_TOOL_ADD_PNT_ON_LIN:
            case EMAP_TOOL_ADD_PNT_ON_REG:
            case EMAP_TOOL_DEL_PNT_ON_LIN:
            case EMAP_TOOL_DEL_PNT_ON_REG:
            case EMAP_TOOL_GPS_MOVE_PNT_ON_LIN:
            case EMAP_TOOL_GPS_MOVE_PNT_ON_REG:
            case EMAP_TOOL_MOVE_PNT_ON_LIN:
            case EMAP_TOOL_MOVE_PNT_ON_REG:
            case EMAP_TOOL_GPS_ADD_PNT_ON_LIN:
            case EMAP_TOOL_GPS_ADD_PNT_ON_REG:
                confirmNode(path);
                break;
            case EMAP_TOOL_COPY:
            case EMAP_TOOL_COPY_ANNO:
            case EMAP_TOOL_COPY_LIN:
            case EMAP_TOOL_COPY_PNT:
            case EMAP_TOOL_COPY_REG:
            case EMAP_TOOL_COPY_MUL_LIN:
            case EMAP_TOOL_COPY_MUL_PNT:
            case EMAP_TOOL_COPY_MUL_REG:
                // Copied features get fresh records derived from their new geometry; move uses the
                // same routine, so its records are rebuilt from the moved position and the current
                // GPS state.
                confirmCopyFeatrue(iLayerEditor.GetFeatureClassEd2(),index);
                break;
            case EMAP_TOOL_MOVE:
            case EMAP_TOOL_MOVE_ANNO:
            case EMAP_TOOL_MOVE_LIN:
            case EMAP_TOOL_MOVE_PNT:
            case EMAP_TOOL_MOVE_REG:
            case EMAP_TOOL_MOVE_MUL_LIN:
            case EMAP_TOOL_MOVE_MUL_PNT:
            case EMAP_TOOL_MOVE_MUL_REG:
                confirmMoveFeatrue(iLayerEditor.GetFeatureClassEd2(),index);
                break;
        }
    }
    /**
     * Removes metadata row `row` from the store at path and closes the store.
     */
    public void confirmdeleteFeature(String path, int row){
        IEMetaData metaData = MetaDataManage.getMetaData(path);
        metaData.RemoveRows(row);
        metaData.Close();

    }
    public void confirmMoveFeatrue(IEFeatureClassVectorEd2 iFeatureEarit, int index) {
        confirmCopyFeatrue(iFeatureEarit,index);
    }

    /**
     * Rebuilds the stored records of the feature at index from its geometry, with one
     * updateMetaInfo call per vertex and index passed both as the feature index and as the record
     * key. Unlike confirmNode, stored rows for that key are not cleared first.
     */
    public void confirmCopyFeatrue( IEFeatureClassVectorEd2 iFeatureEarit, int index) {

        IEMetaData metaData = MetaDataManage.getMetaData(iFeatureEarit);
        IEFeature feature = iFeatureEarit.GetFeature(index);
        switch (iFeatureEarit.GetGeoType()) {
            case E_GEO_TYPE_PNT:
                MetadataInfo pt = mapToInfo(feature.GetGeometry().As(IEGeoPoint.class));
                MetaDataManage.updateMetaInfo(metaData, index, 0, pt);
                break;
            case E_GEO_TYPE_LIN:
                IEGeoLine geoLine = feature.GetGeometry().As(IEGeoLine.class);
                int pointCount = geoLine.GetPointCount();
                for (int i = 0; i < pointCount; i++) {
                    MetadataInfo info = null;
                    info = mapToInfo(geoLine.GetGeoPoint(i));
                    MetaDataManage.updateMetaInfo(metaData, index, i, info);
                }
                break;
            case E_GEO_TYPE_REG:
                IEGeoPolygon geoPolygon = feature.GetGeometry().As(IEGeoPolygon.class);
                IEGeoLine circle = geoPolygon.GetCircleData(0);
                int pointCount1 = circle.GetPointCount();
                for (int i = 0; i < pointCount1; i++) {
                    MetadataInfo info = null;
                    info = mapToInfo(circle.GetGeoPoint(i));
                    MetaDataManage.updateMetaInfo(metaData, index, i, info);
                }
                break;
        }
        metaData.Close();
    }

    /**
     * Reverses the latest edit: a delete is reinserted at the index the node carries, an insert is
     * removed at its index, and an update puts the saved old node back after pushing the current
     * one for redo.
     */
    public void undo() {
        if (undoStack.isEmpty()
        || nodes == null
        || nodes.size() == 0){
            return;
        }
        PtNode pop = undoStack.pop();
        switch (pop.mode) {
            case EDIT_NODE_DELETE:
                redoStack.push(pop);
                nodes.add(pop.index,pop);
                break;
            case EDIT_NODE_INSERT:
                PtNode remove = nodes.remove(pop.index);
                redoStack.push(remove);
                break;
            case EDIT_NODE_UPDATE:
                PtNode pt = nodes.get(pop.index);
                redoStack.push(pt);
                nodes.set(pop.index,pop);
                break;
        }
    }

    /**
     * Re-applies the latest undone edit and pushes the matching entry back on the undo stack, so
     * undo and redo can alternate. For an update, the node now in the list goes to undo before
     * redoNode replaces it: after a move from A to B, undo leaves A with B on redo, and redo
     * restores B with A back on undo.
     */
    public void redo() {
        if (redoStack.isEmpty()
        || nodes == null
        || nodes.size() == 0){
            return;
        }
        PtNode redoNode = redoStack.pop();
        switch (redoNode.mode) {
            case EDIT_NODE_DELETE:
                undoStack.push(redoNode);
                nodes.remove(redoNode.index);
                break;
            case EDIT_NODE_INSERT:
                nodes.add(redoNode.index,redoNode);
                undoStack.push(redoNode);
                break;
            case EDIT_NODE_UPDATE:
                PtNode node = nodes.get(redoNode.index);
                undoStack.push(node);
                nodes.set(redoNode.index,redoNode);
                break;
        }
    }

    /**
     * Drops the edit session: both histories, the vertex list and the OID. confirmNode calls it
     * after writing, so a new setEditFeature is needed before further node edits.
     */
    public void cancel(){
        undoStack.clear();
        redoStack.clear();
        if (nodes != null){
            nodes.clear();
            nodes = null;
        }
        oid = -1;
    }

    /**
     * Writes the edited list back: all stored rows for oid are cleared, then list position i is
     * saved as vertex i, so the current positions define the numbering, not PtNode.index. Deleting
     * vertex 1 of four saves the former vertices 0, 2 and 3 as 0, 1 and 2.
     */
    public void confirmNode(String path) {
        if (oid != -1) {
            IEMetaData metaData = MetaDataManage.getMetaData(path);
            MetaDataManage.clearMetaInfo(metaData, oid);
            int size = nodes.size();
            for (int i = 0; i < size; i++) {
                MetadataInfo info = nodes.get(i).info;
                MetaDataManage.updateMetaInfo(metaData, oid, i, info);
            }
            // cancel resets only this tool's fields, so the store opened above is still open for
            // Close.
            cancel();
            metaData.Close();
        }
    }


    /**
     * Adds a record at position index and shifts later ones up; index must lie within 0..size, as
     * List.add requires, or it throws IndexOutOfBoundsException.
     */
    public void insertNode(MetadataInfo info, int index) {
        if (oid != -1) {
            if (nodes != null){
                PtNode node = new PtNode();
                node.index = index;
                node.info = info;
                node.mode = EDIT_NODE_INSERT;
                nodes.add(index,node);
                undoStack.add(node);
            }
        }
    }

    /**
     * A copy of the replaced node goes onto the undo stack, which lets undo swap it back. index must be an
     * existing vertex.
     */
    public void moveNode(MetadataInfo info, int index) {
        if (oid != -1){
            if (nodes != null){
                PtNode node = nodes.get(index);
                PtNode oldNode = new PtNode();
                oldNode.index = index;
                oldNode.info = node.info;
                oldNode.mode = EDIT_NODE_UPDATE;
                undoStack.add(oldNode);
                PtNode newNode = new PtNode();
                newNode.index = index;
                newNode.info = info;
                newNode.mode = EDIT_NODE_UPDATE;
                nodes.set(index,newNode);
            }
        }
    }
    /**
     * Removes the record at index and pushes that same node, tagged as a delete, so undo can put
     * it back; index must name an existing position.
     */
    public void deleteNode(int index) {
        if (oid != -1){
            if (nodes != null){
                PtNode node = nodes.get(index);
                node.mode = EDIT_NODE_DELETE;
                nodes.remove(index);
                undoStack.add(node);
            }
        }
    }


    /**
     * One vertex entry: index is the position it was created for, mode is an EDIT_NODE value or 0
     * when loaded, and info is its metadata record, which may be null.
     */
    private class PtNode {
        int          index;
        int          mode;
        MetadataInfo info;
    }


}
