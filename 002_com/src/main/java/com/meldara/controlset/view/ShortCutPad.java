/*
 * A collapsible map tool panel: a toggle button shows or hides five tool buttons and their image
 * views, and each tool click first reports to the optional listener, then updates the selection
 * kept in currentTag. Only the zoom-in and zoom-out tools change look when selected, and only they
 * turn off on a second click; move, center and reset just become the current tag. The listener is
 * read at click time, so it may be set any time after construction.
 */
package com.meldara.controlset.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meldara.controlset.R;

/**
 * 地图快捷工具面板
 */
public class ShortCutPad extends RelativeLayout {
    /**
     * True means the tools are treated as hidden, so the next toggle click shows them; each call
     * to setShow flips it.
     */
    private boolean bShow = true;
    private ImageButton ib_show;
    private ImageButton ib_zoomin;
    private ImageButton ib_zoomOut;
    private ImageButton ib_move;
    private ImageButton ib_center;
    private ImageButton ib_reset;
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private ImageView iv4;
    private ImageView iv5;

    /**
     * Tool identifiers passed to the listener and stored in currentTag; TAG_NULL means no tool is
     * selected.
     */
    public static final int TAG_NULL = 0;
    public static final int TAG_ZOOM_IN = 1;
    public static final int TAG_ZOOM_OUT = 2;
    public static final int TAG_MOVE = 3;
    public static final int TAG_CENTER = 4;
    public static final int TAG_RESET = 5;

    /**
     * The selected tool, one of the TAG_ constants, starting at TAG_NULL; only updateState changes
     * it.
     */
    private int currentTag = 0;

    private onToolClickListener toolClickListener;

    public ShortCutPad(Context context) {
        super(context);
        initView(context);
    }




