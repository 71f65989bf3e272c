/*
 * Static helpers for the settings and track screens, with no shared state between them. They map
 * server types to strings and resource ids to URIs, split file names, and convert avatars between
 * Base64 and Bitmap. They also check the server connection and whether track data is still
 * arriving. The time helpers build day-aligned start and end times with DateConvert, and the file
 * helpers collect visible photo and recording files, newest first, and open one with a
 * type-specific Intent.
 */
package com.meldara.gis.systemsetting.presenter.track;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.meldara.communication.File.FileType;
import com.meldara.communication.WebFactory;
import com.meldara.communication.object.GpsPoint;
import com.meldara.communication.protocol.model.ServerAddressType;
import com.meldara.gis.systemsetting.R;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.utils.SystemHelper;
import com.meldara.utils.U;
import com.meldara.utils.convert.DateConvert;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 读取保存资源
 */

public class ResHelper {
    private static final String TAG_SHARED_PREFERENCE  = "Tag_Shared_Preference";

    /**
     * 获取选择状态
     * @param _activity 活动
     * @param _isSelected 是否选中
     */
    public static Drawable getSelectStateDrawable(Activity _activity, boolean _isSelected){
        Drawable result = null;
        return  result;
    }

    /**
     * 获取服务器类型对应字符串
     * @param _activity 活动
     * @param _type 服务器类型
     */
    public static String getServerTypeStr(Activity _activity, ServerAddressType _type){
        String result = null;
        // A null _type throws a NullPointerException at this switch; only Business maps to a
        // string, and every other type yields null.
        switch (_type){
            case Business:
                result = _activity.getString(R.string.server_type_business);
                break;
            default:
                break;
        }
        return  result;
    }
    /**
     * 获取服务器类型的图标
     * @param _activity 活动
     * @param _type 服务器类型
     */
    public static Drawable getServerTypeDrawable(Activity _activity, ServerAddressType _type){
        Drawable result = null;
        switch (_type){
            case Business:
                break;
            default:
                break;
        }
        return  result;
    }

