/*
 * Holds one coordinate-conversion setup, backed by a single IEPJTranslator that is loaded from a
 * file's bytes and later written back to a file. The setup covers the source and destination
 * spatial references, the projection parameters, and the four- and seven-parameter sets with their
 * conversion types. Each getter reads its value from the translator on first use and caches it,
 * while setters only replace the cached field. commit pushes every cached value into the
 * translator, fetching any that are still unset, then replaces the file at the stored path with
 * the translator's data and asks the system to rescan it.
 */
package com.meldara.coordinateconvertor;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEGisDB_Base.E_CONVERT_TYPE;
import EMap.IO_Gps.IEPJTranslator;

import com.meldara.controlset.utils.NotifySystemScanFile;
import com.meldara.coordinatemanager.base.ISpatialFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class RefInfo implements ISpatialFile {

    /**
     * Shared by every getter and by commit: getters read from it lazily, and commit writes into it
     * before serializing.
     */
    private IEPJTranslator                  mTranslator;
    private IEStruct.Spatial_Ref            mSrcRef;
    private IEStruct.Spatial_Ref            mDstRef;
    private IEStruct.E_PJTFourPar           mFourPar;
    private IEStruct.E_PJTSevenPar          mSevenPar;
    private IEStruct.E_PJTProjPars          mPrjPar;
    private String                          mName;
    private E_CONVERT_TYPE                  mSevenType;
    private E_CONVERT_TYPE                  mFourType;
    private String                          mPath;

    /**
     * Starts with an empty translator and no path, so commit() returns false until setSpatialPath
     * or commit(String) supplies one.
     */
    public RefInfo() {
        if(mTranslator == null)
            mTranslator = new IEPJTranslator();
    }

    public RefInfo(String pFilePath) {
        // The name and path are set before reading, so they are kept even if the read below fails.
        setSpatialPath(pFilePath);
        mTranslator = new IEPJTranslator();

        try {
            File file            = new File(pFilePath);
            FileInputStream fStream = new FileInputStream(file);

            // The buffer is sized to the whole file length, narrowed to int.
            byte[] buffer        = new byte[(int) file.length()];

            fStream.read(buffer);
            if(mTranslator == null)
                mTranslator = new IEPJTranslator();
            fStream.close();
            // The data must be loaded before any getter runs, because getters cache whatever the
            // translator reports on their first call.
            mTranslator.SetData(buffer);
            // Only the projection parameters are cached eagerly; every other value stays unread
            // until its getter is called.
            getPrjPar();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取转换源坐标系
     * @return
     */
    public IEStruct.Spatial_Ref getSrcRef() {
        // Reads from the translator only on the first call; after that, or after setSrcRef, the
        // cached object is returned as is.
        if(mSrcRef == null) {
            mSrcRef = new IEStruct.Spatial_Ref();
            mTranslator.GetSrcSpatialRef(mSrcRef);
        }
        return mSrcRef;
    }

    /**
     * 设置转换源坐标系
     * @param pSrcRef 转换源坐标系
     */
    public void setSrcRef(IEStruct.Spatial_Ref pSrcRef) {
        // Passing null makes the next getSrcRef, and so commit, reload the value from the
        // translator.
        mSrcRef = pSrcRef;
    }

    /**
     * 设置转换目标坐标系
     * @param pDstRef 转换目标坐标系
     */
    public void setDstRef(IEStruct.Spatial_Ref pDstRef) {
        mDstRef = pDstRef;
    }

    /**
     * 获取转换目标坐标系
     * @return
     */
    public IEStruct.Spatial_Ref getDstRef() {
        if(mDstRef == null) {
            mDstRef = new IEStruct.Spatial_Ref();
            mTranslator.GetDstSpatialRef(mDstRef);
        }
        return mDstRef;
    }

    @Override
    public ISpatialFile getSpatial() {
        return this;
    }

    /**
     * 获取四参数
     * @return
     */
    public IEStruct.E_PJTFourPar getFourPar() {
        if(mFourPar == null) {
            mFourPar = new IEStruct.E_PJTFourPar();
            mTranslator.GetFourParam(mFourPar);
        }
        return mFourPar;
    }

    /**
     * 设置四参数
     * @param pFourPar 四参数
     */
    public void setFourPar(IEStruct.E_PJTFourPar pFourPar) {
        mFourPar = pFourPar;
    }

    /**
     * 获取七参数
     * @return
     */
    public IEStruct.E_PJTSevenPar getSevenPar() {
        if(mSevenPar == null) {
            mSevenPar = new IEStruct.E_PJTSevenPar();
            mTranslator.GetSevenParam(mSevenPar);
        }
        return mSevenPar;
    }

    /**
     * 设置七参数
     * @param pSevenPar 七参数
     */
    public void setSevenPar(IEStruct.E_PJTSevenPar pSevenPar) {
        mSevenPar = pSevenPar;
    }

    @Override
    public boolean commit(String pFilePath) {
        // Also renames the object to the last path segment, then commits to that path.
        setSpatialPath(pFilePath);
        return commit();
    }

    /**
     * 获取投影参数
     * @return
     */
    public IEStruct.E_PJTProjPars getPrjPar() {
        if(mPrjPar == null) {
            mPrjPar = new IEStruct.E_PJTProjPars();
            // Reads the destination projection parameters; commit writes this same object as both
            // the source and destination projection.
            mTranslator.GetDstPorjectParam(mPrjPar);
        }
        return mPrjPar;
    }

    /**
     * 设置投影参数
     * @param pPrjPar 投影参数
     */
    public void setPrjPar(IEStruct.E_PJTProjPars pPrjPar) {
        mPrjPar = pPrjPar;
    }

    /**
     * 获取资产名
     * @return String
     */
    @Override
    public String getName() {
        return mName;
    }

    /**
     * 设置资产名
     * @param pName 资产名
     */
    public void setName(String pName) {
        mName = pName;
    }

    /**
     * 获取七参数坐标转换类型
     * @return
     */
    public E_CONVERT_TYPE getSevenType() {
        if(mSevenType == null)
            mSevenType = mTranslator.GetSevenParamConvertType();
        return mSevenType;
    }

    /**
     * 设置七参数坐标转换类型
     * @param pSevenType 七参数坐标转换类型
     */
    public void setSevenType(E_CONVERT_TYPE pSevenType) {
        mSevenType = pSevenType;
    }

    /**
     * 获取四参数坐标转换类型
     * @return
     */
    public E_CONVERT_TYPE getFourType() {
        if(mFourType == null)
            mFourType = mTranslator.GetFourParamConvertType();
        return mFourType;
    }

    /**
     * 设置四参数坐标转换类型
     * @param pFourType 四参数坐标转换类型
     */
    public void setFourType(E_CONVERT_TYPE pFourType) {
        mFourType = pFourType;
    }

    @Override
    public int getType() {
        // Returns the ISpatialFile constant ref (0), which separates this type from dam (1).
        return ref;
    }

    /**
     * 设置文件路径
     *
     * @param pFilePath 文件路径
     */
    @Override
    public void setSpatialPath(String pFilePath) {
        // For "maps/city.ref" index is 4 and the name becomes "city.ref"; without any slash index
        // is -1 and the whole string is used.
        int index = pFilePath.lastIndexOf("/");
        String name = pFilePath.substring(index + 1);
        mName = name;
        mPath = pFilePath;
    }

    /**
     * 获取文件路径
     *
     * @return
     */
    @Override
    public String getSpatialPath() {
        return mPath;
    }

    /**
     * 将转换配置参数提交
     * @return
     */
    @Override
    public boolean commit() {
        boolean isCommited = false;
        // A null or empty path returns false without touching the translator.
        if(mPath == null || mPath.length() == 0)
            return isCommited;

        // Unset fields are filled from the translator, so commit writes back the loaded values
        // rather than nulls.
        if(mSrcRef == null)
            mSrcRef = getSrcRef();
        if(mDstRef == null)
            mDstRef = getDstRef();
        if(mPrjPar == null)
            mPrjPar = getPrjPar();
        if(mFourType == null)
            mFourType = getFourType();
        if(mSevenType == null)
            mSevenType = getSevenType();

        mTranslator.SetDstSpatialRef(mDstRef);
        mTranslator.SetSrcSpatialRef(mSrcRef);
        mTranslator.SetDstPorjectParam(mPrjPar);
        // Source and destination share one projection parameter object.
        mTranslator.SetSrcPorjectParam(mPrjPar);
        // Any known four-parameter type is written as E_CONVERT_TYPE_4 with getFourPar(); an
        // unknown type is written with an empty parameter struct.
        if(mFourType == null  || mFourType == E_CONVERT_TYPE.E_CONVERT_TYPE_UNKNOWN)
            mTranslator.SetFourParam(E_CONVERT_TYPE.E_CONVERT_TYPE_UNKNOWN, new IEStruct.E_PJTFourPar());
        else
            mTranslator.SetFourParam(E_CONVERT_TYPE.E_CONVERT_TYPE_4, getFourPar());
        // The seven-parameter block follows the same rule, writing E_CONVERT_TYPE_7 for any known
        // type.
        if(mSevenType == null  || mSevenType == E_CONVERT_TYPE.E_CONVERT_TYPE_UNKNOWN)
            mTranslator.SetSevenParam(E_CONVERT_TYPE.E_CONVERT_TYPE_UNKNOWN, new IEStruct.E_PJTSevenPar());
        else
            mTranslator.SetSevenParam(E_CONVERT_TYPE.E_CONVERT_TYPE_7, getSevenPar());

        try {
            File file = new File(mPath);
            // Deleting and recreating the file means its contents are fully replaced rather than
            // appended to.
            if(file.exists())
                file.delete();

            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(mTranslator.GetData());
            fos.flush();
            fos.close();
            // Runs only after the stream is closed, so the scan sees the complete file.
            NotifySystemScanFile.notifySystemToScan(file);
            isCommited = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return isCommited;
    }
}
