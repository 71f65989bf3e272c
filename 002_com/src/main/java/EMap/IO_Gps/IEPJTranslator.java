/*
 * Configures and runs a native coordinate translator reached through the long handle priv. A
 * source side and a destination side each take an earth type, a coordinate system type and unit, a
 * projection type with parameters, and a spatial reference; four- and seven-parameter sets can
 * also be set. Enum settings cross to native code as ints via toInt and come back through fromInt,
 * while struct arguments go as their Priv handles, with null sent as 0. The Translator methods
 * take raw doubles and pass the output point's handle, and GetData and SetData move native state
 * as a byte array. An instance with ref null destroys its handle in finalize; one built with an
 * owner does not.
 */
package EMap.IO_Gps;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEGisDB_Base;

public class IEPJTranslator
{
    protected long priv;
    protected Object ref;
    public IEPJTranslator()
    {
        priv = Construct();
    }
    /**
     * Adopts the handle with ref left null, so this instance takes ownership and finalize will
     * call Destruct on it.
     */
    public IEPJTranslator(long ppriv)
    {
        if(ppriv==0)
            throw new IllegalArgumentException();
        priv = ppriv;
        ref = null;
    }
    public IEPJTranslator(Object pref, long ppriv)
    {
        // Adopting with an owner requires a non-null ref, since a null one would look like an
        // owned handle to finalize.
        if(0==ppriv || null==pref)
            throw new IllegalArgumentException();
        priv = ppriv;
        ref = pref;
    }
    @Override
    protected void finalize()
    {
        // Only owned handles, those with ref null, are destroyed. Clearing both fields afterwards
        // means a second call finds priv 0 and does nothing.
        if(null==ref && 0!=priv)
            Destruct(priv);
        priv = 0;
        ref = null;
    }
    public long Priv(){return priv;}
    public Object Ref(){return ref;}

    public int SetSrcEarthType(IEGisDB_Base.E_EARTH_TYPE nEarthType)
    {
        // A null nEarthType throws NullPointerException before any native call, unlike the struct
        // setters below, which send 0 for null.
        return _SetSrcEarthType(priv, nEarthType.toInt());
    }

    public IEGisDB_Base.E_EARTH_TYPE GetSrcEarthType()
    {
        // The native int is mapped back through fromInt, so the Java enum and the native codes
        // must keep the same numbering.
        return IEGisDB_Base.E_EARTH_TYPE.fromInt(_GetSrcEarthType(priv));
    }

    public int SetSrcCoorSysType(IEGisDB_Base.E_COOR_SYSTEM_TYPE nCoorSysType)
    {
        return _SetSrcCoorSysType(priv, nCoorSysType.toInt());
    }

    public int SetSrcCoorSysUnit(IEGisDB_Base.E_COOR_UNIT_TYPE nUnitType)
    {
        return _SetSrcCoorSysUnit(priv, nUnitType.toInt());
    }


    public IEGisDB_Base.E_COOR_SYSTEM_TYPE GetSrcCoorSysType()
    {
        return IEGisDB_Base.E_COOR_SYSTEM_TYPE.fromInt(_GetSrcCoorSysType(priv));
    }


    /**
     * The unit is read through its own native getter, separately from the coordinate system type.
     */
    public IEGisDB_Base.E_COOR_UNIT_TYPE GetSrcCoorSysUnit()
    {
        return IEGisDB_Base.E_COOR_UNIT_TYPE.fromInt(_GetSrcCoorSysUnit(priv));
    }

    public int SetSrcPorjectType(IEGisDB_Base.E_PROJECT_TYPE nProjectType)
    {
        return _SetSrcPorjectType(priv, nProjectType.toInt());
    }


    public int SetSrcPorjectParam(IEStruct.E_PJTProjPars pProjectParam)
    {
    	// A null parameter struct becomes handle 0 rather than an exception; the native call
    	// decides what 0 means.
    	long pprojectParamPriv = pProjectParam!=null?pProjectParam.Priv():0;
        return _SetSrcPorjectParam(priv, pprojectParamPriv);
    }


    public IEGisDB_Base.E_PROJECT_TYPE GetSrcPorjectType()
    {
        return IEGisDB_Base.E_PROJECT_TYPE.fromInt(_GetSrcPorjectType(priv));
    }

    public int GetSrcPorjectParam(IEStruct.E_PJTProjPars pSrcProjectParam)
    {
    	long pSrcProjectParamPriv = pSrcProjectParam!=null?pSrcProjectParam.Priv():0;
        // The caller allocates pSrcProjectParam and only its handle crosses to native code; a null
        // argument sends 0.
        return _GetSrcPorjectParam(priv, pSrcProjectParamPriv);
    }

   public int SetSrcSpatialRef(IEStruct.Spatial_Ref pSrcSpatialRef)
   {
	   long pSrcSpatialRefPriv = pSrcSpatialRef!=null?pSrcSpatialRef.Priv():0;
       return _SetSrcSpatialRef(priv, pSrcSpatialRefPriv);
   }

