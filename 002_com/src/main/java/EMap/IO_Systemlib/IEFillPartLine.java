/*
 * Wraps a native fill part with a fill-line width and color, an angle, an offset and a spacing,
 * each read and written through native calls on the handle. Only a handle with no parent reference
 * is destroyed in finalize. This covers objects made by the no-argument constructor and handles
 * adopted without a ref.
 */
package EMap.IO_Systemlib;

public class IEFillPartLine extends IEFillPart {

    /**
     * 构造方法
     */
    public IEFillPartLine() {
        // Creates a new native object and owns it; finalize destroys it because ref stays null.
        priv = Construct();
    }

    /**
     * @param priv 本地C++对象的地址
     * @throws IllegalArgumentException 参数无效
     */
    public IEFillPartLine(long priv) {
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
    public IEFillPartLine(Object ref, long priv) {
        if (0 == priv || ref == null) {
            throw new IllegalArgumentException();
        }

        this.priv = priv;
        this.ref = ref;
    }

    protected void finalize() {
        // Skips destruction for borrowed handles, such as one wrapped by As or passed with a
        // parent reference, and for an already zeroed handle.
        if (ref == null && 0 != priv) {
            Destruct(priv);
        }
        priv = 0;
        ref = null;
    }

    // ///////////////////////////////////////////////////////////IFillPart的实现

    public void Release() {
        // Calls this class's native _Release, not the base class's one.
        _Release(priv);
    }

    // ///////////////////////////////////////////////////////////IFillPartLine的实现
    public double GetFillLineWidth() {
        return _GetFillLineWidth(priv);
    }

    public int GetFillLineColor(){
        // Native colors are converted to the Android form on the way out, and back to the common
        // form in SetFillLineColor.
        int commonColor = _GetFillLineColor(priv);
        return IESymbol_base.getAndroidColorFromCommonColor(commonColor);
    }

    public double GetAngle() {
        return _GetAngle(priv);
    }

    public double GetOffset() {
        return _GetOffset(priv);
    }

    public double GetSpace() {
        return _GetSpace(priv);
    }

    public void SetFillLineWidth(double value) {
        _SetFillLineWidth(priv, value);
    }

    public void SetFillLineColor(int color){
        int commonColor = IESymbol_base.convertAndroidColorToCommonColor(color);
        _SetFillLineColor(priv, commonColor);
    }

    public void SetAngle(double value) {
        _SetAngle(priv, value);
    }

    public void SetOffset(double value) {
        _SetOffset(priv, value);
    }

    public void SetSpace(double dbSpace) {
        _SetSpace(priv, dbSpace);
    }

    private static native long Construct();
    private static native void Destruct(long priv);
    private static native double _GetAngle(long priv);
    private static native int _GetFillLineColor(long priv);
    private static native double _GetFillLineWidth(long priv);
    private static native double _GetOffset(long priv);
    private static native double _GetSpace(long priv);
    private static native void _Release(long priv);
    private static native void _SetAngle(long priv, double value);
    private static native void _SetFillLineColor(long priv, int color);
    private static native void _SetFillLineWidth(long priv, double value);
    private static native void _SetOffset(long priv, double value);
    private static native void _SetSpace(long priv, double dbSpace);
}
