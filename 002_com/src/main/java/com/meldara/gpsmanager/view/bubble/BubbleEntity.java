/*
 * Moves and draws a single level bubble inside a round world. analyseForce turns tilt readings
 * into a predicted resting spot with calPosition, then sets a speed that would reach that spot in
 * the world's reaction time. nextFrame moves the bubble and brakes it near the spot. It then maps
 * the position back to a tilt with calRotate and calSlant, switching between the normal and
 * overrun bitmaps and telling the listener on each switch. testCollisionToWorld pulls the bubble
 * back inside the rim, and scale resizes radius and position together.
 */
package com.meldara.gpsmanager.view.bubble;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.meldara.gpsmanager.helper.Geometry;

public class BubbleEntity extends Entity {
	public interface OnBubbleStateChangedListener {
		void onStateChanged(int state);
	}

	public static final int STATE_NORMAL = 0;
	public static final int STATE_OVERRUN = 1;
	private OnBubbleStateChangedListener mStateChangedListener;
	/**
	 * Indexed by STATE_NORMAL and STATE_OVERRUN; both slots hold the same bitmap when only one is
	 * given.
	 */
	private Bitmap[] mStateDrawables = new Bitmap[2];
	private int mState = STATE_NORMAL;
	private float mScale = 1.0f;
	private Vec mPredict = new Vec(); // 预测气泡稳定的位置
	private int mRadius; // 半径

	public BubbleEntity(World world, Bitmap[] bitmaps) {
		super(world);

		mStateDrawables[STATE_NORMAL] = bitmaps[0];
		mStateDrawables[STATE_OVERRUN] = mStateDrawables[STATE_NORMAL];
		if (bitmaps.length >= 2) {
			mStateDrawables[STATE_OVERRUN] = bitmaps[1];
		}

		position.x = 10;
		position.y = 10;
		// The exact class name is compared, so only a plain RoundWorld, not a subclass, starts the
		// bubble at its center; any other world keeps the (10, 10) start.
		if (world != null
				&& world.getClass().getName()
						.equals(RoundWorld.class.getName())) {
			RoundWorld roundWorld = (RoundWorld) world;
			position.x = roundWorld.cx;
			position.y = roundWorld.cy;
		}

		// Half of the larger bitmap side, using integer division: a 41 by 30 bitmap gives 20.
		mRadius = Math.max(mStateDrawables[mState].getWidth(),
				mStateDrawables[mState].getHeight()) / 2;
	}

	public double getRadius() {
		return mRadius;
	}

	public World getWorld() {
		return this.world;
	}

	public void setWorld(World world) {
		this.world = world;
	}