   public int GetSrcSpatialRef(IEStruct.Spatial_Ref pSrcSpatialRef)
   {
	   long pSrcSpatialRefPriv = pSrcSpatialRef!=null?pSrcSpatialRef.Priv():0;
       return _GetSrcSpatialRef(priv, pSrcSpatialRefPriv);
   }


   public int SetDstEarthType(IEGisDB_Base.E_EARTH_TYPE nEarthType)
   {
       // Destination setters match the source ones one for one, using separate native entry points
       // with the same int encoding.
       return _SetDstEarthType(priv, nEarthType.toInt());
   }

   public IEGisDB_Base.E_EARTH_TYPE GetDstEarthType()
   {
       return IEGisDB_Base.E_EARTH_TYPE.fromInt(_GetDstEarthType(priv));
   }

   public int SetDstCoorSysType(IEGisDB_Base.E_COOR_SYSTEM_TYPE nCoorSysType)
   {
       return _SetDstCoorSysType(priv, nCoorSysType.toInt());
   }

   public int SetDstCoorSysUnit(IEGisDB_Base.E_COOR_UNIT_TYPE nUnitType)
   {
       return _SetDstCoorSysUnit(priv, nUnitType.toInt());
   }



   public IEGisDB_Base.E_COOR_SYSTEM_TYPE GetDstCoorSysType()
   {
       return IEGisDB_Base.E_COOR_SYSTEM_TYPE.fromInt(_GetDstCoorSysType(priv));
   }

   public IEGisDB_Base.E_COOR_UNIT_TYPE GetDstCoorSysUnit()
   {
       return IEGisDB_Base.E_COOR_UNIT_TYPE.fromInt(_GetDstCoorSysUnit(priv));
   }

   public int SetDstPorjectType(IEGisDB_Base.E_PROJECT_TYPE nProjectType)
   {
       return _SetDstPorjectType(priv, nProjectType.toInt());
   }

   public int SetDstPorjectParam(IEStruct.E_PJTProjPars nProjectParam)
   {
       long nProjectParamPriv = nProjectParam!=null?nProjectParam.Priv():0;       
       return _SetDstPorjectParam(priv, nProjectParamPriv);
   }

   public IEGisDB_Base.E_PROJECT_TYPE GetDstPorjectType()
   {
       return IEGisDB_Base.E_PROJECT_TYPE.fromInt(_GetDstPorjectType(priv));
   }

   public int GetDstPorjectParam(IEStruct.E_PJTProjPars pDstProjectParam)
   {
	   long pDstProjectParamPriv = pDstProjectParam!=null?pDstProjectParam.Priv():0;
       return _GetDstPorjectParam(priv, pDstProjectParamPriv);
   }

   public int SetDstSpatialRef(IEStruct.Spatial_Ref pDstSpatialRef)
   {
	   long pDstSpatialRefPriv = pDstSpatialRef!=null?pDstSpatialRef.Priv():0;
       return _SetDstSpatialRef(priv, pDstSpatialRefPriv);
   }

   public int GetDstSpatialRef(IEStruct.Spatial_Ref pDstSpatialRef)
   {
	   long pDstSpatialRefPriv = pDstSpatialRef!=null?pDstSpatialRef.Priv():0;
       return _GetDstSpatialRef(priv, pDstSpatialRefPriv);
   }

   public int SetFourParam(IEGisDB_Base.E_CONVERT_TYPE nConverType, IEStruct.E_PJTFourPar pFourParam)
   {
	   long pFourParamPriv = pFourParam!=null?pFourParam.Priv():0;
       // nConverType is required and throws on null, while the parameter struct may be null and is
       // then sent as 0.
       return _SetFourParam(priv, nConverType.toInt(), pFourParamPriv);
   }

    public int SetSevenParam(IEGisDB_Base.E_CONVERT_TYPE nConverType, IEStruct.E_PJTSevenPar pSevenParam)
    {
        long pSevenParamPriv = pSevenParam!=null?pSevenParam.Priv():0;
        return _SetSevenParam(priv, nConverType.toInt(), pSevenParamPriv);        
    }

   public IEGisDB_Base.E_CONVERT_TYPE GetFourParamConvertType()
   {
       // Both convert-type getters share one native method and differ only in its second argument:
       // this one passes 1, and GetSevenParamConvertType below passes 0.
       return IEGisDB_Base.E_CONVERT_TYPE.fromInt(_GetConvertType(priv, 1));              
   }

   public IEGisDB_Base.E_CONVERT_TYPE GetSevenParamConvertType()
   {
       return IEGisDB_Base.E_CONVERT_TYPE.fromInt(_GetConvertType(priv, 0));              
   } 

   
   public int GetFourParam(IEStruct.E_PJTFourPar pFourParam)
   {
       long pFourParamPriv = pFourParam!=null?pFourParam.Priv():0;
       return _GetFourParam(priv, pFourParamPriv);       
   }

    public int GetSevenParam(IEStruct.E_PJTSevenPar pSevenParam)
    {
        long pSevenParamPriv = pSevenParam!=null?pSevenParam.Priv():0;
        return _GetSevenParam(priv, pSevenParamPriv);             
    }

