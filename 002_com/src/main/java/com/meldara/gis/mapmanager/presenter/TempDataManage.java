/*
 * Holds the points of drawings in progress, per layer name, in one process-wide instance, with
 * per-point undo and redo. addPoint either appends to an existing non-point entity of that layer
 * or starts a new TempEntity, and the query methods read those entities back, skipping empty ones.
 * undo takes the newest point from the latest entity that still has one and records that entity in
 * undoEntities. redo takes the latest recorded entity for the layer and restores its point, so the
 * two lists must stay in step; eviction, save and deleteLayer therefore prune both.
 */
package com.meldara.gis.mapmanager.presenter;

import android.text.TextUtils;

import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.EnumOperatorType;
import com.meldara.gis.mapmanager.Entity.FeatureInfo;
import com.meldara.gis.mapmanager.Entity.GeoType;

import java.util.ArrayList;

public class TempDataManage {
    /**
     * With the cap at Integer.MAX_VALUE, addPoint evicts only once the list holds that many
     * entities; MAX_REDO_TIME caps undoEntities in undo the same way.
     */
    private final static int MAX_ENTITIY_SIZE = Integer.MAX_VALUE;
    private final static int MAX_REDO_TIME = Integer.MAX_VALUE;

    private static TempDataManage instance = null;

    /**
     * The old instance's lists are emptied first, so code still holding it sees no stale points;
     * the new object also starts with currentOperatorType back at Unknown.
     */
    public static TempDataManage newInstance() {
        if (instance != null) {
            instance.clear();
        }
        instance = new TempDataManage();
        return instance;
    }

    public static TempDataManage getInstance() {
        if (instance == null) {
            instance = newInstance();
        }
        return instance;
    }

    /**
     * Starts as Unknown; the amend plugins set it to Edit, and this class only stores it.
     */
    private EnumOperatorType currentOperatorType = EnumOperatorType.Unknown;

    public EnumOperatorType getCurrentOperatorType() {
        return currentOperatorType;
    }

    public void setCurrentOperatorType(EnumOperatorType type) {
        this.currentOperatorType = type;
    }

    /**
     * Entities in creation order, oldest first; undo walks it from the end.
     */
    private ArrayList<TempEntity> entities;
    /**
     * An entity is added once per undone point, so after two undos on one line entity it appears
     * twice.
     */
    private ArrayList<TempEntity> undoEntities;

    private TempDataManage() {
        entities = new ArrayList<>();
        undoEntities = new ArrayList<>();
    }

    /**
     * Returns null, not an empty list, for an empty name; the list holds the live TempEntity
     * objects, so changes to them change the stored drawing.
     */
    public ArrayList<FeatureInfo> getEntities(String layerName) {
        if (TextUtils.isEmpty(layerName) || entities == null) {
            return null;
        }
        ArrayList<FeatureInfo> results = new ArrayList<>();
        for (TempEntity tempEntity : entities) {
            if (tempEntity == null || tempEntity.isEmpty()) {
                continue;
            }
            if (layerName.equals(tempEntity.getLayerName())) {
                results.add(tempEntity);
            }
        }
        return results;
    }

    public int getPointCount(String layerName) {
        if (TextUtils.isEmpty(layerName) || entities == null) {
            return 0;
        }
        int result = 0;
        for (TempEntity tempEntity : entities) {
            if (tempEntity == null || tempEntity.isEmpty()) {
                continue;
            }
            if (layerName.equals(tempEntity.getLayerName())) {
                result += tempEntity.getPointCount();
            }
        }
        return result;
    }

    /**
     * Joins the geometry of each matching non-empty entity in creation order; a point layer with
     * three single-point entities gives three points.
     */
    public ArrayList<CoordinatePoint> getPoints(String layerName) {
        if (TextUtils.isEmpty(layerName) || entities == null) {
            return null;
        }
        ArrayList<CoordinatePoint> results = new ArrayList<>();
        for (TempEntity tempEntity : entities) {
            if (tempEntity == null || tempEntity.isEmpty()) {
                continue;
            }
            if (layerName.equals(tempEntity.getLayerName())) {
                results.addAll(tempEntity.getGeometry());
            }
        }
        return results;
    }

    public void addPoint(String layerName, GeoType geoType, CoordinatePoint point) {
        if (TextUtils.isEmpty(layerName) || point == null) {
            return;
        }
        if (entities == null) {
            entities = new ArrayList<>();
        }
        for (TempEntity tempEntity : entities) {
            if (tempEntity == null) {
                continue;
            }
            // The first entity of this layer whose type is not Type_Point takes the point, even if
            // undo has emptied it; point layers never match, so each point there gets its own
            // entity.
            if (layerName.equals(tempEntity.getLayerName())) {
                if (tempEntity.getLayerType() != GeoType.Type_Point) {
                    tempEntity.getGeometry().add(point);
                    return;
                }
            }
        }
        // The evicted entity is also dropped from undoEntities, so redo cannot restore a point
        // into an entity that entities no longer holds.
        if (entities.size() == MAX_ENTITIY_SIZE) {
            TempEntity entity = entities.remove(0);
            if (entity != null && undoEntities != null && undoEntities.contains(entity)) {
                undoEntities.remove(entity);
            }
        }
        TempEntity entity = new TempEntity();
        entity.setLayerName(layerName);
        entity.setLayerType(geoType);
        entity.setGeometry(new ArrayList<CoordinatePoint>());
        entity.getGeometry().add(point);
        entities.add(entity);
    }