	@Override
	public boolean testCollisionToWorld() {
		if (this.world instanceof RoundWorld) {
			RoundWorld cirWorld = (RoundWorld) this.world;
			double d = Geometry.getDistance(position.x, position.y, cirWorld.cx,
					cirWorld.cy);
			// When the center lies on or past the circle whose radius is the total radius minus
			// the bubble radius, it is pulled toward the world center back onto that circle.
			// Example: world center (100, 100), limit 50, bubble at (160, 100): d = 60, scaler =
			// 10/60, shift = -60 × 10/60 = -10, new x = 150.
			if (d >= cirWorld.getTotalRadius() - mRadius) {
				double scalerInside = (d - (cirWorld.getTotalRadius() - this.mRadius))
						/ d;
				double xInside = (cirWorld.cx - position.x) * scalerInside;
				double yInside = (cirWorld.cy - position.y) * scalerInside;
				Vec deltaVec = new Vec(xInside, yInside);
				position = position.add(deltaVec);
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean testCollisionToEntity() {
		return false;
	}

	@Override
	public void analyseForce(double xa, double ya) {
		// Acceleration stays zero, so all motion comes from the speed set here.
		this.acceleration.x = 0;
		this.acceleration.y = 0;
		if (this.world instanceof RoundWorld) {
			RoundWorld cirWorld = (RoundWorld) this.world;

			mPredict = calPosition(xa, ya); // 计算气泡稳定的位置（气泡中心）
			// Speed in units per second that would cover the gap to the predicted spot in
			// reactionTime, which is divided by 1000 as milliseconds: a gap of 30 with
			// reactionTime 300 gives 100.
			speed.x = (mPredict.x - position.x)
					/ (cirWorld.reactionTime / 1000.0);
			speed.y = (mPredict.y - position.y)
					/ (cirWorld.reactionTime / 1000.0);
		}
	}

	@Override
	public void nextFrame(int fps) {
		super.nextFrame(fps);

		// 当自由移动的气泡快要靠近预测的位置时，将速度减半，使它尽可能早停下来，
		// 并控制在预测位置附近
		if (Geometry.getDistance(mPredict.x, mPredict.y, position.x, position.y) <= (500 / world.fps)) {
			double decelerationX = speed.x * 0.5;
			double decelerationY = speed.y * 0.5;
			speed.x = (Math.abs(decelerationX) > 1) ? decelerationX : 0.0;
			speed.y = (Math.abs(decelerationY) > 1) ? decelerationY : 0.0;
		}

		// 根据当前倾斜角是否超限切换气泡状态，不同状态绘制不同的气泡icon
		Vec rotate = calRotate(position.x, position.y);
		double slant = calSlant(rotate.x, rotate.y);
		// The listener fires only on a transition, not on every frame.
		if (Math.abs(slant) >= world.limit) {
			if (mState == STATE_NORMAL) {
				drawableStateChanged(STATE_OVERRUN);
			}
		} else if (mState == STATE_OVERRUN) {
			drawableStateChanged(STATE_NORMAL);
		}
	}

	/**
	 * Tilt to screen position: the y tilt drives x and the negated x tilt drives y. Inside
	 * maxSlant the offset is the square root of tilt / maxSlant times the sense radius; beyond it
	 * the bubble goes to the full radius. Example: maxSlant 0.2 and ya 0.05 give sqrt(0.25) = 0.5,
	 * so x = cx + 0.5 × senseRadius. Returns null for a non-round world.
	 */
	private Vec calPosition(double xa, double ya) {
		Vec pos = null;
		if (this.world instanceof RoundWorld) {
			RoundWorld alcWorld = (RoundWorld) this.world;
			pos = new Vec();
			int xSign = (xa >= 0) ? 1 : -1;
			int ySign = (ya >= 0) ? 1 : -1;
			double xSlant = xa;
			double ySlant = ya;
			double maxSlant = (this.world.senseSlant > this.world.limit) ? this.world.senseSlant : this.world.limit;
			double senseRadius = (alcWorld.getSenseRadius() - mRadius);
			double maxRadius = (alcWorld.getTotalRadius() - mRadius);

			if (Math.abs(ySlant) > maxSlant) {
				pos.x = ((double) ySign) * maxRadius + alcWorld.cx;
			} else {
				pos.x = (((double) ySign) * Math.sqrt(Math.abs(ySlant) / maxSlant)) * senseRadius + alcWorld.cx;
			}
			if (Math.abs(xSlant) > maxSlant) {
				pos.y = (-((double) xSign) * maxRadius) + alcWorld.cy;
			} else {
				double pos2y = (-((double) xSign) * Math.sqrt(Math.abs(xSlant) / maxSlant)) * senseRadius;
				pos.y = alcWorld.cy + pos2y;
			}
		}
		return pos;
	}

	/**
	 * Inverse of calPosition inside the sense radius: the offset ratio squared times maxSlant,
	 * with the axes swapped back. A bubble 0.5 × senseRadius right of center gives rotate.y = 0.25
	 * × maxSlant, e.g. 0.05 for maxSlant 0.2. Beyond the sense radius a component is set to twice
	 * maxSlant.
	 */
	private Vec calRotate(double x, double y) {
		Vec rotate = null;
		if (this.world instanceof RoundWorld) {
			RoundWorld alcWorld = (RoundWorld) this.world;
			rotate = new Vec();
			int xSign = (x - alcWorld.cx >= 0) ? 1 : -1;
			int ySign = (y - alcWorld.cy >= 0) ? 1 : -1;
			double maxSlant = (this.world.senseSlant > this.world.limit) ? this.world.senseSlant : this.world.limit;
			double senseRadius = (alcWorld.getSenseRadius() - mRadius);
			if (Math.abs(x - alcWorld.cx) > senseRadius) {
				rotate.y = maxSlant * 2.0 * xSign;
			} else {
				rotate.y = maxSlant * xSign * Math.pow((x - alcWorld.cx) / senseRadius, 2.0);
			}
			if (Math.abs(y - alcWorld.cy) > senseRadius) {
				rotate.x = -maxSlant * 2.0 * ySign;
			} else {
				rotate.x = -maxSlant * ySign * Math.pow((y - alcWorld.cy) / senseRadius, 2.0);
			}
		}
		return rotate;
	}

	private void drawableStateChanged(int state) {
		mState = state;
		if (mStateChangedListener != null) {
			mStateChangedListener.onStateChanged(state);
		}
	}

	public int getState() {
		return mState;
	}

	public void setOnBubbleStateChangedListener(
			OnBubbleStateChangedListener listener) {
		// A null listener is ignored, so the previous one stays registered.
		if (listener != null) {
			mStateChangedListener = listener;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// Scaled drawing uses a matrix that scales by mScale and puts the bitmap's top-left at
		// position minus mRadius on both axes; unscaled drawing centers the bitmap on position.
		if (mScale != 1.0f) {
			Matrix matrix = new Matrix();
			float[] values = new float[] { mScale, 0, (float) (position.x - mRadius),
					0, mScale, (float) (position.y - mRadius), 0, 0, 1 };
			matrix.setValues(values);
			canvas.drawBitmap(mStateDrawables[mState], matrix, null);
		} else {
			canvas.drawBitmap(mStateDrawables[mState],
					(float) (position.x - mStateDrawables[mState].getWidth() / 2.0),
					(float) (position.y - mStateDrawables[mState].getHeight() / 2.0),
					null);
		}
	}

	/**
	 * The radius is rebuilt from the current state's bitmap, and position is multiplied by the
	 * ratio of new to old scale: going from 1 to 2 moves (50, 40) to (100, 80).
	 */
	public void scale(float scale) {
		mRadius = (int) (Math.max(mStateDrawables[mState].getWidth(),
				mStateDrawables[mState].getHeight())
				* scale / 2);
		position.x *= scale / mScale;
		position.y *= scale / mScale;
		mScale = scale;
	}

	/**
	 * Combined tilt angle from two axis angles in radians. With xa = 0 it returns |ya| for |ya| up
	 * to π/2: ya = 0.1 gives acos(cos 0.1) = 0.1. The absolute value keeps the square root defined
	 * when sin² exceeds cos².
	 */
	public static double calSlant(double xa, double ya) {
		double cosValue = Math.cos(ya);
		double sinValue = Math.sin(xa);
		return Math.acos(Math.sqrt(Math.abs(cosValue * cosValue - sinValue
				* sinValue)));
	}
}
