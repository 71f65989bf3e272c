package com.meldara.gpsmanager.view.bubble;

/**
 * Immutable-style 2D vector. Every operation returns a new Vec and leaves this one unchanged.
 */
public class Vec {
    /** 零向量 */
    public static final Vec ZERO = new Vec();

    /**
     * Fields are public and mutable, so ZERO can be changed by any holder.
     */
    public double x;
    public double y;

    public Vec() {
    }

    public Vec(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * 向量相加
     *
     * @param v
     *            被加向量
     * @return 相加后的向量
     */
    public Vec add(Vec v) {
        return new Vec(x + v.x, y + v.y);
    }

    /**
     * 向量减法
     *
     * @param v
     *            被减去的向量
     * @return 相减后的向量
     */

    public Vec minus(Vec v) {
        return new Vec(x - v.x, y - v.y);
    }

    /**
     * 向量数量相乘
     *
     * @param m
     *            被相乘的数
     * @return 相乘后的向量
     */
    public Vec multiReal(double m) {
        return new Vec(x * m, y * m);
    }

    /**
     * 向量乘法
     *
     * @param v
     *            被乘的向量
     * @return 相乘后的值
     */
    public double multiPoint(Vec v) {
        return x * v.x + y * v.y;
    }

    /**
     * 求绝对值
     *
     * @return double 向量绝对值
     */
    public double mol() {
        return Math.sqrt(x * x + y * y);
    }

    /**
     * 求夹角
     *
     * @param v
     *            被求向量
     * @return 夹角
     */
    public double angle(Vec v) {
        // Either vector being zero gives 0/0, and the result is NaN.
        return Math.acos(multiPoint(v) / (mol() * v.mol()));
    }

    /**
     * 返回单位向量
     *
     * @return 单位向量
     */
    public Vec unit() {
        // For the zero vector both components come out NaN (0/0).
        double magnitude = Math.sqrt(x * x + y * y);
        return new Vec(x / magnitude, y / magnitude);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Vec)) {
            return false;
        } else {
            Vec v = (Vec) o;
            return v.x == x && v.y == y;
        }
    }
}
