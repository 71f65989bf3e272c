/*
 * Static facade that picks a log store by class name, then turns exceptions and run messages into
 * ErrorLog and OperatorLog records carrying device, OS and app version data. init must succeed
 * first: it creates the ILogOperator by reflection and keeps it in static state read by every
 * addError and addRunInfo call. The d/e/i/v/w methods only forward to android.util.Log and never
 * touch the store.
 */
package com.meldara.log;

import android.content.Context;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.meldara.log.model.ErrorLog;
import com.meldara.log.model.OperatorLog;

import java.util.Date;

public class LogUtil {
    /**
     * Upload flags for stored errors; new error records are always written as NOT_UPLOADED.
     */
    public static final int NOT_UPLOADED = 0;
    public static final int UPLOADED = 1;

    private static String mCurrentLogClassName = "";
    private static ILogOperator mLogOperator;
    private static Context mContext;
    private static String mDeviceNumber;
    private static int mInitStatus = 0;

    public static synchronized void init(Context context, String deviceNumber,
                                         String logClassName, String logPath, String logName)
            throws Exception {
        mContext = context;
        mDeviceNumber = LogHelper.getDeviceNumber(mContext, deviceNumber);
        // The operator is rebuilt only when the class name changes; a repeat call with the same
        // name keeps the existing operator and only refreshes the context and device number.
        if (mCurrentLogClassName.isEmpty() || !mCurrentLogClassName.equals(logClassName)) {
            mCurrentLogClassName = logClassName;
            mLogOperator = null;
            try {
                // The named class must implement ILogOperator and have an accessible no-argument
                // constructor; the three caught reflective failures are printed and leave
                // mLogOperator null, which the check below turns into an exception.
                Class<?> instClass = Class.forName(mCurrentLogClassName);
                mLogOperator = (ILogOperator) instClass.newInstance();
                mLogOperator.init(mContext, logPath, logName);
                Utils.init(context);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        mInitStatus = 1;
        // mInitStatus ends at 1 only when an operator exists; otherwise it is reset to 0 and init
        // throws.
        if (mLogOperator == null) {
            mInitStatus = 0;
            throw new Exception("init log failed");
        }
    }

    public static int getInitStatus(){
        return mInitStatus;
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(tag, msg, tr);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void v(String tag, String msg, Throwable tr) {
        Log.v(tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    private static void addError(String message, String classTag,
                                 String funcTag) {
        ErrorLog error = new ErrorLog();
        error.setClassTag(classTag);
        error.setDeviceNumber(mDeviceNumber);
        error.setDeviceType(LogHelper.getDeviceType());
        error.setErrorInfo(message);
        error.setFunctionTag(funcTag);
        error.setIsUpload(LogUtil.NOT_UPLOADED);
        error.setOsVersion(LogHelper.getOsVersion());
        error.setSoftWareVersion(LogHelper.getVersion(mContext));
        error.setTime(new Date());
        // If init never succeeded, mLogOperator is null; the resulting exception is caught here,
        // so the record is dropped without notice.
        try {
            mLogOperator.addError(error);
        } catch (Exception ex) {
        }
    }

    /**
     * 保存异常,同时保存报告到bugly
     */
    public static void addError(Exception ex, String classTag, String funcTag) {
        // The text is built first, then the exception goes to the crash-report service, then the
        // record is stored; a failure in either earlier step skips storing.
        try {
            String str = LogHelper.getErrorStr(ex, classTag, funcTag);
            CrashReport.postCatchedException(ex);
            addError(str, classTag, funcTag);
        } catch (Exception e) {

        }
    }

    /**
     * 添加异常
     */
    public static void addError(Throwable e, String classTag, String funcTag) {
        // Unlike the Exception overload, this one does not post to the crash-report service.
        try {
            String str = LogHelper.getErrorStr(e, classTag, funcTag);
            addError(str, classTag, funcTag);
        } catch (Exception ex) {
        }
    }

    public static void addRunInfo(String info, String className, int useCount,
                                  String classTag, String funcTag) {
        OperatorLog runIno = new OperatorLog();
        runIno.setSoftWareVersion(LogHelper.getVersion(mContext));
        runIno.setOsVersion(LogHelper.getOsVersion());
        runIno.setFunctionTag(funcTag);
        runIno.setClassTag(classTag);
        runIno.setDeviceNumber(mDeviceNumber);
        runIno.setDeviceType(LogHelper.getDeviceType());
        runIno.setModelName(className);
        // getStackTag must be called directly from here, because its fixed frame index then points
        // at the code that called addRunInfo; that location becomes the first line of the stored
        // message.
        String message = LogHelper.getStackTag() + "\r\n";
        message += info;
        runIno.setRunInfo(message);
        runIno.setUseCount(useCount);
        runIno.setTime(new Date());
        try {
            mLogOperator.addRunInfo(runIno);
        } catch (Exception ex) {
        }
    }
}
