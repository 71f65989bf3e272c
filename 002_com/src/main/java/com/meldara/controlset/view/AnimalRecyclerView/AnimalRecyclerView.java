/*
 * A grid-based swipe-menu list whose scroll direction, column count, item animation and long-press
 * drag come from XML attributes of the AnimalSwipeMenuLayout styleable. The constructor reads
 * those attributes into fields and then calls refreshUI. refreshUI builds a new GridLayoutManager
 * from the current fields. Each public setter stores its value and calls refreshUI again, so the
 * layout manager is replaced on every change.
 */
package com.meldara.controlset.view.AnimalRecyclerView;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

import com.meldara.controlset.R;
import com.meldara.controlset.view.recyclerView.SwipeMenuRecyclerView;

public class AnimalRecyclerView extends SwipeMenuRecyclerView {
    /**
     * Each constant's value is also its declaration index, because the constructor turns the XML
     * integer into a constant with values()[value]; reordering the constants would swap the
     * meaning of the attribute.
     */
    public enum AnimalRecyclerViewOrientation {
        HORIZONTAL(0),
        VERTICAL(1);

        private int mValue = 0;

        AnimalRecyclerViewOrientation(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    private boolean mIsEnableDrag = false;//默认不支持拖动
    private AnimalRecyclerViewOrientation mOrientation = AnimalRecyclerViewOrientation.HORIZONTAL;
    private int mColumn = 1;
    private boolean mIsEnableAnimal = true;
    private Context mContext;

    public AnimalRecyclerView(Context context) {
        this(context, null);
    }

    public AnimalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AnimalSwipeMenuLayout, defStyleAttr, 0);
        int count = arr.getIndexCount();
        // Only attributes actually present in the XML are visited, so any field not set there
        // keeps its initializer default.
        for (int i = 0; i < count; i++) {
            int attr = arr.getIndex(i);
            if (attr == R.styleable.AnimalSwipeMenuLayout_orientation) {
                int value = arr.getInt(attr, AnimalRecyclerViewOrientation.HORIZONTAL.getValue());
                // The XML value 1 maps to VERTICAL, and any value outside 0..1 throws
                // ArrayIndexOutOfBoundsException.
                mOrientation = AnimalRecyclerViewOrientation.values()[value];
            } else if (attr == R.styleable.AnimalSwipeMenuLayout_enableInnerDrag) {
                mIsEnableDrag = arr.getBoolean(attr, mIsEnableDrag);
            } else if (attr == R.styleable.AnimalSwipeMenuLayout_column) {
                mColumn = arr.getInt(attr, mColumn);
            } else if (attr == R.styleable.AnimalSwipeMenuLayout_enableAnimal) {
                mIsEnableAnimal = arr.getBoolean(attr, mIsEnableAnimal);
            }
        }
        arr.recycle();
        refreshUI();
    }

    private void refreshUI() {
        // mColumn is the span count, which gives columns in a vertical grid and rows in a
        // horizontal one; GridLayoutManager rejects values below 1 with IllegalArgumentException.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, mColumn);
        switch (mOrientation) {
            case HORIZONTAL:
                //水平方向
                gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
                break;
            case VERTICAL:
                //垂直方向
                gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                break;
        }
        setLayoutManager(gridLayoutManager); // 布局管理器。
        // 设置Item增加、移除动画
        if (mIsEnableAnimal) {
            this.setItemAnimator(new NormalItemAnimator());
        } else if (getItemAnimator() instanceof NormalItemAnimator) {
            this.setItemAnimator(null);
        }

        // Drag can only be switched on here, and it has no setter, so it follows the XML value for
        // the life of the view.
        if (mIsEnableDrag)
            setLongPressDragEnabled(true); // 拖拽排序，默认关闭。
    }

    public void setOrientation(AnimalRecyclerViewOrientation orientation) {
        mOrientation = orientation;
        refreshUI();
    }

    public AnimalRecyclerViewOrientation getOrientation() {
        return mOrientation;
    }

    public int getColumn() {
        return mColumn;
    }

    /**
     * For example, setColumn(3) on a VERTICAL view shows three columns and rebuilds the layout
     * manager at once.
     */
    public void setColumn(int column) {
        this.mColumn = column;
        refreshUI();
    }

    public boolean isEnableAnimal() {
        return mIsEnableAnimal;
    }

    public void setIsEnableAnimal(boolean isEnableAnimal) {
        mIsEnableAnimal = isEnableAnimal;
        refreshUI();
    }
}