    /**
     * 根据图片资源Id获取照片路径
     * @param context 上下文
     * @param _defaultPhotoId 资源id
     */
    public static Uri getUriFromDrawable(Context context,int _defaultPhotoId){
        Uri defaultPhotoUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + ":" +
                File.separator + File.separator + context.getResources().getResourcePackageName(_defaultPhotoId)
                + File.separator + context.getResources().getResourceTypeName(_defaultPhotoId) + File.separator
                + context.getResources().getResourceEntryName(_defaultPhotoId) );
        return  defaultPhotoUri;
    }

    /**
     * 选择照片
     * @param activity 活动
     */
    public static void pickImage(Activity activity, int _requestCode){
        //使用intent调用系统提供的相册功能，使用startActivityForResult是为了获取用户选择的图片
        Intent getAlbum = new Intent();
        //指定intent要启动的类型
        getAlbum.setType("image/*");

        //指定intent的系统通用操作类型
        getAlbum.setAction(Intent.ACTION_PICK);

        //以便使intent解析到指定的activity
        getAlbum.addCategory(Intent.CATEGORY_DEFAULT);

        //启动activity执行指定Intent所对应的动作
        activity.startActivityForResult(getAlbum,_requestCode);
    }

    /**
     * 获取无文件类型扩展名的文件名
     */
    public static String getNoExtensionFileName(String fileName) {
        // Cuts at the last dot, so "a.b.txt" gives "a.b"; a name with no dot is returned
        // unchanged.
        int dotIndex = fileName.lastIndexOf(".");
        if (dotIndex >= 0) {
            fileName = fileName.substring(0, dotIndex);
        }
        return fileName;
    }

    /**
     * 获取文件扩展名
     */
    public static String getFileExtensionName(String fileName) {
        // The result keeps the dot, so "a.txt" gives ".txt"; a name with no dot makes lastIndexOf
        // return -1 and substring throws StringIndexOutOfBoundsException.
        fileName = fileName.substring(fileName.lastIndexOf("."), fileName.length());
        return fileName;
    }

    /**
     * 判断新别名格式是否正确
     * @param password 内容
     */
    public static boolean isNewAliasValid(String password){
        boolean result = U.isMatchChineseLetterAndNum(password);
        return result;
    }

    /**
     * 判断新密码格式是否正确
     * @param password 内容
     */
    public static boolean isNewPwdValid(String password){
        boolean result = U.isMatchLetterAndNum(password);
        return result;
    }

    /**
     * 获取消息对应的字符串
     */
    public static String getMsgStrByWhat(Message _msg){
        String result = "";
        // The bundle key is the message's what as text, e.g. what 5 reads key "5"; a missing key
        // gives null, not "".
        result = _msg.getData() !=null? _msg.getData().getString(String.valueOf(_msg.what)):"";
        return result;
    }

    /**
     * 获取消息对应的字符串
     */
    public static String getMsgStrByWhat(Message _msg,String _key){
        String result = "";
        result = _msg.getData() !=null? _msg.getData().getString(_key):"";
        return result;
    }

    /**
     * 获取头像图片
     * @param imgage 头像的base64
     */
    public static Bitmap getAvatarBitmap(String imgage) {
        Bitmap bitmap = null;
        // Null or empty input skips decoding and returns null.
        if (imgage != null && !TextUtils.isEmpty(imgage)) {
            try {
                byte[] bitmapArray;
                bitmapArray = Base64.decode(imgage, Base64.DEFAULT);
                // decodeByteArray returns null when the bytes are not a supported image, so
                // callers must handle a null Bitmap even without an exception.
                bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                        bitmapArray.length);
            } catch (Exception e) {
                Log.e("getAvatarBitmap", e.getMessage());
            }
        }
        return bitmap;

    }


    /**
     * 根据bitmap获取base64
     */
    public static String setAvatarFromBitmap(Bitmap bitmap) {
        String address = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bitmapArray = baos.toByteArray();
            // Base64.DEFAULT wraps the output with line breaks, which getAvatarBitmap accepts when
            // decoding with the same flag.
            address = Base64.encodeToString(bitmapArray, Base64.DEFAULT);
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return address;

    }

    /**
     * 程序是否与服务器连接
     */
    public static boolean isConnected(){
        boolean result = false;
        try {
            // All three checks must pass: network up, server connected and the connection not
            // closed; any exception leaves the result false.
            result = WebFactory.getInstance().isNetworkAvailable()
                    && WebFactory.getInstance().isServerConnected()
                    && !WebFactory.getInstance().isClosed();
        } catch (Exception _ex){
            _ex.printStackTrace();
        }
        return  result;
    }

    /**
     * 是否正在发送数据
     * @param _context 上下文
     */
    public static boolean isSendingTrack(Context _context){
        boolean result = false;
        // Uses the shared presenter when one exists, else builds a new one from _context to read
        // the recording state.
        ITrackSettingPresenter presenter = ITrackSettingPresenterImpl.getInstance();
        if (presenter == null) {
            presenter = new ITrackSettingPresenterImpl(_context);
        }
        if (presenter.getIsRecording()) {
            Date now = new Date();
            if(presenter.getReceivedDataTime() != null){
                // Age of the last received data in whole seconds, taken as an absolute value so a
                // receive time ahead of the clock also counts; e.g. data 12 s old gives 12 and the
                // result is true.
                long duration = Math.abs(now.getTime() - presenter.getReceivedDataTime().getTime()) / 1000;
                if (duration < 30) {
                    result = true;
                }
            }
        }
        return  result;
    }

    /**
     * 获取UUID
     */
    public static String getUUID(){
        String result = UUID.randomUUID().toString();
        return result;
    }

    /**
     * 获取当前位置
     */
    public static GpsPoint getCurrentPoint(Context _context){
        return GpsManager.getInstance().getCurrentLocation();
    }

    /**
     * 获取打卡时间
     * @param _context 上下文
     */
    public static Date getPunchDate(Context _context){
        // A null point from GpsManager would throw a NullPointerException on the Utc check below.
        GpsPoint currentPt = ResHelper.getCurrentPoint(_context);
        Date result;
        if(currentPt.Utc == null)
        {
            result =new Date();
        }else {
            Calendar calendar = Calendar.getInstance();
            int bias = calendar.get(Calendar.ZONE_OFFSET);
            int daylight = calendar.get(Calendar.DST_OFFSET);
            // Adds the local zone and daylight offsets to the fix's UTC time; in a UTC+8 zone
            // without daylight time a fix at 00:00 UTC becomes a Date 8 hours later.
            result =new Date(currentPt.Utc.getTime() + bias + daylight);
        }
        return result;
    }

    /**
     * 获取系统时间（减去时区及夏令时偏移）
     */
    public static Calendar getCurrentCalendar(){
        Calendar result = Calendar.getInstance();
        // Subtracts the zone and daylight offsets, so in UTC+8 a local 10:00 reading gives a
        // calendar showing 02:00, the UTC wall time.
        int offset = -1*(result.get(Calendar.ZONE_OFFSET) + result.get(Calendar.DST_OFFSET));
        result.add(Calendar.MILLISECOND, offset);
        return result;
    }

    /**
     * Unlike the no-argument version, this one applies no offset and keeps _date as given.
     */
    public static Calendar getCurrentCalendar(Date _date){
        Calendar result = Calendar.getInstance();
        result.setTime(_date);
        return result;
    }

    /**
     * 获取指定时间所在日期的开始
     */
    public static long getStartTime(Date _date){
        Calendar currentCalendar = getCurrentCalendar(_date);
        // Calendar.MONTH is zero-based, and that value is passed on to DateConvert as is.
        return DateConvert.getStartTime(currentCalendar.get(Calendar.YEAR),
                currentCalendar.get(Calendar.MONTH), currentCalendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 获取指定时间所在日期的结束
     */
    public static long getEndTime(Date _date){
        Calendar currentCalendar = getCurrentCalendar(_date);
        return DateConvert.getEndTime(currentCalendar.get(Calendar.YEAR),
                currentCalendar.get(Calendar.MONTH), currentCalendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 获取时间区间
     * @param _duration 时长
     * @param _currentCount 当前页数
     * @param _isUpTurn 向上翻页
     * @return 返回时间区间获取开始即结束时间
     */
    public static long[] getTimeIntervalByPeriod(int _duration, int _currentCount, boolean _isUpTurn){
        long[] result = new long[2];//0:开始时间 1：结束时间
        // The sign is applied after Math.abs below, so the direction of every day shift comes only
        // from _isUpTurn.
        int operateType = _isUpTurn ? -1 : 1;//_isUpTurn为true则需要获取比当前页前一页的时间区间
        // Starts from the offset-removed calendar, so the day boundaries below are taken from the
        // UTC date.
        Calendar currentCalendar = ResHelper.getCurrentCalendar();//获取utc时间
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        if(_isUpTurn){
            startCalendar.setTime(currentCalendar.getTime());
            // Moves _duration × _currentCount days from now; e.g. _duration 7 and _currentCount 2
            // shifts 14 days back.
            startCalendar.add(Calendar.DAY_OF_MONTH, operateType * Math.abs(_duration * _currentCount));//获取utc开始时间
            endCalendar.setTime(startCalendar.getTime());
            endCalendar.add(Calendar.DAY_OF_MONTH, operateType * Math.abs(_duration -1));//获取utc结束时间
        } else{
            endCalendar.setTime(currentCalendar.getTime());
            // Same page offset as the other branch but moved forward in days.
            endCalendar.add(Calendar.DAY_OF_MONTH, operateType * Math.abs(_duration * _currentCount));
            startCalendar.setTime(endCalendar.getTime());
            startCalendar.add(Calendar.DAY_OF_MONTH, operateType * Math.abs(_duration -1));
        }
        // The start is widened to the beginning of its day and the end to the close of its day, so
        // whole days are covered.
        result[0] = ResHelper.getStartTime(startCalendar.getTime());
        result[1] = ResHelper.getEndTime(endCalendar.getTime());

        return  result;
    }

    /**
     * 获取终端文件
     * @param _context 上下文
     */
    public static List<File> getTerminalFile(Context _context){
        // The path strings carry a format placeholder that is filled with the external storage
        // root.
        String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String photographPath = String.format(_context.getString(R.string.default_path_of_photograph),sdcardPath);
        String recordPath = String.format(_context.getString(R.string.default_path_of_record),sdcardPath);
        List<File> photographFile = getFileList(photographPath);
        List<File> recordFile = getFileList(recordPath);
        List<File> terminalFile = new ArrayList<>();
        // Hidden entries are removed and directories are expanded recursively, so the list holds
        // plain files only.
        terminalFile.addAll(filterHiddenFile(photographFile));
        terminalFile.addAll(filterHiddenFile(recordFile));
        // Sorted by last-modified time, newest first.
        Collections.sort(terminalFile, new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                long lastModeLhs = lhs.lastModified();
                long lastModeRhs = rhs.lastModified();

                // Both branches compare rhs to lhs the same way; Long.compare needs API 19.
                if(Build.VERSION.SDK_INT >= 19) {
                    return Long.compare(lastModeRhs, lastModeLhs);
                } else {
                return Long.valueOf(lastModeRhs).compareTo(lastModeLhs);
                }
            }
        });
        return  terminalFile;
    }

    /**
     * 过滤隐藏文件
     */
    private static List<File> filterHiddenFile(List<File> _hiddenFile){
        List<File> result = new ArrayList<>();
        if(_hiddenFile != null) {
            for (File file : _hiddenFile) {
                // A hidden directory is skipped entirely, so none of its contents are listed.
                if(file.getName().startsWith(".") || file.isHidden()){
                    continue;
                }

                if (file.isDirectory()) {
                    List<File> children = new ArrayList<>();
                    // listFiles returns null on an I/O error or when the path is not a readable
                    // directory, which is treated as no children.
                    File[] childFiles = file.listFiles();
                    if (childFiles != null) {
                        Collections.addAll(children, childFiles);
                    }
                    result.addAll(filterHiddenFile(children));
                }
                if (file.isFile()) {
                    result.add(file);
                }
            }
        }
        return result;
    }

    /**
     * 获取文件列表
     */
    public static List<File> getFileList(String _filePath){
        List<File> result = new ArrayList<>();
        File parentFile = new File(_filePath);

        // A directory gives its direct children without recursion, a single file gives itself, and
        // a missing path gives an empty list.
        if(parentFile.exists() && parentFile.isDirectory()){
            File[] files = parentFile.listFiles();
            if(files != null){
                Collections.addAll(result, files);
            }
        }
        if(parentFile.exists() && parentFile.isFile()){
            result.add(parentFile);
        }
        return result;
    }

    /**
     * 获取文件类型
     * @param _context 上下文
     * @param _extName 扩展名
     */
    public static int getFileTypeByExtName(Context _context, String _extName){
        FileType result = null;
        if(result == null)
        {
            return 0;
        }else {
            return result.toInt();
        }
    }

    /**
     * 根据文件类型打开文件
     * @param _context 上下文
     * @param _file 文件名
     * @param _type 文件类型
     */
    public static void openFileByType(Context _context, File _file, FileType _type){
        Intent intent;
        // With no type a generic intent is used, the same as the default branch below.
        if(_type == null){
            intent = SystemHelper.getAllIntent(_file);
        } else {
            switch (_type) {
                case Gpp3:
                case Mp3:
                    intent = SystemHelper.getAudioFileIntent(_file);
                    break;
                case Gp3:
                case Mp4:
                    intent = SystemHelper.getVideoFileIntent(_file);
                    break;
                case Jpg:
                case Png:
                    intent = SystemHelper.getImageFileIntent(_file);
                    break;
                default:
                    intent = SystemHelper.getAllIntent(_file);
                    break;
            }
        }
        // Starts the Intent only when some app can handle it, so no ActivityNotFoundException is
        // thrown; otherwise nothing happens.
        if (intent.resolveActivity(_context.getPackageManager()) != null) {
            _context.startActivity(intent);
        }
    }
}
