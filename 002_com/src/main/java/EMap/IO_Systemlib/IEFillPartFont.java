/*
 * Wraps a native fill part with a character index, font color and name, angle, size, offsets and
 * spacing. Each is read and written through this class's own native calls on the handle. The
 * wrapper owns and destroys a native object only when it was made by the no-argument constructor
 * or adopted without a parent reference. The inherited base getters and setters still work on the
 * same handle through the base natives.
 */
package EMap.IO_Systemlib;

public class IEFillPartFont extends IEFillPart {

    /**
     * 构造方法
     */
    public IEFillPartFont() {
        // The implicit super() first sets priv to 0. Construct then creates a new native object
        // that this wrapper owns, since ref stays null.
        priv = Construct();
    }

    /**
     * @param priv 本地C++对象的地址
     * @throws IllegalArgumentException 参数无效
     */
    public IEFillPartFont(long priv) {
        if (priv == 0) {
            throw new IllegalArgumentException();
        }

        this.priv = priv;
        // A null ref marks the adopted handle as owned, so finalize will destroy it.
        this.ref = null;
    }

    /**
     * @param ref  保持子对象对父对象的引用,以避免父对象被finalize机制误回收
     * @param priv 本地C++对象的地址
     * @throws IllegalArgumentException 参数无效
     */
    public IEFillPartFont(Object ref, long priv) {
        if (0 == priv || ref == null) {
            throw new IllegalArgumentException();
        }

        this.priv = priv;
        // A non-null ref marks the handle as borrowed: finalize leaves it alone, and the parent
        // stays reachable for as long as this wrapper is.
        this.ref = ref;
    }

    protected void finalize() {
        // Destroys only owned, non-zero handles. Zeroing afterwards turns a second finalize call
        // into a no-op.
        if (ref == null && 0 != priv) {
            Destruct(priv);
        }
        priv = 0;
        ref = null;
    }

    // /////////////////////////////////////////////////IFillPartFont的实现
    public int GetCharIndex() {
        return _GetCharIndex(priv);
    }

    public int GetFontColor() {
        // Same conversion as the base color getters, applied to the font color.
        int commonColor = _GetFontColor(priv);
        return IESymbol_base.getAndroidColorFromCommonColor(commonColor);
    }

    public double GetAngle() {
        return _GetAngle(priv);
    }

    public double GetSize() {
        return _GetSize(priv);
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

    public int GetFontNameLen() {
        return _GetFontNameLen(priv);
    }

    /**
     * The name and its length come from separate native calls; neither is derived from the other
     * here.
     */
    public String GetFontName() {
        return _GetFontName(priv);
    }

    // ///////////////////////////////////////////////////////////////IFillPart的实现方法
    public void Release() {
        _Release(priv);
    }

    // ///////////////////////////////////////////////////////IFillPartFont的设置方法

    public void SetCharIndex(int value) {
        _SetCharIndex(priv, value);
    }

    public void SetFontColor(int color)  {
        // Converts the Android color back to the common form before storing it.
        int commonColor = IESymbol_base.convertAndroidColorToCommonColor(color);
        _SetFontColor(priv, commonColor);
    }

    public void SetAngle(double value) {
        _SetAngle(priv, value);
    }

    public void SetSize(double value) {
        _SetSize(priv, value);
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

    public void SetFontName(String strFontName) {
        _SetFontName(priv, strFontName);
    }

    // ////////////////////////////////////////////////////////////////////////JNI的实现方法
    private static native long Construct();
    private static native void Destruct(long priv);
    private static native double _GetAngle(long priv);
    private static native int _GetCharIndex(long priv);
    private static native int _GetFontColor(long priv);
    private static native String _GetFontName(long priv);
    private static native int _GetFontNameLen(long priv);
    private static native double _GetOffsetX(long priv);
    private static native double _GetOffsetY(long priv);
    private static native double _GetSize(long priv);
    private static native double _GetSpaceX(long priv);
    private static native double _GetSpaceY(long priv);
    private static native void _Release(long priv);
    private static native void _SetAngle(long priv, double value);
    private static native void _SetCharIndex(long priv, int value);
    private static native void _SetFontColor(long priv, int color);
    private static native void _SetFontName(long priv, String strFontName);
    private static native void _SetOffsetX(long priv, double value);
    private static native void _SetOffsetY(long priv, double value);
    private static native void _SetSize(long priv, double value);
    private static native void _SetSpaceX(long priv, double value);
    private static native void _SetSpaceY(long priv, double value);
}
