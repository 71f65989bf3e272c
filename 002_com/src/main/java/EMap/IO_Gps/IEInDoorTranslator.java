/*
 * Wraps a native translator behind the long handle priv, configured through an origin point, an
 * X-axis point and a Y-axis point, each given as three doubles. Each public method forwards priv
 * and its arguments to a static native method and returns that method's int unchanged. All state
 * lives behind the handle; the Java object keeps only priv and ref. The default and handle-only
 * constructors leave ref null, so finalize destroys those handles, while the constructor that
 * takes an owner leaves destruction to that owner.
 */
package EMap.IO_Gps;

import EMap.IO_Base.IEStruct;

public class IEInDoorTranslator
{
    protected long priv;
    protected Object ref;
    public IEInDoorTranslator()
    {
        priv = Construct();
    }
    public IEInDoorTranslator(long ppriv)
    {
        if(ppriv==0)
            throw new IllegalArgumentException();
        priv = ppriv;
        ref = null;
    }
    public IEInDoorTranslator(Object pref, long ppriv)
    {
        if(0==ppriv || null==pref)
            throw new IllegalArgumentException();
        priv = ppriv;
        ref = pref;
    }
    @Override
    protected void finalize()
    {
        // Zeroing priv after Destruct means a repeated finalize call finds 0 and never frees the
        // same handle twice.
        if(null==ref && 0!=priv)
            Destruct(priv);
        priv = 0;
        ref = null;
    }
    public long Priv(){return priv;}
    public Object Ref(){return ref;}

    public int SetOriginPoint( double lde,
                              double lati,
                              double height)
    {
        return _SetOriginPoint(priv, lde, lati, height);      
    }    
    
    public int SetXAxisPoint( double lde,
                             double lati,
                             double height)
    {
        return _SetXAxisPoint(priv, lde, lati, height);      
    } 	
    
    public int SetYAxisPoint( double lde,
                             double lati,
                             double height)
    {
        return _SetYAxisPoint(priv, lde, lati, height);     
    } 		

   public int InDoorToGps( double x,
                          double y,
                          double z,
                          IEStruct.f643Point point)
   {
	   // A null point is sent as handle 0 instead of throwing, which leaves the native side to
	   // deal with the missing output.
	   long pointPriv = point!=null?point.Priv():0;
       return _InDoorToGps(priv, x, y, z, pointPriv);      		   
   }    
   
   public int GpsToInDoor( double x,
                          double y,
                          double z,
                          IEStruct.f643Point point)
   {
       long pointPriv = point!=null?point.Priv():0;
       return _GpsToInDoor(priv, x, y, z, pointPriv);           
   }      
    
    private static native long Construct();
	private static native void Destruct(long priv);
    private static native int _SetOriginPoint(long priv, double lde, double lati, double height);
    private static native int _SetXAxisPoint(long priv, double lde, double lati, double height);
    private static native int _SetYAxisPoint(long priv, double lde, double lati, double height);    
    private static native int _InDoorToGps(long priv, double x, double y, double z, long point);  
    private static native int _GpsToInDoor(long priv, double x, double y, double z, long point);
}