   public int Translator(double dSrcCoorX, double dSrcCoorY, IEStruct.f64Point pDstCoor)
   {
	   long pDstCoorPriv = pDstCoor!=null?pDstCoor.Priv():0;
       // Source coordinates go in as plain doubles, and the output is identified by pDstCoor's
       // handle; if pDstCoor is null, the native side receives 0 for it.
       return _Translator(priv, dSrcCoorX, dSrcCoorY, pDstCoorPriv);
   }

   public int TranslatorReverse(double dSrcCoorX, double dSrcCoorY, IEStruct.f64Point pDstCoor)
   {
	   long pDstCoorPriv = pDstCoor!=null?pDstCoor.Priv():0;
       return _TranslatorReverse(priv, dSrcCoorX, dSrcCoorY, pDstCoorPriv);
   }

   public int Translator3d(double dSrcCoorX, double dSrcCoorY, double dSrcCoorZ, IEStruct.f643Point pDstCoor)
   {
       long pDstCoorPriv = pDstCoor!=null?pDstCoor.Priv():0;
       // Java selects the _Translator overload that takes a z value, and the output struct is a
       // three-component f643Point instead of f64Point.
       return _Translator(priv, dSrcCoorX, dSrcCoorY, dSrcCoorZ, pDstCoorPriv);
   }

   public int TranslatorReverse3d(double dSrcCoorX, double dSrcCoorY, double dSrcCoorZ, IEStruct.f643Point pDstCoor)
   {
       long pDstCoorPriv = pDstCoor!=null?pDstCoor.Priv():0;
       return _TranslatorReverse(priv, dSrcCoorX, dSrcCoorY, dSrcCoorZ, pDstCoorPriv);
   }  
   
   public byte[] GetData()
   {
       // A fixed 1024-byte buffer is offered to _SaveData with that capacity. A result of 0 or
       // less, or above 1024, counts as failure, and null is returned.
       byte[] pData = new byte[1024];
       int siz = _SaveData(priv, pData, 1024);
       if(siz<=0||siz>1024)
           pData = null;
       // On success the whole 1024-byte array is returned, not trimmed to siz. For example, if siz
       // is 300, bytes 300 to 1023 are still in the array, and SetData would send all of them
       // back.
       return pData;
   }

   public int SetData(byte[] pData)
   {
       // A null or empty array returns 0 without reaching native code, so a 0 result can also mean
       // nothing was given.
       if(null==pData || 0==pData.length)
           return 0;
       // The array's own length is passed as the size, so a buffer taken from GetData is always
       // sent as 1024 bytes.
       return _LoadData(priv, pData, pData.length);
   }   
   
   private static native long Construct();
	private static native void Destruct(long priv);  
   private static native int _SetSrcEarthType(long priv, int nType);
   private static native int _GetSrcEarthType(long priv);
   private static native int _SetSrcCoorSysType(long priv, int nType);
   private static native int _SetSrcCoorSysUnit(long priv, int nType);    
   private static native int _GetSrcCoorSysType(long priv);
   private static native int _GetSrcCoorSysUnit(long priv);
   private static native int _SetSrcPorjectType(long priv, int nType);
   private static native int _SetSrcPorjectParam(long priv, long pParam);
   private static native int _GetSrcPorjectType(long priv);
   private static native int _GetSrcPorjectParam(long priv, long pParam);
   private static native int _SetSrcSpatialRef(long priv, long pRef);
   private static native int _GetSrcSpatialRef(long priv, long pRef);
   private static native int _SetDstEarthType(long priv, int nType);
   private static native int _GetDstEarthType(long priv);
   private static native int _SetDstCoorSysType(long priv, int nType);
   private static native int _SetDstCoorSysUnit(long priv, int nType);    
   private static native int _GetDstCoorSysType(long priv);    
   private static native int _GetDstCoorSysUnit(long priv);  
   private static native int _SetDstPorjectType(long priv, int nType);
   private static native int _SetDstPorjectParam(long priv, long pParam);
   private static native int _GetDstPorjectType(long priv);
   private static native int _GetDstPorjectParam(long priv, long pParam);
   private static native int _SetDstSpatialRef(long priv, long pRef);
   private static native int _GetDstSpatialRef(long priv, long pRef);    
   private static native int _SetFourParam(long priv, int convertType, long pParam);    
   private static native int _SetSevenParam(long priv, int convertType, long pParam);
   private static native int _GetConvertType(long priv, int type);
   private static native int _GetFourParam(long priv, long pParam);    
   private static native int _GetSevenParam(long priv, long pParam);
   private static native int _Translator(long priv, double dSrcCoorX, double dSrcCoorY, long pDstCoor);    
   private static native int _TranslatorReverse(long priv, double dSrcCoorX, double dSrcCoorY, long pDstCoor);
   private static native int _Translator(long priv, double dSrcCoorX, double dSrcCoorY, double dSrcCoorZ, long pDstCoor);    
   private static native int _TranslatorReverse(long priv, double dSrcCoorX, double dSrcCoorY, double dSrcCoorZ, long pDstCoor);
   private static native int _SaveData(long priv, byte[] pData, int nSize);
   private static native int _LoadData(long priv, byte[] pData, int nSize);
}
