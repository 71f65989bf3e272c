/*
 * Holds one World and writes its package-visible tuning fields directly, filtering or clamping the
 * input; each method does nothing while no world is set. pushRotation forwards sensor readings to
 * the world's analyseRotate.
 */
package com.meldara.gpsmanager.view.bubble;

public class WorldController {
    public static final double MAX_SENSE_RAD = Math.atan(0.01165);
    public static final int SENSITY_HIGH = 0;
    public static final int SENSITY_LOW = 2;
    public static final int SENSITY_MIDDLE = 1;

    private World mWorld;

    public WorldController(World world) {
        this.mWorld = world;
    }

    public WorldController() {
    }

    public void setWorld(World world) {
        this.mWorld = world;
    }

    /**
     * 设置灵敏度
     *
     * @param sensity
     *            灵敏度
     */
    public void setSensity(int sensity) {
        // Only 0, 1 and 2 are accepted, giving 1, 2 or 3 times MAX_SENSE_RAD; SENSITY_LOW gives
        // the widest band, and a wider band never enlarges RoundWorld's dashed circle.
        if (mWorld != null && (sensity == SENSITY_HIGH || sensity == SENSITY_LOW || sensity == SENSITY_MIDDLE)) {
            mWorld.senseSlant = (sensity + 1) * MAX_SENSE_RAD;
        }
    }

    /**
     * 设置反应延迟
     *
     * @param reactTime
     *            反应的时间
     */
    public void setReactionTime(double reactTime) {
        if (mWorld != null) {
            mWorld.reactionTime = reactTime;
        }
    }

    /**
     * 设置fps，范围为5到200
     *
     * @param num
     *            fps
     */
    protected void setFps(int num) {
        // Values outside 5..200 are ignored rather than clamped.
        if (mWorld != null && num <= 200 && num >= 5) {
            mWorld.fps = num;
        }
    }

    /**
     * 设置反应极限
     *
     * @param limit
     *            反应极限，限制在1e-8到π之间
     */
    public void setLimit(double limit) {
        if (mWorld != null) {
            // Clamped to the range, so 5 becomes π and 0 becomes 1e-8.
            limit = Math.min(Math.PI, Math.max(limit, 1.e-8));
            mWorld.limit = limit;
        }
    }

    /**
     * 设置背景色
     *
     * @param color 背景颜色
     */
    public void setBackgroundColor(int color) {
        if (mWorld != null) {
            mWorld.bgColor = color;
        }
    }

    /**
     * 传入gsensor变化数值，触发方向变化带来的重新绘制
     *
     * @param rx
     *            x值变化量
     * @param ry
     *            y值变化量
     * @param orientation
     *            方向角度
     */
    public void pushRotation(double rx, double ry, double orientation) {
        if (mWorld != null) {
            mWorld.analyseRotate(rx, ry, orientation);
        }
    }
}
