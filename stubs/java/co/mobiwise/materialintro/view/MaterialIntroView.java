// Stand-in for the material intro overlay library (co.mobiwise.materialintro; not served): a dimmed full-screen overlay with an info text over the target view. Each usage id is
// shown once (remembered in the app's preferences). A tap closes it, clicks the target when
// performClick is set, and tells the listener.
package co.mobiwise.materialintro.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.mobiwise.materialintro.animation.MaterialIntroListener;
import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;

public class MaterialIntroView extends FrameLayout {
    private static final String PREFS = "material_intro_preferences";

    private View mTarget;
    private String mUsageId;
    private String mInfoText;
    private long mDelayMillis;
    private boolean mPerformClick;
    private MaterialIntroListener mListener;

    public MaterialIntroView(Context context) {
        super(context);
        setBackgroundColor(0xB0000000);
        setClickable(true);
    }

    private void showIn(final Activity activity) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (mUsageId != null && prefs.getBoolean(mUsageId, false)) {
            return;
        }
        TextView info = new TextView(getContext());
        info.setText(mInfoText);
        info.setTextColor(Color.WHITE);
        info.setGravity(Gravity.CENTER);
        addView(info, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(MaterialIntroView.this);
                if (mUsageId != null) {
                    prefs.edit().putBoolean(mUsageId, true).apply();
                }
                if (mPerformClick && mTarget != null) {
                    mTarget.performClick();
                }
                if (mListener != null) {
                    mListener.onUserClicked(mUsageId);
                }
            }
        });
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        root.postDelayed(new Runnable() {
            @Override
            public void run() {
                root.addView(MaterialIntroView.this, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }, mDelayMillis);
    }

    public static class Builder {
        private final Activity mActivity;
        private final MaterialIntroView mView;

        public Builder(Activity activity) {
            mActivity = activity;
            mView = new MaterialIntroView(activity);
        }

        /**
         * Ignored by this stub, which draws no dot; the library shows an animated dot on the
         * target when this is on.
         */
        public Builder enableDotAnimation(boolean enable) {
            return this;
        }

        /**
         * Ignored here, so the overlay appears without the fade the library gives it.
         */
        public Builder enableFadeAnimation(boolean enable) {
            return this;
        }

        /**
         * Ignored here, as is the focus type below: the stub dims the whole screen and cuts no
         * focus shape around the target, unlike the library.
         */
        public Builder setFocusGravity(FocusGravity gravity) {
            return this;
        }

        public Builder setFocusType(Focus focus) {
            return this;
        }

        public Builder setDelayMillis(int millis) {
            mView.mDelayMillis = millis;
            return this;
        }

        public Builder performClick(boolean performClick) {
            mView.mPerformClick = performClick;
            return this;
        }

        public Builder setInfoText(String text) {
            mView.mInfoText = text;
            return this;
        }

        public Builder setTarget(View target) {
            mView.mTarget = target;
            return this;
        }

        public Builder setListener(MaterialIntroListener listener) {
            mView.mListener = listener;
            return this;
        }

        public Builder setUsageId(String usageId) {
            mView.mUsageId = usageId;
            return this;
        }

        public MaterialIntroView show() {
            mView.showIn(mActivity);
            return mView;
        }
    }
}
