/*
 * Static helpers shared across the app: string and number conversion with zero-returning and
 * throwing variants, padding and formatting, regex checks, small int-array lookups, date
 * formatting, toasts, intents, vibration, soft-keyboard control and device identifiers. The
 * methods keep no state; the only shared data are the string constants near the end, and the two
 * date patterns among them feed getCurrentDate, getCurrentTime and getTime. Many helpers go
 * through the isNull/notNull overloads, so a null or empty string, an empty Object array and the
 * int 0 all count as absent. No call order is required.
 */
package com.meldara.gpsmanager.rio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class U {

	public static String getSerialNumber() {
		return Build.SERIAL;
	}

	/**
	 * 
	 * 复制byte数组到指定长度,不足补0,超出截断
	 * 
	 * @param strIn
	 * 
	 * @param nLength
	 * 
	 * @return
	 */

	public static byte[] padByteRight(byte[] strIn, int nLength) {
		// Copies the first min(nLength, strIn.length) bytes from index 0, and the rest of the new
		// array keeps Java's zero fill. Example: 3 input bytes with nLength 5 start i at 2, copy
		// indexes 2, 1 and 0, and leave 3 and 4 as 0; with nLength 2 only indexes 1 and 0 are
		// copied. A null input yields nLength zero bytes, and a negative nLength throws when the
		// array is allocated.
		int i;
		byte[] bytOut = new byte[nLength];
		if (strIn != null) {
			i = nLength - 1;
			if (nLength > strIn.length) {
				i = strIn.length - 1;
			}
			for (; i >= 0; i = i - 1) {
				bytOut[i] = strIn[i];
			}
		}
		return bytOut;
	}

	/**
	 * 
	 * 字符串右侧补齐到指定长度,超出截断
	 * 
	 * @param strIn
	 * 
	 * @param nLength
	 * 
	 * @param fillChar
	 * 
	 * @return
	 */

	public static String padRight(String strIn, int nLength, char fillChar) {
		// An nLength of zero or less returns strIn unchanged, even when it is null; otherwise
		// strIn must be non-null. Example: ("abcdef", 3, '*') returns "abc", and ("ab", 4, '*')
		// appends two fill characters to give "ab**".
		int i;
		if (nLength > 0) {
			if (nLength <= strIn.length()) {
				return strIn.substring(0, nLength);
			}
			int fillCount = nLength - strIn.length();
			for (i = 0; i < fillCount; i = i + 1) {
				strIn = strIn + fillChar;
			}
		}
		return strIn;
	}

	/**
	 * 根据资源id获取字符串并格式化
	 * 
	 * @param context
	 * @param id
	 *            字符串资源id
	 * @param args
	 *            格式化的变量
	 * @return
	 */
	public static String format(Context context, int id, Object... args) {
		// The resource string is the format pattern, so too few args or a mismatched type for its
		// placeholders makes String.format throw; formatting uses the default locale.
		return String.format(context.getResources().getString(id), args);
	}

	/**
	 * 获取格式化的时间
	 * 
	 * @param format
	 *            例:yyyy-MM-dd HH:mm:ss
	 * @param date
	 * @return
	 */
	public static String getTime(String format, Date date) {
		// Each call makes a new SimpleDateFormat in the default locale and time zone, so no
		// formatter is shared between threads.
		SimpleDateFormat sformat = new SimpleDateFormat(format);
		return sformat.format(date);
	}
	
	/**
	 * 字符串转Double
	 * @param str
	 * @return
	 */
	public static double toDoubleWithThrowable(String str) throws NumberFormatException, ParseException {
		// Tries Double.valueOf first and, on a NumberFormatException, a default-locale
		// DecimalFormat, which accepts grouping separators and stops at the first character it
		// cannot read. Example: "1,234.5" fails valueOf but parses to 1234.5 in a locale with
		// comma grouping, "12abc" parses to 12.0, and text with no leading number throws
		// ParseException. Null or empty input throws NumberFormatException, because notNull binds
		// to the CharSequence overload.
		if (notNull(str)) {
			try {
				return Double.valueOf(str);
			} catch (NumberFormatException e) {
			}
			DecimalFormat decimalFormat = new DecimalFormat();
			return decimalFormat.parse(str).doubleValue();
		}
		throw new NumberFormatException();
	}

	/**
	 * 字符串转float
	 * @param str
	 * @return
	 */
	public static float toFloatWithThrowable(String str) throws NumberFormatException, ParseException {
		if (notNull(str)) {
			try {
				return Float.valueOf(str);
			} catch (NumberFormatException e) {
			}
			DecimalFormat decimalFormat = new DecimalFormat();
			return decimalFormat.parse(str).floatValue();
		}
		throw new NumberFormatException();
	}

	/**
	 * 字符串转double(不抛异常)
	 * @param str
	 * @return
	 */
	public static double toDouble(String str) {
		// Null or empty input skips parsing and returns 0; a valueOf failure falls back to
		// DecimalFormat, and a failure there also yields 0, so 0 comes back both for "0" and for
		// unreadable text.
		try {
			if (notNull(str)) {
				return Double.valueOf(str);
			}
		} catch (NumberFormatException e) {
			DecimalFormat decimalFormat = new DecimalFormat();
			try {
				return decimalFormat.parse(str).doubleValue();
			} catch (Exception ex) {
			}
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * 字符串转float(不抛异常)
	 * @param str
	 * @return
	 */
	public static float toFloat(String str) {
		try {
			if (notNull(str)) {
				return Float.valueOf(str);
			}
		} catch (NumberFormatException e) {
			DecimalFormat decimalFormat = new DecimalFormat();
			try {
				return decimalFormat.parse(str).floatValue();
			} catch (Exception ex) {
			}
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * 字符串转Long
	 * @param str
	 * @return
	 */
	public static Long toLongWithThrowable(String str) {
		// There is no fallback and no null check: null, empty, decimal or grouped text such as
		// "1,000" throws NumberFormatException.
		return Long.valueOf(str);
	}

	/**
	 * 字符串转Long(不抛异常)
	 * @param str
	 * @return
	 * @see {@link U#toLongWithThrowable(String)}
	 */
	public static long toLong(String str) {
		try {
			if (notNull(str)) {
				return Long.valueOf(str);
			}
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * 字符串转int
	 * @param str
	 * @return
	 */
	public static int toIntWithThrowable(String str) {
		// Unboxes Integer.valueOf; any input that is not a plain decimal int, including null and
		// values beyond int range, throws NumberFormatException.
		return Integer.valueOf(str);
	}

	/**
	 * 字符串转int(不抛异常)
	 * @param str
	 * @return
	 * @see {@link U#toIntWithThrowable(String)}
	 */
	public static int toInt(String str) {
		// Returns 0 for null, empty, non-integer or out-of-range text such as "3000000000", since
		// every exception is swallowed.
		try {
			if (notNull(str)) {
				return Integer.valueOf(str);
			}
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * float转string
	 * 
	 * @param value
	 * @return
	 */
	public static String toString(float value) {
		// Concatenation uses Float.toString, so 1e7f becomes "1.0E7" rather than plain digits.
		return value + "";
	}

	/**
	 * double转string
	 * 
	 * @param value
	 * @return
	 */
	public static String toString(double value) {
		return value + "";
	}

	/**
	 * int转string
	 * 
	 * @param value
	 * @return
	 */
	public static String toString(int value) {
		return value + "";
	}

	/**
	 * long转string
	 * 
	 * @param value
	 * @return
	 */
	public static String toString(long value) {
		return value + "";
	}

	public static String joint(String... str) {
		// StringBuffer.append writes "null" for a null element, so joint("a", null) returns
		// "anull".
		StringBuffer sb = new StringBuffer();
		for (String string : str) {
			sb.append(string);
		}
		return sb.toString();
	}

	public static void vibrate(Context context, long milliseconds) {
		Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);
	}

	public static void vibrate(Context context, long[] pattern, boolean isRepeat) {
		Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// The repeat argument is the index in pattern to loop back to: 1 restarts from the second
		// entry after each pass, skipping the initial delay at index 0, while -1 plays the pattern
		// once. Entries alternate off and on durations in milliseconds.
		vib.vibrate(pattern, isRepeat ? 1 : -1);
	}

	public static String getURLString(String src) {
		// Only spaces are percent-encoded; other reserved or non-ASCII characters pass through, so
		// "a b/c" becomes "a%20b/c".
		return src.replaceAll(" ", "%20");
	}

	public static boolean isHex(String str) {
		// The appended space lets the last pair satisfy the pattern's trailing \s+, so the input
		// must be upper-case hex pairs separated by whitespace. Example: "0A 1F" becomes "0A 1F "
		// and matches, while "0a 1f", "0A1F" and "0A 1" do not; an empty or blank string becomes "
		// " and fails.
		str = str.trim() + " ";
		Pattern p = Pattern.compile("^([0-9A-F][0-9A-F]\\s+)*$");
		Matcher m = p.matcher(str);
		return m.matches();
	}

	public static boolean checkIPIsVaild(String ip) {
		ip = ip.trim();
		if (ip.toUpperCase().startsWith("WWW.")) {
			return true;
		} else {
			Pattern p = Pattern
					.compile("^([1-9]{1}|\\d{2}|1\\d\\d|2[0-4]\\d|25[0-5])\\."
							+ "(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\."
							+ "(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\."
							+ "([1-9]{1}|\\d{2}|1\\d\\d|2[0-4]\\d|25[0-5])$");
			Matcher m = p.matcher(ip);
			return m.matches();
		}
	}

	public static boolean checkIsNumber(String phonenum) {
		// Requires at least one character and only the ASCII digits 0 to 9, so "" and "-5" fail;
		// null throws from the matcher.
		Pattern p = Pattern.compile("^\\d+$");
		Matcher m = p.matcher(phonenum);
		return m.matches();
	}

	/**
	 * 
	 * get max number at a array
	 * 
	 * @param arry
	 * 
	 * @return Integer.MAX_VALUE if the array is null or empty
	 */
	public static int getMax(int[] arry) {
		int max;
		// isNull(int[]) binds to the Object overload, which checks only for null, hence the
		// separate length test; for {3, 9, 4} the scan returns 9.
		if (isNull(arry) || (arry.length == 0))
			return Integer.MAX_VALUE;
		max = arry[0];
		for (int i = 0; i < arry.length; i++) {
			if (max <= arry[i]) {
				max = arry[i];
			}
		}
		return max;
	}

	/**
	 * 
	 * get the index of a value at a array
	 * 
	 * @param arry
	 * 
	 * @param value
	 * 
	 * @return 0 if the value is not found
	 */
	public static int getArrayIndex(int[] arry, int value) {
		// Returns the first matching index, so {4, 7, 7} with 7 gives 1; unlike getIndex there is
		// no null check, so a null array throws.
		int i;
		for (i = 0; i < arry.length; i++) {
			if (arry[i] == value) {
				return i;
			}
		}
		return 0;
	}

	public static boolean isGpsOn(Context context) {
		// Reports only whether the GPS provider is enabled in settings, not whether a position fix
		// is available.
		return ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public static void call(Context context, String phoneNumer) {
		// ACTION_CALL starts the call without a dialer confirmation and needs the CALL_PHONE
		// permission.
		context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumer)));
	}

	public static byte[] openStream(InputStream is) throws IOException {
		// Reads in 1 KB chunks until read reports the end of the stream, then closes is, so the
		// caller must not use the stream afterwards. A null stream returns null rather than an
		// empty array.
		if (is != null) {
			ByteArrayOutputStream bao = new ByteArrayOutputStream(); // 输数据到byte数组
			byte[] data = new byte[1024]; // 1K交换字节
			int readCount;
			while ((readCount = is.read(data, 0, data.length)) > 0) {
				// 处理数据
				bao.write(data, 0, readCount);
			}
			byte[] buffer = bao.toByteArray(); // 获取到了数据
			is.close(); // 关闭源流
			bao.close(); // 关闭输出流
			return buffer;
		} else {
			return null;
		}

	}

	public static void showToast(Context context, CharSequence text) {
		// Every toast helper centres the toast on screen; the CharSequence overloads are what the
		// formatted resource overloads delegate to.
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showToast(Context context, int resId, Object... args) {
		// Formats the resource string with args first, then shows the result as a short centred
		// toast.
		U.showToast(context, U.format(context, resId, args));
	}

	public static void showToast(Context context, int resId) {
		Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showToastLong(Context context, CharSequence text) {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showToastLong(Context context, int resId, Object... args) {
		U.showToastLong(context, format(context, resId, args));
	}

	public static void showToastLong(Context context, int resId) {
		Toast toast = Toast.makeText(context, resId, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * 判断Object[]是否是null或者是空数组
	 * 
	 * @param o
	 * @return
	 */
	public static boolean isNull(Object[] o) {
		// An array of length 0 counts as null, so notNull(new Object[0]) is false.
		return (o == null || o.length == 0);
	}

	/**
	 * 判断Object是否是null
	 * 
	 * @param o
	 * @return
	 */
	public static boolean isNull(Object o) {
		// Overload choice is static: a String argument binds to the CharSequence version, and a
		// primitive array such as int[] binds here because it is not an Object[].
		return (o == null);
	}

	/**
	 * 判断string是否是null或者是空
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNull(CharSequence str) {
		// TextUtils.isEmpty treats both null and length 0 as empty; whitespace such as " " is not
		// empty.
		return TextUtils.isEmpty(str);
	}

	/**
	 * 判断int是否是0
	 * 
	 * @param i
	 * @return
	 */
	public static boolean isNull(int i) {
		// Treats the int 0 as absent, so notNull(0) is false and notNull(-1) is true.
		return (i == 0);
	}

	/**
	 * 判断Object[]是否不是null也不是空数组
	 * 
	 * @param o
	 * @return
	 */
	public static boolean notNull(Object[] o) {
		return !isNull(o);
	}

	/**
	 * 判断Object是否不是null
	 * 
	 * @param o
	 * @return
	 */
	public static boolean notNull(Object o) {
		return !isNull(o);
	}

	/**
	 * 判断string是否不是null或者空
	 * 
	 * @param str
	 * @return
	 */
	public static boolean notNull(CharSequence str) {
		return !isNull(str);
	}

	/**
	 * 判断int是否不是0
	 * 
	 * @param i
	 * @return
	 */
	public static boolean notNull(int i) {
		return !isNull(i);
	}

	/**
	 * 判断Object[]的长度
	 * 
	 * @param i
	 * @param args
	 * @return
	 */
	public static boolean size(int i, Object... args) {
		// A null or empty args array gives false even when i is 0, so size(0) returns false, while
		// size(2, "a", "b") returns true.
		return (notNull(args) && (i == args.length));
	}

	/**
	 * 判断是否是对应的类
	 * 
	 * @param c
	 * @param cls
	 * @return
	 */
	public static boolean from(Class c, String cls) {
		// Compares with the fully qualified name from Class.getName, such as "java.lang.String"; a
		// simple name like "String", or a null or empty cls, returns false.
		return (notNull(cls) && cls.equals(getName(c)));
	}

	/**
	 * 判断对应的值是否正确
	 * 
	 * @param c
	 * @param cls
	 * @param left
	 * @param right
	 * @param size
	 * @param args
	 * @return
	 */
	public static boolean from(Class c, String cls, int left, int right, int size, Object... args) {
		// left == right, the class-name match and an exact args count must all hold; && evaluates
		// them in that order and stops at the first false.
		return (left == right) && U.from(c, cls, size, args);
	}

	/**
	 * 判断对应的规则
	 * 
	 * @param c
	 * @param cls
	 * @param size
	 * @param args
	 * @return
	 */
	public static boolean from(Class c, String cls, int size, Object... args) {
		return U.from(c, cls) && size(size, args);
	}

	public static String getName(Class c) {
		return c.getName();
	}

	/**
	 * 精度运算
	 * 
	 * @param d
	 * @param precision
	 * @return
	 */
	public static double getScaleDouble(double d, int precision) {
		// new BigDecimal(double) keeps the exact binary value, so half-up rounding can go down for
		// decimals stored just below the half: 2.675 with precision 2 gives 2.67. A negative
		// precision rounds left of the point, so 1234.0 with -2 gives 1200.0.
		BigDecimal bd = new BigDecimal(d);
		BigDecimal decimal = bd.setScale(precision, BigDecimal.ROUND_HALF_UP);
		return decimal.doubleValue();
	}

	/**
	 * 小数点后边保留位数
	 * 
	 * @param precision
	 * @param d
	 * @return
	 */
	public static String toString(int precision, double d) {
		// The rounded double goes through Double.toString, so trailing zeros are dropped:
		// precision 2 on 3.1 gives "3.1", not "3.10".
		return U.toString(U.getScaleDouble(d, precision));
	}

	/**
	 * 小数点后边保留位数,左侧补0到指定长度
	 * 
	 * @param length
	 * @param precision
	 * @param d
	 * @return
	 */
	public static String toString(int length, int precision, double d) {
		// Left-pads the rounded text with '0' up to length characters and never truncates: length
		// 6, precision 2 and 3.14159 give "3.14" and then "003.14"; text already at or over length
		// is returned as is.
		String result = toString(precision, d);
		int resultLen = result.length();
		int i = length - resultLen;
		StringBuffer sb = new StringBuffer();
		while (i-- > 0) {
			sb.append('0');
		}
		sb.append(result);
		return sb.toString();
	}

	public static int getIndex(int key, int[] arr) {
		// Here too isNull binds to the Object overload, so the length test is what catches an
		// empty array; -1 stands for a null, empty or unmatched array.
		if (isNull(arr) || (arr.length == 0))
			return -1;
		for (int i = 0; i < arr.length; i++) {
			if (key == arr[i]) {
				return i;
			}
		}
		return -1;
	}

	public static int getElement(int index, int[] arr) {
		// Clamps index into range instead of throwing: with {5, 7, 9}, index -3 returns 5, index
		// 10 returns 9 and index 1 returns 7.
		if (isNull(arr) || (arr.length == 0))
			return Integer.MAX_VALUE;
		int length = arr.length;
		if (index < 0) {
			return arr[0];
		} else if (index >= length) {
			return arr[length - 1];
		} else {
			return arr[index];
		}
	}

	/**
	 * yyyy-MM-dd
	 * 
	 * @return
	 */
	public static String getCurrentDate() {
		return getCurrentTime(TIME_YMD_TAG);
	}

	/**
	 * yyyy-MM-dd HH:mm:ss
	 * 
	 * @return
	 */
	public static String getCurrentTime() {
		return getCurrentTime(TIME_YMD_HMS_TAG);
	}

	/**
	 * 获取格式化的当前时间
	 * 
	 * @param tag
	 *            例:yyyy-MM-dd HH:mm:ss
	 * @return
	 */
	public static String getCurrentTime(String tag) {
		// Formats the moment of the call in the default time zone and locale; an invalid pattern
		// makes SimpleDateFormat throw IllegalArgumentException.
		SimpleDateFormat format = new SimpleDateFormat(tag);
		return format.format(new Date());
	}

	public static void installApk(Context context, File file) {
		// 要安装的apk地址
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The package-archive MIME type sends the file URI to the system installer.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * 分享
	 * 
	 * @param context
	 * @param text
	 * @param title
	 */
	public static void share(Context context, String text, String title) {
		Intent localIntent = new Intent(Intent.ACTION_SEND);
		localIntent.setType("text/plain");
		localIntent.putExtra(Intent.EXTRA_SUBJECT, title);
		localIntent.putExtra(Intent.EXTRA_TEXT, text);
		// Wraps the send intent in a chooser, and title serves both as the chooser heading and as
		// the message subject.
		context.startActivity(Intent.createChooser(localIntent, title));
	}

	public static void showAnimation(Context context, View view, int animId) {
		view.startAnimation(AnimationUtils.loadAnimation(context, animId));
	}

	public static void showAnimation(Context context, View view, int animId, Animation.AnimationListener listener) {
		// Loads a new Animation from resources on each call, so each view gets its own instance
		// and listener.
		Animation anim = AnimationUtils.loadAnimation(context, animId);
		anim.setAnimationListener(listener);
		view.startAnimation(anim);
	}

	/**
	 * 获取资源下的drawable
	 * 
	 * @param ctx
	 * @param id
	 * @return
	 */
	public static Drawable getDrawable(Context ctx, int id) {
		return ctx.getResources().getDrawable(id);
	}

	public static String getStringById(Context ctx, int id) {
		return ctx.getResources().getString(id);
	}

	/**
	 * 转换本地字符串
	 * 
	 * @param obj
	 * @return
	 */
	public static String toLocalizedString(double obj) {
		// %f always prints six decimals and uses the default locale's decimal separator, so 1.5
		// can give "1.500000" or "1,500000".
		return String.format("%f", obj);
	}

	/**
	 * 转换带有小数点的字符串
	 * 
	 * @param newScale
	 * @param obj
	 * @return
	 */
	public static String toLocalizedString(int newScale, double obj) {
		// Builds a pattern such as "%.2f" for newScale 2, so 3.14159 becomes "3.14"; rounding is
		// half-up, in the default locale.
		StringBuffer sb = new StringBuffer("%.");
		sb.append(newScale);
		sb.append("f");
		return String.format(sb.toString(), obj);
	}

	/**
	 * 转换带有小数点的字符串
	 * 
	 * @param digit
	 * @param newScale
	 * @param obj
	 * @return
	 */
	public static String toLocalizedString(int digit, int newScale, double obj) {
		// Builds "%0<digit>.<newScale>f", where digit is the total width including sign and
		// decimal point: digit 8, newScale 2 and 3.14159 give "00003.14".
		StringBuffer sb = new StringBuffer("%0");
		sb.append(digit);
		sb.append(".");
		sb.append(newScale);
		sb.append("f");
		return String.format(sb.toString(), obj);
	}

	/**
	 * 转换本地字符串
	 * 
	 * @param digit
	 * @param obj
	 * @return
	 */
	public static String toLocalizedString(int digit, int obj) {
		// Builds "%0<digit>d", zero-padding to digit characters: digit 5 and 42 give "00042";
		// longer numbers are not cut.
		StringBuffer sb = new StringBuffer();
		sb.append("%0");
		sb.append(digit);
		sb.append("d");
		return String.format(sb.toString(), obj);
	}

	/**
	 * 把dp的值转换为px
	 * 
	 * @param density
	 * @param dp
	 * @return
	 */
	public static int convertDipToPx(float density, int dp) {
		// Adds 0.5 in the direction of the sign before the int cast truncates, so values round
		// half away from zero: density 1.5 with 3 dp gives 4.5 + 0.5 = 5, and with -3 dp gives -5.
		return (int) ((float) dp * density + (dp >= 0 ? 0.5F : -0.5F));
	}

	/**
	 * 把px的值转换为dp
	 * 
	 * @param density
	 * @param px
	 * @return
	 */
	public static int convertPxToDip(float density, int px) {
		// Rounds the same way as convertDipToPx but divides: density 2.0 with 5 px gives 2.5 + 0.5
		// = 3.
		return (int) ((float) px / density + (px >= 0 ? 0.5F : -0.5F));
	}

	public static String getText(String content) {
		// Maps null and empty to "", so callers never receive null.
		if (isNull(content)) {
			return "";
		} else {
			return content;
		}
	}

	/**
	 * 获取string按分隔符拆分后的String[],长度不足size时返回null
	 * 
	 * @param content
	 * @param split
	 * @param size
	 * @return
	 */
	public static String[] split(String content, String split, int size) {
		// The content is trimmed and then split by a regular expression, so "." or "|" must be
		// escaped, and String.split drops trailing empty strings: "a,b,," with "," and size 3
		// yields two parts and so returns null. More than size parts are returned as is.
		if (isNull(content)) {
			return null;
		} else {
			String[] result = content.trim().split(split);
			if (result.length < size) {
				return null;
			} else {
				return result;
			}
		}
	}

	/**
	 * 获取格式化的时间(yyyy-MM-dd HH:mm:ss)
	 * 
	 * @param date
	 * @return
	 */
	public static String getTime(Date date) {
		return getTime(TIME_YMD_HMS_TAG, date);
	}

	/**
	 * 判断手机是否安装了sd卡
	 * 
	 * @return
	 */
	public static boolean isSDCardAvaiable() {
		// Only MEDIA_MOUNTED counts; a read-only mount or a removed card returns false.
		String status = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(status)) {
			return true;
		}
		return false;
	}

	/**
	 * 判断String是否是数字
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNumber(CharSequence str) {
		// TextUtils.isDigitsOnly tests each code point with Character.isDigit, so non-ASCII digits
		// pass and an empty string returns true, unlike checkIsNumber.
		return TextUtils.isDigitsOnly(str);
	}

	/**
	 * 禁止光标获取焦点弹出输入法
	 * 
	 * @param activity
	 * @param edittext
	 */
	public static void disableSoftInput(Activity activity, EditText edittext) {
		if (edittext != null) {
			// On API 10 and below, clearing the input type is enough to keep the keyboard away;
			// later versions hide it at window level and call setSoftInputShownOnFocus(false) by
			// reflection without changing the input type.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
				edittext.setInputType(InputType.TYPE_NULL);
			} else {
				activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				// The window mode is set before the reflective call, so if the method is absent
				// and the exception is logged, the window-level hiding still applies.
				try {
					Method method = EditText.class.getMethod("setSoftInputShownOnFocus", Boolean.TYPE);
					method.setAccessible(true);
					method.invoke(edittext, false);
				} catch (Exception e) {
					LogUtil.e(e, "U -> disableSoftInput");
				}
			}
		}
	}

	/**
	 * 隐藏输入法
	 * 
	 * @param activity
	 */
	public static void hideSoftInput(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The focused view supplies the window token; with no focused view, or an inactive input
		// method, nothing is hidden.
		View view = activity.getCurrentFocus();
		if (imm.isActive() && view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 隐藏输入法
	 * 
	 * @param activity
	 */
	public static void hideSoftInput(FragmentActivity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = activity.getCurrentFocus();
		if (imm.isActive() && view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 切换View的显示/隐藏(GONE)
	 * 
	 * @param view
	 */
	public static void toggleVisibility(View view) {
		// Only GONE counts as hidden: a VISIBLE or INVISIBLE view becomes GONE, and a GONE view
		// becomes VISIBLE.
		if (view.getVisibility() == View.GONE) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * ASICC码
	 */
	public static final String ASCII = "US-ASCII";
	/**
	 * GB 2312
	 */
	public static final String GB_2312 = "GB_2312";
	/**
	 * UTF8 码
	 */
	public static final String UTF_8 = "UTF-8";

	/**
	 * 冒号
	 */
	public static final String SYMBOL_COLON = ":";
	/**
	 * 逗号
	 */
	public static final String SYMBOL_COMMA = ",";
	/**
	 * 点
	 */
	public static final String SYMBOL_DOT = ".";
	/**
	 * 空串
	 */
	public static final String SYMBOL_EMPTY = "";

	/**
	 * 分号
	 */
	public static final String SYMBOL_SEMICOLON = ";";
	/**
	 * 一个空格
	 */
	public static final String SYMBOL_SPACE = " ";

	/**
	 * 单引号
	 */
	public static final String SYMBOL_SINGLE_QUOTES = "'";

	/**
	 * 斜杠
	 */
	public static final String SYMBOL_DOCUMENT = "/";

	/**
	 * 日期+时间格式
	 */
	public static final String TIME_YMD_HMS_TAG = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 日期格式
	 */
	public static final String TIME_YMD_TAG = "yyyy-MM-dd";

	/**
	 * 0
	 */
	public static final String ZERO = "0";

	/**
	 * 换行
	 */
	public static final String SYMBOL_LINE = "\n";

	/**
	 * 设备唯一标识
	 * 
	 * @param context
	 * @return
	 */
	public static String getIMEI(Context context) {
		// getDeviceId needs the READ_PHONE_STATE permission and returns null where no device ID is
		// available.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		return imei;
	}

	/**
	 * 获取本地mac地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getMAC(Context context) {

		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// Returns null when there is no connection info; otherwise it returns whatever address
		// WifiInfo reports.
		WifiInfo info = wifi.getConnectionInfo();
		if (info != null) {
			return info.getMacAddress();
		}
		return null;
	}

	private Date getCurrentUtcTime() {
		Calendar cal = Calendar.getInstance();
		int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
		int dstOffset = cal.get(Calendar.DST_OFFSET);
		cal.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset));
		return cal.getTime();
	}

}
