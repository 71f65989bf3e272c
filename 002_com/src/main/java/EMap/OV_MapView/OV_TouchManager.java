/*
 * Tracks up to five touch positions for a gesture and reduces them to a bounding rectangle, its
 * centre and a zoom scale. onMouseDown records the first set of touches and stores the measured
 * rectangle as the origin. Each later move or up re-measures the current set, first saving the
 * previous rectangle and centre as the origin. GetScale compares the current rectangle with the
 * one around the first touches.
 */
package EMap.OV_MapView;

import EMap.IO_Base.IEBase;
import EMap.IO_Base.IELog;

class OV_TouchManager
{
    private static final String TAG = "OV_TouchManager";
    private Touch_T mFirstTouch;
    private Touch_T mCurTouch;
    private IEBase.lRect_t mRange;
    private IEBase.lRect_t mOrigion;
    private IEBase.lPoint_t mCenter;
    private IEBase.lPoint_t mOCenter;

    public OV_TouchManager()
    {
        mFirstTouch = new Touch_T();
        mCurTouch = new Touch_T();
        mRange = new IEBase.lRect_t();
        mOrigion = new IEBase.lRect_t();
        mCenter = new IEBase.lPoint_t();
        mOCenter = new IEBase.lPoint_t();
    }

    @Override
    protected void finalize()
    {
        mFirstTouch = null;
        mCurTouch = null;
        mRange = null;
        mOrigion = null;
        mCenter = null;
        mOCenter = null;
    }

    /**
     * Returns the bounding box of the first size() locations; with no locations the sentinels
     * stay, so xmin is Integer.MAX_VALUE and xmax is Integer.MIN_VALUE.
     */
    public IEBase.lRect_t rect(OV_TouchManager.Touch_T t)
    {
        IEBase.lRect_t r = new IEBase.lRect_t();
        if (t == null)
            return r;

        int l = Integer.MAX_VALUE;
        int r1 = Integer.MIN_VALUE;
        int b = Integer.MAX_VALUE;
        int t1 = Integer.MIN_VALUE;
        int count = t.size();
        IELog.d(TAG, "touch size " + count);
        for (int i = 0; i < count; i++)
        {
            IELog.d(TAG, "loc  " + i + " [" + t.loc[i].x + "," + t.loc[i].y + "]");
            l = Math.min(l, t.loc[i].x);
            r1 = Math.max(r1, t.loc[i].x);
            b = Math.min(b, t.loc[i].y);
            t1 = Math.max(t1, t.loc[i].y);
        }
        r.xmin = l;
        r.xmax = r1;
        r.ymin = b;
        r.ymax = t1;
        IELog.d(TAG, "result   [" + r.xmin + "," + r.xmax + "," + r.ymin + "," + r.ymax + "]");
        return r;
    }

    public void Reset()
    {
        mFirstTouch.reset();
        mCurTouch.reset();
    }

    /**
     * loct holds x,y pairs, so count touches need 2*count values; touches past the fifth are
     * ignored by set_loc.
     */
    public boolean onMouseDown(int count, int... loct)
    {
        int j = 0;
        Reset();
        for (int i = 0; i < count; i++)
        {
            mFirstTouch.set_loc(i, loct[j], loct[j + 1]);
            mCurTouch.set_loc(i, loct[j], loct[j + 1]);
            j += 2;
        }
        Measure();
        // Measure saved the previous gesture's rectangle as the origin; overwriting it makes the
        // origin and the current range equal at touch-down.
        mOrigion.copy(mRange);
        mOCenter.copy(mCenter);
        return true;
    }

    public boolean onMouseMove(int count, int... loct)
    {
        int j = 0;
        mCurTouch.reset();
        for (int i = 0; i < count; i++)
        {
            mCurTouch.set_loc(i, loct[j++], loct[j++]);
        }
        Measure();
        return true;
    }

    public boolean onMouseUp(int count, int... loct)
    {
        int j = 0;
        for (int i = 0; i < count; i++)
        {
            // mCurTouch is not reset here, so slots above count keep their last move positions.
            mCurTouch.set_loc(i, loct[j++], loct[j++]);
        }
        Measure();
        return true;
    }

    private boolean Measure()
    {
        // Saving before re-measuring makes the origin the rectangle from the previous call.
        mOrigion.copy(mRange);
        mOCenter.copy(mCenter);
        mRange = rect(mCurTouch);
        mCenter.x = (mRange.xmin + mRange.xmax) / 2;
        mCenter.y = (mRange.ymin + mRange.ymax) / 2;
        IELog.d(TAG, "rect " + mRange.xmin + "|" + mRange.xmax + "|" + mRange.ymin + "|" + mRange.ymax + "|center " + mCenter.x + "|" + mCenter.y);
        return true;
    }

    private IEBase.lRect_t GetRange()
    {
        return mRange;
    }

    public IEBase.lPoint_t GetCenter()
    {
        return mCenter;
    }

    public IEBase.lRect_t GetOrigion()
    {
        return mOrigion;
    }

    public IEBase.lPoint_t GetOCenter()
    {
        return mOCenter;
    }

    /**
     * Ratio of the current rectangle's diagonal to the first touches' diagonal: with width and
     * height 30 and 40 at the start and 60 and 80 now, 100/50 gives 2. A single touch has a zero
     * diagonal, so the double division yields NaN or Infinity.
     */
    public double GetScale()
    {
        double scale;
        IEBase.lRect_t f = rect(mFirstTouch);
        double c1 = Math.sqrt(mRange.width() * mRange.width() + mRange.height() * mRange.height());
        double c2 = Math.sqrt(f.width() * f.width() + f.height() * f.height());
        scale = c1 / c2;
        return scale;
    }

    public class Touch_T
    {
        /**
         * Five fixed slots; count is one past the highest index set, and reset only zeroes count,
         * leaving the old coordinates in place.
         */
        public IEBase.lPoint_t[] loc = new IEBase.lPoint_t[5];
        int count = 0;

        Touch_T()
        {
            for (int i = 0; i < 5; i++)
            {
                loc[i] = new IEBase.lPoint_t();
            }
            count = 0;
        }

        public boolean set_loc(int i, int x, int y)
        {
            if (i >= 5)
                return false;
            if (count < i + 1)
                count = i + 1;
            loc[i].x = x;
            loc[i].y = y;
            return true;
        }

        public int size()
        {
            return count;
        }

        public void reset()
        {
            count = 0;
        }
    }

}
