/*
 * Wraps a native fill part whose only property of its own is a fill color, read and written
 * through this class's natives with Android color conversion. Finalize destroys the native object
 * only when no parent reference is held.
 */
package EMap.IO_Systemlib;

public class IEFillPartSimple extends IEFillPart {

    /**
     * 构造方法
     */
    public IEFillPartSimple() {
        // Creates a new native object and owns it, since ref stays null.
        priv = Construct();
    }

    /**
     * @param priv 本地C++对象的地址
     * @throws IllegalArgumentException 参数无效
     */
    public IEFillPartSimple(long priv) {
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
    public IEFillPartSimple(Object ref, long priv) {
        if (0 == priv || ref == null) {
            throw new IllegalArgumentException();
        }

        this.priv = priv;
        this.ref = ref;
    }

    protected void finalize() {
        // Only owned, non-zero handles are destroyed, and zeroing afterwards means a repeat call
        // does nothing.
        if (ref == null && 0 != priv) {
            Destruct(priv);
        }
        priv = 0;
        ref = null;
    }

    // /////////////////////////////////////////////////////IFillPartSimple的实现
    public int GetFillColor() {
        // Overrides the base GetFillColor, so the read goes through this class's own native call,
        // with the same color conversion.
        int commonColor = _GetFillColor(priv);
        return IESymbol_base.getAndroidColorFromCommonColor(commonColor);
    }


    public void SetFillColor(int color) {
        // Converts to the common form, then stores through this class's native rather than the
        // base one.
        int commonColor = IESymbol_base.convertAndroidColorToCommonColor(color);
        _SetFillColor(priv, commonColor);
    }

    // ///////////////////////////////////////////////////////////IFillPart的实现
    public void Release() {
        // Goes to this class's own native _Release.
        _Release(priv);
    }

    // ////////////////////////////////////////////////////////////////////////JNI的实现方法
    private static native long Construct();
    private static native void Destruct(long priv);
    private static native int _GetFillColor(long priv);
    private static native void _Release(long priv);
    private static native void _SetFillColor(long priv, int color);

}