    public CoordinatePoint undo(String layerName) {
        if (TextUtils.isEmpty(layerName) || entities == null || entities.size() <= 0) {
            return null;
        }
        int tempDataSize = entities.size();
        // Newest entity first: if the layer's latest entity has no points left, entity.undo
        // returns null and the loop moves to the one before it.
        for (int i = tempDataSize - 1; i >= 0; i--) {
            TempEntity entity = entities.get(i);
            if (entity == null) {
                continue;
            }
            if (layerName.equals(entity.getLayerName())) {
                CoordinatePoint point = entity.undo();
                if (point != null) {
                    if (undoEntities.size() == MAX_REDO_TIME){
                        undoEntities.remove(0);
                    }
                    // Example: a line with p1, p2, p3; two undos return p3 and then p2, and leave
                    // this entity in undoEntities twice.
                    undoEntities.add(entity);
                    return point;
                }
            }
        }
        return null;
    }

    public CoordinatePoint redo(String layerName) {
        if (TextUtils.isEmpty(layerName) || undoEntities == null || undoEntities.size() <= 0) {
            return null;
        }
        int tempDataSize = undoEntities.size();
        for (int i = tempDataSize - 1; i >= 0; i--) {
            TempEntity entity = undoEntities.get(i);
            if (entity == null) {
                continue;
            }
            if (layerName.equals(entity.getLayerName())) {
                // remove(Object) drops the first element equal to entity, which may come before
                // index i; the entity's count still falls by one, matching the one point that redo
                // restores.
                undoEntities.remove(entity);
                // Gives null if TempEntity.save has already cleared that entity's undo stack; the
                // list entry is used up anyway.
                return entity.redo();
            }
        }
        return null;
    }

    /**
     * Removes the entity from both lists without touching its points; returns true for any
     * non-null entity, whether or not it was found.
     */
    public boolean save(TempEntity entity) {
        if (entity != null) {
            if (undoEntities != null && undoEntities.contains(entity)) {
                undoEntities.remove(entity);
            }
            if (entities != null && entities.contains(entity)) {
                entities.remove(entity);
            }
            return true;
        }
        return false;
    }

    public void deleteLayer(String layerName) {
        if (TextUtils.isEmpty(layerName)) {
            return;
        }
        if (undoEntities != null) {
            int undoSize = undoEntities.size();
            // Walking backwards keeps the indexes of unchecked entries valid while items are
            // removed.
            for (int i = undoSize - 1; i >= 0; i--) {
                if (layerName.equals(undoEntities.get(i).getLayerName())) {
                    undoEntities.remove(i);
                }
            }
        }
        if (entities != null) {
            int size = entities.size();
            for (int i = size - 1; i >= 0; i--) {
                if (layerName.equals(entities.get(i).getLayerName())) {
                    entities.remove(i);
                }
            }
        }
    }

    public void clear() {
        if (undoEntities != null) {
            undoEntities.clear();
        }
        if (entities != null) {
            entities.clear();
        }
    }

    /**
     * The points live in mGeometry, inherited from FeatureInfo; undoPoints is this entity's own
     * redo stack.
     */
    public class TempEntity extends FeatureInfo{
        private ArrayList<CoordinatePoint> undoPoints = new ArrayList<>();

        public boolean isEmpty() {
            if (mGeometry == null) {
                return true;
            }
            return mGeometry.size() < 1;
        }

        /**
         * Moves the last point of mGeometry onto undoPoints and returns it; with no points it
         * returns null, which the manager's undo takes as a sign to try an earlier entity.
         */
        public CoordinatePoint undo(){
            if (mGeometry == null) {
                return null;
            }
            int size = mGeometry.size() - 1;
            if (size >= 0) {
                if (undoPoints == null) {
                    undoPoints = new ArrayList<>();
                }
                undoPoints.add(mGeometry.get(size));
                return mGeometry.remove(size);
            }
            return null;
        }

        /**
         * Moves the most recently undone point back to the end of mGeometry, so points come back
         * in reverse undo order.
         */
        public CoordinatePoint redo() {
            if (undoPoints == null) {
                return null;
            }
            int size = undoPoints.size() - 1;
            if (size >= 0) {
                mGeometry.add(undoPoints.get(size));
                return undoPoints.remove(size);
            }
            return null;
        }

        /**
         * Clears only the redo stack; the drawn points stay.
         */
        public void save() {
            if (undoPoints != null) {
                undoPoints.clear();
            }
        }

        public int getPointCount() {
            return mGeometry != null ? mGeometry.size() : 0;
        }

    }
}
