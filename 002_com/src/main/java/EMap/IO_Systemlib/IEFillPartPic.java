/*
 * Wraps a native picture fill part. Besides angle, offsets and spacing, it moves image pixels
 * between Java arrays and the native object, either as raw bytes or as packed 8888 ints. Finalize
 * destroys only a handle with no parent reference, as in the other fill parts. GetBitmapBits_8888
 * reverses the row order while copying, whereas both setters hand the caller's array to native
 * code unchanged.
 */
package EMap.IO_Systemlib;

public class IEFillPartPic extends IEFillPart {

    /**
     * 构造方法
     */
    public IEFillPartPic() {
        // Creates and owns a new native picture part.
        priv = Construct();
    }

    /**
     * @param priv 本地C++对象的地址
     * @throws IllegalArgumentException 参数无效
     */
    public IEFillPartPic(long priv) {
        if (priv == 0) {
            throw new IllegalArgumentException();
        }

        this.priv = priv;
        this.ref = null;
    }

    /**
     * @param ref  保持子对象对父对象的引用,以避免父对象被finalize机制误回收
     * @param priv 本地C++对象的地址
     * @throws IllegalArgumentException 参数无效
     */
    public IEFillPartPic(Object ref, long priv) {
        if (0 == priv || ref == null) {
            throw new IllegalArgumentException();
        }

        this.priv = priv;
        this.ref = ref;
    }

    protected void finalize() {
        // Only owned, non-zero handles are destroyed.
        if (ref == null && 0 != priv) {
            Destruct(priv);
        }
        priv = 0;
        ref = null;
    }

    // ///////////////////////////////////////////////////////////IFillPart的实现

    public void Release() {
        // Goes to this class's own native _Release rather than the base one.
        _Release(priv);
    }

    public double GetAngle() {
        return _GetAngle(priv);
    }

    public double GetOffsetX() {
        return _GetOffsetX(priv);
    }

    public double GetOffsetY() {
        return _GetOffsetY(priv);
    }

    public double GetSpaceX() {
        return _GetSpaceX(priv);
    }

    public double GetSpaceY() {
        return _GetSpaceY(priv);
    }

    public void SetAngle(double value) {
        _SetAngle(priv, value);
    }

    public void SetOffsetX(double value) {
        _SetOffsetX(priv, value);
    }

    public void SetOffsetY(double value) {
        _SetOffsetY(priv, value);
    }

    public void SetSpaceX(double value) {
        _SetSpaceX(priv, value);
    }

    public void SetSpaceY(double value) {
        _SetSpaceY(priv, value);
    }

    // ///////////////////////////////////////////////////////IFillPartPic的实现
    public int GetBitmapWidth() {
        return _GetBitmapWidth(priv);
    }

    public int GetBitmapHeight() {
        return _GetBitmapHeight(priv);
    }

    public int GetBitmapBitsCount() {
        return _GetBitmapBitsCount(priv);
    }

    public boolean GetBitmapBits(byte[] pBitmapBits) {
        // The result reports only that the array was non-null; nothing from the native copy feeds
        // into it, and the array length is not checked in Java.
        boolean bRet = false;
        if (pBitmapBits != null) {
            _GetBitmapBits(priv, pBitmapBits);
            bRet = true;
        }
        return bRet;
    }

    // ////////////////////////////////////////设置图像数据
    public void SetBitmapBits(byte[] pBitmapBits, int width, int height) {
        // The length is read before the native call, so a null array throws NullPointerException
        // here. The full array length is sent along with the given width and height.
        _SetBitmapBits(priv, pBitmapBits, pBitmapBits.length, width, height);
    }

    public int GetBitmapBitsCount_8888() {
        return _GetBitmapBitsCount_8888(priv);
    }


    /**
     * 获取图片的RGBA数据
     *
     * @param pBitmapBits 存放图片的RGBA数据的数组，数组大小不能小于"width*height"
     * @return 是否有效获取到图片数据
     */
    public boolean GetBitmapBits_8888(int pBitmapBits[]) {
        boolean bRet = false;
        if (pBitmapBits != null) {
            int width = GetBitmapWidth();
            int height = GetBitmapHeight();
            // The native side fills a scratch array of width*height ints. The caller's array must
            // hold at least that many, or the copy below throws ArrayIndexOutOfBoundsException.
            // When the width or height is 0, nothing is copied and true is still returned.
            int length = width * height;
            int temp[] = new int[length];
            _GetBitmapBits_8888(priv, temp);

            // C++返回的行序与java中相反，这里将数组上下颠倒后再使用
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row y of the output takes row height-y-1 of the native data. Example: with
                    // width 2 and height 3, x 1 and y 0 give output index 1, which takes temp[1 +
                    // 2*2] = temp[5] from the last row.
                    pBitmapBits[x + y * width] = temp[x + (height - y - 1) * width];
                }
            }
            bRet = true;
        }
        return bRet;
    }

    /**
     * 根据外部数组设置图片的RGBA数据
     *
     * @param pBitmapBits 存放图片的RGBA数据的数组
     * @param width       传入的外部数据的宽度
     * @param height      传入的外部数据的高度
     */
    public void SetBitmapBits_8888(int pBitmapBits[], int width, int height) {
        // The rows are passed in the caller's order with no flip in Java, and a null array throws
        // on .length before the native call.
        _SetBitmapBits_8888(priv, pBitmapBits, pBitmapBits.length, width, height);
    }


    // ////////////////////////////////////////////////////////////////////////JNI的实现方法
    private static native long Construct();
    private static native void Destruct(long priv);
    private static native double _GetAngle(long priv);
    private static native int _GetBitmapBitsCount(long priv);
    private static native int _GetBitmapBitsCount_8888(long priv);
    private static native void _GetBitmapBits(long priv, byte[] pBitmapBits);
    private static native void _GetBitmapBits_8888(long priv, int tempData[]);
    private static native int _GetBitmapHeight(long priv);
    private static native int _GetBitmapWidth(long priv);
    private static native double _GetOffsetX(long priv);
    private static native double _GetOffsetY(long priv);
    private static native double _GetSpaceX(long priv);
    private static native double _GetSpaceY(long priv);
    private static native void _Release(long priv);
    private static native void _SetAngle(long priv, double value);
    private static native void _SetBitmapBits(long priv, byte[] pBitmapBits, int nBitmapLen, int width, int height);
    private static native void _SetBitmapBits_8888(long priv, int pBitmapBits[], int nBitmapLen, int width, int height);
    private static native void _SetOffsetX(long priv, double value);
    private static native void _SetOffsetY(long priv, double value);
    private static native void _SetSpaceX(long priv, double value);
    private static native void _SetSpaceY(long priv, double value);
}