    public ShortCutPad(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * Replaces any earlier listener; passing null stops the callbacks, since every click handler
     * checks for null first.
     */
    public void setOnToolClickListener(onToolClickListener listener) {
        toolClickListener = listener;
    }

    /**
     * Inflates the panel layout into this view, so the findViewById lookups below work only after
     * the inflate; it then wires the toggle and the five tool buttons.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.short_cut_pad, this);
        ib_show = (ImageButton) findViewById(R.id.ib_show);
        ib_zoomin = (ImageButton) findViewById(R.id.ib_zoomin);
        ib_zoomOut = (ImageButton) findViewById(R.id.ib_zoomout);
        ib_move = (ImageButton) findViewById(R.id.ib_move);
        ib_center = (ImageButton) findViewById(R.id.ib_center);
        ib_reset = (ImageButton) findViewById(R.id.ib_reset);



        iv1 = (ImageView) findViewById(R.id.iv_1);
        iv2 = (ImageView) findViewById(R.id.iv_2);
        iv3 = (ImageView) findViewById(R.id.iv_3);
        iv4 = (ImageView) findViewById(R.id.iv_4);
        iv5 = (ImageView) findViewById(R.id.iv_5);

        ib_show.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setShow();
            }
        });

        ib_zoomin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // toSelected is computed from the state before this click: true when this tool was
                // already current. The listener runs before updateState, so it sees the old
                // currentTag.
                boolean toSelected = (currentTag == TAG_ZOOM_IN);
                if (toolClickListener != null) {
                    toolClickListener.onClick(toSelected, TAG_ZOOM_IN);
                }
                updateState(TAG_ZOOM_IN);
            }
        });

        ib_zoomOut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean toSelected = (currentTag == TAG_ZOOM_OUT);
                if (toolClickListener != null) {
                    toolClickListener.onClick(toSelected, TAG_ZOOM_OUT);
                }
                updateState(TAG_ZOOM_OUT);
            }
        });
        ib_move.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean toSelected = (currentTag == TAG_MOVE);
                if (toolClickListener != null) {
                    toolClickListener.onClick(toSelected, TAG_MOVE);
                }
                updateState(TAG_MOVE);
            }
        });
        ib_center.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean toSelected = (currentTag == TAG_CENTER);
                if (toolClickListener != null) {
                    toolClickListener.onClick(toSelected, TAG_CENTER);
                }
                updateState(TAG_CENTER);
            }
        });

        ib_reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean toSelected = (currentTag == TAG_RESET);
                if (toolClickListener != null) {
                    toolClickListener.onClick(toSelected, TAG_RESET);
                }
                updateState(TAG_RESET);
            }
        });
    }

    /**
     * The parameter shadows the field: this.currentTag is the old selection and currentTag is the
     * clicked tool. The zoom button that was active is first reset to its normal image and light
     * gray background, and then the new selection is applied.
     */
    private void updateState(int currentTag) {
        if (this.currentTag == TAG_ZOOM_IN) {
            ib_zoomin.setImageResource(R.drawable.map_convenient_zoomin);
            ib_zoomin.setBackgroundResource(R.color.lightgray);
        } else if (this.currentTag == TAG_ZOOM_OUT) {
            ib_zoomOut.setImageResource(R.drawable.map_convenient_zoomout);
            ib_zoomOut.setBackgroundResource(R.color.lightgray);
        }

        // Re-clicking an active zoom tool clears the selection. Example: with ZOOM_IN current, a
        // ZOOM_IN click resets its look and sets TAG_NULL; a MOVE click resets zoom-in and stores
        // MOVE with no highlight; a second MOVE click keeps MOVE.
        boolean bTrue = (this.currentTag == currentTag)
                && ((this.currentTag == TAG_ZOOM_IN) || (this.currentTag == TAG_ZOOM_OUT));
        if (bTrue) {
            this.currentTag = ShortCutPad.TAG_NULL;
        } else {
            this.currentTag = currentTag;
            if (this.currentTag == TAG_ZOOM_IN) {
                ib_zoomin.setImageResource(R.drawable.map_convenient_zoomin_p);
                ib_zoomin.setBackgroundResource(R.color.tittleBlue);
            } else if (this.currentTag == TAG_ZOOM_OUT) {
                ib_zoomOut.setImageResource(R.drawable.map_convenient_zoomout_p);
                ib_zoomOut.setBackgroundResource(R.color.tittleBlue);
            }
        }
    }

    /**
     * Besides the visibility, the toggle's own icon and background change, so the button reflects
     * whether the tools are open.
     */
    private void setShow() {
        if (bShow) {
            ib_show.setImageResource(R.drawable.btn_map_convenient_show);
            ib_show.setBackgroundResource(R.drawable.map_toolbar_bg_up_radius);
            ib_zoomin.setVisibility(VISIBLE);
            ib_zoomOut.setVisibility(VISIBLE);
            ib_move.setVisibility(VISIBLE);
            ib_center.setVisibility(VISIBLE);
            ib_reset.setVisibility(VISIBLE);
            iv1.setVisibility(VISIBLE);
            iv2.setVisibility(VISIBLE);
            iv3.setVisibility(VISIBLE);
            iv4.setVisibility(VISIBLE);
            iv5.setVisibility(VISIBLE);
            bShow = false;
        } else {
            ib_show.setImageResource(R.drawable.btn_map_convenient_hide);
            ib_show.setBackgroundResource(R.drawable.map_toolbar_bg_top_down_radius);
            ib_zoomin.setVisibility(INVISIBLE);
            ib_zoomOut.setVisibility(INVISIBLE);
            ib_move.setVisibility(INVISIBLE);
            ib_center.setVisibility(INVISIBLE);
            ib_reset.setVisibility(INVISIBLE);
            iv1.setVisibility(INVISIBLE);
            iv2.setVisibility(INVISIBLE);
            iv3.setVisibility(INVISIBLE);
            iv4.setVisibility(INVISIBLE);
            iv5.setVisibility(INVISIBLE);
            bShow = true;
        }
    }

    /**
     * toSelected follows the rule in the click handlers; tag is one of TAG_ZOOM_IN to TAG_RESET.
     */
    public interface onToolClickListener {
        void onClick(boolean toSelected, int tag);
    }
}
