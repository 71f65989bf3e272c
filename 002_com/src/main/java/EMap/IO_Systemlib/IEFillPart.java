/*
 * Base wrapper for one part of a fill symbol backed by a native object, holding its handle and an
 * optional parent reference. Getters and setters pass the handle to native calls. Colors are
 * converted between the Android form used in Java and the native common form through
 * IESymbol_base. Subclasses add their own construction and destruction, while this base never
 * destroys the native object. As re-wraps the same handle in another subclass.
 */
package EMap.IO_Systemlib;

public class IEFillPart {

    protected long priv = 0;
    protected Object ref = null;

    /**
     * Leaves the handle at 0. Subclass no-argument constructors run this first through the
     * implicit super() and then store a newly constructed native object.
     */
    public IEFillPart() {
        priv = 0;
    }

    /**
     * 构造函数
     *
     * @param priv 本地C++对象的地址
     * @throws IllegalArgumentException 参数无效
     */
    public IEFillPart(long priv) {
        if (priv == 0) {
            throw new IllegalArgumentException();
        }

        this.priv = priv;
        this.ref = null;
    }

    /**
     * 构造函数
     *
     * @param ref  保持子对象对父对象的引用,以避免父对象被finalize机制误回收
     * @param priv 本地C++对象的地址
     * @throws IllegalArgumentException 参数无效
     */
    public IEFillPart(Object ref, long priv) {
        if (0 == priv || ref == null) {
            throw new IllegalArgumentException();
        }

        this.priv = priv;
        this.ref = ref;
    }

    /**
     * 对象转换
     *
     * @param dstClass 要转换的类
     * @return 转换后的对象
     */
    public <T extends IEFillPart> T As(Class<T> dstClass) {
        T target = null;
        try {
            // newInstance needs an accessible no-argument constructor. In the shown subclasses
            // that constructor builds a fresh native object, which finalize then destroys because
            // its ref is still null. Example: As(IEFillPartPic.class) creates and destroys one
            // throwaway native object, then points the new wrapper at this handle.
            target = dstClass.newInstance();
            if (target.priv != 0) target.finalize();
            target.priv = this.priv;
            // Setting ref to this keeps the source wrapper reachable, and it stops the target's
            // finalize from destroying the shared handle.
            target.ref = this;

        } catch (InstantiationException e) {
            // If instantiation fails, the stack trace is printed and null is returned.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return target;
    }

    /**
     * Only forgets the handle; a base instance never destroys its native object.
     */
    protected void finalize() {
        priv = 0L;
        ref = null;
    }

    public long Priv() {
        return priv;
    }

    public Object Ref() {
        return ref;
    }

    public void Release() {
        _Release(priv);
    }

    public int GetID() {
        return _GetID(priv);
    }

    public IESymbol_base.REG_SYMBOL_TYPE GetPartStyle() {
        // The native int is mapped to the enum through REG_SYMBOL_TYPE.fromInt.
        return IESymbol_base.REG_SYMBOL_TYPE.fromInt(_GetPartStyle(priv));
    }

    public double GetOutLineWidth() {
        return _GetOutLineWidth(priv);
    }

    public int GetOutLineColor(){
        // The native color arrives in the common form and is converted to the Android form before
        // it is returned.
        int commonColor = _GetOutLineColor(priv);
        return IESymbol_base.getAndroidColorFromCommonColor(commonColor);
    }

    public int GetFillColor(){
        int commonColor = _GetFillColor(priv);
        return IESymbol_base.getAndroidColorFromCommonColor(commonColor);
    }

    public void SetID(int clsID) {
        _SetID(priv, clsID);
    }

    public void SetOutLineWidth(double OutLineWidth) {
        _SetOutLineWidth(priv, OutLineWidth);
    }

    public void SetOutLineColor(int outLineColor){
        // The Android color is converted to the common form before it is stored natively.
        int commonColor = IESymbol_base.convertAndroidColorToCommonColor(outLineColor);
        _SetOutLineColor(priv, commonColor);
    }

    public void SetFillColor(int fillColor){
        int commonColor = IESymbol_base.convertAndroidColorToCommonColor(fillColor);
        _SetFillColor(priv, commonColor);
    }

    private static native int _GetFillColor(long priv);
    private static native int _GetID(long priv);
    private static native int _GetOutLineColor(long priv);
    private static native double _GetOutLineWidth(long priv);
    private static native int _GetPartStyle(long priv);
    private static native void _Release(long priv);
    private static native void _SetFillColor(long priv, int color);
    private static native void _SetID(long priv, int clsID);
    private static native void _SetOutLineColor(long priv, int color);
    private static native void _SetOutLineWidth(long priv, double value);

}
