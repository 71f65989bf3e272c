package com.meldara.gpsmanager.view.bubble;

import android.graphics.Canvas;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared physics settings and the entity list for a bubble view. Angles are in radians.
 */
public abstract class World {
    /** 重力 */
    protected double g = 980;
    /** 摩擦 */
    protected double f = 0.1;
    /** Xr方向的旋转量 */
    protected double rx = 0;
    /** Yr方向的旋转量 */
    protected double ry = 0;
    /** 当前方向 */
    protected double orientation = 0;
    /** 灵敏度范围内引起的重画 */
    protected double sensity_redraw = 0;
    /** 反应时间 */
    protected double reactionTime = 1000 / 5;
    /** 世界刷新率 */
    protected int fps = 200 / 2;
    /** 背景颜色 */
    protected int bgColor = Color.WHITE;
    /**
     * 反应极限
     */
    protected double limit = Math.asin(0.005825);
    /** 反应灵敏带的角度 */
    protected double senseSlant = Math.asin(0.01165);

    /** 所有实体的集合 */
    protected List<Entity> mEntities = new ArrayList<Entity>();

    /**
     * 添加新的实体
     *
     * @param e
     *            被添加的实体
     */
    public void addEntity(Entity e) {
        this.mEntities.add(e);
    }

    /**
     * 移去实体
     *
     * @param e
     *            被移去的实体
     */
    public void removeEntity(Entity e) {
        this.mEntities.remove(e);
    }

    /**
     * 获取所有实体集合
     *
     * @return 所有实体
     */
    public List<Entity> getEntities() {
        // Returns the live list. Adding or removing while draw iterates it makes ArrayList throw
        // ConcurrentModificationException.
        return this.mEntities;
    }

    /**
     * 画世界，含物体
     *
     * @param canvas 画布
     */
    abstract public void draw(Canvas canvas);

    /**
     * 触发方向变化带来的重新绘制，此方法可以被WorldController类调用
     *
     * @param rx
     *            x值变化量
     * @param ry
     *            y值变化量
     * @param orientation
     *            方向角度
     */
    abstract public void analyseRotate(double rx, double ry, double orientation);

}
