/*
 * Wraps an Android EditText with a TextWatcher that passes each non-empty user edit to a pluggable
 * InputMode. The mode rewrites the text for its kind of input (bounded numbers, plain or filtered
 * text, fixed-layout degree-minute-second coordinates and angles, dates and times) and stores the
 * parsed result in the helper's one shared Value. The watcher writes the rewritten text back
 * through setInnerText and raises isDefault, so the echoed change only moves the cursor to the
 * mode's getLocation and is not processed again. setInput picks the mode and shows its initial
 * text. The min, max and length setters cast the current mode by type, so they must follow
 * setInput. Static flags shared by every helper decide whether minus signs are removed.
 */
package com.meldara.controlset.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用于定制输入控件的输入内容和类型、输入回显、修改回调等功能.
 */
public class EditTextHelper {
    /**是否去掉输入中的负号*/
    private static boolean isReplaceMinus = false;
    /**Set from this helper's own minimum by setMinValue; while null, isReplaceMinus decides for it*/
    private Boolean isMinReplaceMinus = null;
    /**
     * Raised by setInnerText on every echoed rewrite and never cleared in this class, so once the
     * first processed edit is written back, isModify() keeps returning true.
     */
    private boolean isModify = false;
    /**
     * True while text is being put into the field by setInnerText or setDefaultText. The watcher
     * then only places the cursor and does not call the mode, and afterTextChanged lowers the flag
     * again.
     */
    private boolean isDefault = false;
    /**
     * Receives the raw text before the mode rewrites it. It is not called for empty text or for
     * echoed rewrites.
     */
    private OnTextChangelistener textChangelistener;
    private OnValueChangedListener valueChangedListener;
    private OnInputErrorListener inputErrorListener;
    private EditText et;
    /**
     * Current mode. It stays null until setInput picks one, or until the first edit or a length
     * call creates a TextMode for the default text type.
     */
    private InputMode im;
    /**
     * Starts as text. setInput ignores a request for the type already set, so calling
     * setInput(text) on a new helper creates no mode.
     */
    private InputType type = InputType.text;
    /**
     * The one Value object that every mode writes into through resultValue. Listeners receive this
     * same instance on each call, so its fields change under them on the next edit.
     */
    Value value = new Value();
    /**是否显示负数*/
    private static boolean isShowMinusDouble = false;

    /**<p>Description:输入控件定制助手的构造方法</p>*/
    public EditTextHelper(EditText edittext) {
        this.et = edittext;
        // The watcher is the only path for edits. onTextChanged asks the mode for a rewritten
        // string and keeps it in temp, and afterTextChanged writes it back after the current
        // change has finished dispatching.
        edittext.addTextChangedListener(new TextWatcher() {
            int pos = 0;
            String temp = null;

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String cs = s.toString();
                // A helper that was never given a type handles its text through a TextMode created
                // on the first change, using the listeners set so far.
                if (im==null){
                    im = new TextMode(EditTextHelper.this);
                    im.setOnValueChangedListener(valueChangedListener);
                    im.setOnInputErrorListener(inputErrorListener);
                }

                // A normal edit takes this branch. The else branch handles the echo of text that
                // setInnerText or setDefaultText put in.
                if (!isDefault){
                    // Clearing the field bypasses the mode entirely: there is no rewrite and no
                    // echo, and the Value is reset and reported only when a value listener is set.
                    if (cs.equals("")) {
                        if (valueChangedListener != null) {
                            value.reSet();
                            valueChangedListener.OnValueChanged(value, et);
                        }
                        return;
                    }

                    // The raw listener sees the text exactly as the user left it, before the mode
                    // rewrites it.
                    if (textChangelistener != null) {
                        textChangelistener.onTextChanged(s, start, before, count);
                    }
                    // The rewrite is held and applied in afterTextChanged, not here. The mode also
                    // updates the Value and may notify listeners during this call.
                    this.temp = im.onTextChanged(cs, start, before, count);
                }else{
                    // The mode's getLocation gives the cursor position. The default getLocation
                    // returns the end of the text; fixed-layout modes return the position they
                    // recorded during their last edit. The position is applied only when it fits
                    // inside the new text.
                    if (et.getText().length() >= im.getLocation(cs)){
                        et.setSelection(im.getLocation(cs));
                    }
                    pos = 0;
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            // Only a pending rewrite outside an echo is written back. temp is cleared before
            // setInnerText because setText re-enters this watcher, and the nested afterTextChanged
            // must find temp null so that it takes the else branch and lowers isDefault.
            public void afterTextChanged(Editable s) {
                if ( temp != null && !isDefault) {
                    String temps =new String(temp);
                    temp = null;
                    setInnerText(temps);
                    temp = null;
                } else{
                    // Reached at the end of every echo or default set, and after onTextChanged
                    // returned early for empty text. Lowering isDefault here lets the next user
                    // edit reach the mode.
                    isDefault = false;
                }
            }
        });
    }

    /**<p>Description:设置输入框内容，不会回调  </p>
     * @param text   需要设置的文本*/
    private void setInnerText(String text) {
        text = (text != null) ? text : "";
        // Every write-back counts as a modification, even when the mode returned the text
        // unchanged.
        isModify = true;
        // isDefault makes the nested watcher call from setText skip the mode, so the rewritten
        // text is not rewritten again and no endless loop of edits forms.
        isDefault = true;
        // Read before setText, which moves the cursor.
        int sel_start = et.getSelectionStart(); // sel_start记录光标位置
        et.setText(text);
        // The watcher has already placed the cursor from inside setText. The old position replaces
        // it when it still fits the new text; otherwise the watcher's position stays. The date,
        // time and coordinate modes keep the watcher's position, which steps over a separator
        // after a digit.
        if (sel_start < et.getText().length() && type != InputType.date && type != InputType.time
                && type != InputType.dateTime && type != InputType.latitude && type != InputType.latEx
                && type != InputType.longitude && type != InputType.angle) {
            et.setSelection(sel_start);
        }
    }
    /**<p>Description: 获得输入框 </p>
     * @return 当前Helper中正在工作的输入框 */
    public EditText getEditText() {
        return et;
    }

    /**<p>Description:设置输入控件是否可用 </p>
     * @param flag 设置为true表示可用，false表示不可用 */
    public void setEnabled(boolean flag) {
        // Focusability is switched together with the enabled state, so a disabled field also
        // cannot take focus by touch or by key.
        et.setFocusable(flag);
        et.setEnabled(flag);
        et.setFocusableInTouchMode(flag);
    }

    /**<p>Description:设置输入控件的可见性 </p>
     * @param visibility 要设置的可现性
     * @see {@link android.view.View#setVisibility}*/
    public void setVisibility(int visibility) {
        et.setVisibility(visibility);
    }

    /**<p>Description:获得当前输入数据类型能处理的最大值，如果该数据类型不存在最大值，返回-1 </p>
     * @see #InputType*/
    public double getMaxValue() {
        // The casts expect im to have been created by setInput for the same type. Text,
        // coordinate, date and the other non-numeric types answer -1.
        double result = -1;

        switch (type) {
            case intNumber:
                result = ((IntNumberMode) im).max;
                break;
            case doubleNumber:
                result = ((DoubleNumberMode) im).max;
                break;
            case floatNumber:
                result = ((FloatNumberMode) im).max;
                break;

            // Both signed integer variants use IntNumberMode, whose bounds setInput preset.
            case positiveInteger:
            case negativeInteger:
                result = ((IntNumberMode) im).max;
                break;           
            default:
                break;
        }
        return result;
    }

    /**<p>Description:设置当前数据类型能接受的最大值 </p>
     * @param max 最大值,type为{@link InputType#positiveInteger}时小于1的值按Integer.MAX_VALUE处理，
     * type为{@link InputType#negativeInteger}时大于0的值按-1处理
     * @see #InputType*/
    public void setMaxValue(double max) {
        // For the integer modes the value is narrowed by a Java cast, which drops the fraction and
        // saturates outside the int range: 3.9 becomes 3, and 1e12 becomes Integer.MAX_VALUE.
        switch (type) {
            case intNumber:
                ((IntNumberMode) im).setMax((int) max);
                break;
            case doubleNumber:
                ((DoubleNumberMode) im).setMax(max);
                break;
            case floatNumber:
                ((FloatNumberMode) im).setMax((float) max);
                break;

            case positiveInteger:
                // A maximum below 1 removes the upper limit for the positive variant: 0.5 is
                // replaced by Integer.MAX_VALUE.
                if (max < 1) {
                    max = Integer.MAX_VALUE;
                }
                ((IntNumberMode) im).setMax((int) max);
                break;
            case negativeInteger:
                // A positive maximum would leave no negative numbers, so it is replaced by -1.
                if (max > 0) {
                    max = -1;
                }
                ((IntNumberMode) im).setMax((int) max);
                break;
            // Non-numeric types ignore the call.
            default:
                break;
        }
    }

    /**<p>Description:获得当前输入数据类型能处理的最小值，如果该数据类型不存在最小值，返回-1 </p>
     * @see #InputType*/
    public double getMinValue() {
        // Mirrors getMaxValue. The float mode's minimum is widened to double.
        double result = -1;
        switch (type) {
            case intNumber:
                result = ((IntNumberMode) im).min;
                break;
            case doubleNumber:
                result = ((DoubleNumberMode) im).min;
                break;
            case floatNumber:
                result = ((FloatNumberMode) im).min;
                break;

            case positiveInteger:
            case negativeInteger:
                result = ((IntNumberMode) im).min;
                break;
            default:
                break;
        }

        return result;
    }
    
    /*<p>Description:设置当前数据类型能接受的最小值 </p>
     * @param min 最小值,type为{@link InputType#positiveInteger}时小于1的值按1处理，
     * type为{@link InputType#negativeInteger}时大于0的值按Integer.MIN_VALUE处理
     * @see #InputType*/
    public void setMinValue(double min) {
    	// Any min of 0 or above turns minus stripping on for this helper alone.
    	isMinReplaceMinus =  min >=0;
        // The minus flag is set above for every type. Only DoubleNumberMode, LongitudeMode and
        // LatitudeMode read it, through replacesMinus.
        switch (type) {
            case intNumber:
                ((IntNumberMode) im).setMin((int) min);
                break;
            case doubleNumber:
                ((DoubleNumberMode) im).setMin(min);
                break;
            case floatNumber:
                ((FloatNumberMode) im).setMin((float) min);
                break;

            case positiveInteger:
                // A minimum below 1 is raised to 1, so 0 and -5 both give a minimum of 1.
                if (min < 1) {
                    min = 1;
                }
                ((IntNumberMode) im).setMin((int) min);
                break;
            case negativeInteger:
                // A positive minimum is replaced by Integer.MIN_VALUE, which removes the lower
                // limit.
                if (min > 0) {
                    min = Integer.MIN_VALUE;
                }
                ((IntNumberMode) im).setMin((int) min);
                break;
            default:
                break;
        }
    }

    /**<p>Description: 只在{@link InputType#text，InputType#password，InputType#phoneNumber}中有效</p>
     * <p>获得文本允许输入的最大长度 </p></p>
     * @see #InputType*/
    public int getMaxLen() {
        // Creates the default TextMode on demand, so a text helper can answer before any edit has
        // happened. Other types rely on the mode that setInput made.
        int result = -1;
        if (type == InputType.text) {
            if (im == null) {
                im = new TextMode(this);
                im.setOnValueChangedListener(valueChangedListener);
                im.setOnInputErrorListener(inputErrorListener);
            }
        }
        // Only the three text modes have a length. Every other type answers -1, which FieldMode
        // turns into its own cap of 50.
        switch (type) {
            case text:
            case password:
            case phoneNumber:
                // -1 is TextMode's marker for no limit.
                result = ((TextMode) im).maxLen;
                break;

            default:
                break;
        }       
        return result;
    }

    /**<p>Description: 只在{@link InputType#text，InputType#password，InputType#phoneNumber}中有效 </p>
     * <p>设置文本允许输入的最大长度 </p> */
    public void setMaxLen(int maxLen) {
        // Creating the TextMode here gives the limit a mode to hold it. The watcher later reuses
        // this mode instead of creating another, so the limit survives until the first edit.
        if (type == InputType.text) {
            if (im == null) {
                im = new TextMode(this);
                im.setOnValueChangedListener(valueChangedListener);
                im.setOnInputErrorListener(inputErrorListener);
            }
        }
        // Types other than the three text modes ignore the limit.
        switch (type) {
            case text:
            case password:
            case phoneNumber:
                ((TextMode) im).setMaxLen(maxLen);
                break;

            default:
                break;
        }
    }

    /**存在默认值时，通过<code>setDefaultText</code>设置默认值
     * <p>Description: 设置默认显示值 </p>
     * @param txt 需要设置的默认值*/
    public void setDefaultText(String txt) {
        // Sets text without having it processed as an edit. isDefault stops the watcher from
        // calling the mode, so the mode's setDefaultValue is the only formatting applied.
        txt = txt == null ? "" : txt;
        isDefault = true;

        if (im != null) {
            // Formatting also updates the Value. For the text and number modes it notifies the
            // value listener too, because their setDefaultValue runs onTextChanged.
            txt = im.setDefaultValue(txt);
        }

        // The watcher sees isDefault and only moves the cursor to the mode's getLocation;
        // afterTextChanged then lowers the flag.
        et.setText(txt);
    }

    /**
     * <p>Description: 获得输入框文本 </p>
     * @return 输入框文本 */
    public String getText() {
        return et.getText().toString();
    }

    /**
     * <p>Description:设置输入文本信息 </p>
     * @param text 要设置的文本信息 */ 
    public void setText(CharSequence text) {
        // Unlike setDefaultText, isDefault stays false here. The text is formatted by
        // setDefaultValue and then processed again by the watcher as an edit that replaces the
        // whole field (start 0, count equal to the new length), followed by an echo.
        if (text == null) {
            et.setText("");
        } else {
            String cs = text.toString();
            // This double pass is why the angle, date and time modes pass a replacement of their
            // full length at start 0 straight through. Otherwise their position-by-position
            // hanleChar would treat it as one digit typed at index 0.
            String fixText = (im != null) ? im.setDefaultValue(cs) : cs;
            et.setText(fixText);
        }
    }

    /**
     * <p>Description:设置输入文本信息 </p>
     * @param resid 要设置的文本信息的在资源文件中的资源Id 
     * @see {@link android.widget.TextView#setText(int)}将抛出的异常*/
    public void setText(int resid) {
        // A resource string goes to the field unformatted and is handled only by the watcher as a
        // normal edit.
        et.setText(resid);
    }

    /**
     * <p>Description:设置输入文本信息 </p>
     * 具体使用参见  {@link android.widget.TextView#setText(int, TextView.BufferType)}
     * @param resid 要设置的文本信息的在资源文件中的资源Id
     * @param type 实现CharSequence接口的缓冲类型，如StringBuffer类*/
    public void setText(int resid, TextView.BufferType type) {
        et.setText(resid, type);
    }

    // /////////////////////////////////////输入数据的取得/////////////////////////////////////
    /**获得解析后的double类型值，与当前输入类型无关 ，可以随时调用*/
    public double getDoubleValue() {
        // Holds the last number accepted by DoubleNumberMode, or 0 after the field was cleared
        // while a value listener was set. No type check is made.
        return value.doubleValue;
    }

    /**获得解析后的int类型值，与当前输入类型无关，可以随时调用 */
    public int getIntValue() {
        return value.intValue;
    }

    /**获得解析后的float类型值，与当前输入类型无关 ，可以随时调用*/
    public float getFloatValue() {
        // Written only by FloatNumberMode.
        return value.floatValue;
    }

    /**获得纬度值，只在{@link InputType#latitude}时有效，使用下方法后请检查输入类型 */
    public double getlatitude() {
        // latitudeValue is written by both LatitudeMode and LatExMode, in radians. This getter
        // does not check the type.
        return value == null ? 0:value.latitudeValue;
    }

    /**获得经度值，只在{@link InputType#longitude}时有效 */
    public double getlongitude() {
        // Returns 0 for any type but longitude. The stored value is in radians.
        return (value != null && type == InputType.longitude) ? value.longitudeValue : 0;
    }

    /**获得日期时间的字符表达，只在{@link InputType#dateTime}时有效 */
    public String getDateTime() {
        // Only dateTime passes. Date and time also write dateTimeValue, but read as empty here.
        return (value != null && type == InputType.dateTime) ? value.dateTimeValue : "";
    }

    /**获得角度，只在{@link InputType#angle}有效*/
    public double getAngle()
    {
        // Radians, from parseAngle or from the plain number given to setDefaultValue.
        return (value != null && type == InputType.angle) ? value.angle : 0;
    }
    /**获得当前类型*/
    public InputType getInputType() {        
        return this.type;
    }

    /**<p>Description:设置当前输入类型 </p>  
     * @param type 要设置的输入的类型 
     * @see #InputType */
    public void setInput(InputType type) {
        // Asking for the current type again does nothing, so the mode keeps its bounds and
        // template.
        if (this.type != type) {
            this.type = type;

            switch (type) {
                case intNumber:
                    im = new IntNumberMode(this);
                    break;
                // positiveInteger and negativeInteger differ from intNumber only in their preset
                // bound: a minimum of 1, or a maximum of -1.
                case positiveInteger:
                    im = new IntNumberMode(this);
                    ((IntNumberMode) im).setMin(1);
                    break;
                case negativeInteger:
                    im = new IntNumberMode(this);
                    ((IntNumberMode) im).setMax(-1);
                    break;

                case doubleNumber:
                    im = new DoubleNumberMode(this);
                    break;
                case floatNumber:
                    im = new FloatNumberMode(this);
                    break;

                case text:
                    im = new TextMode(this);
                    break;
                case password:
                    im = new PasswordMode(this);
                    break;
                case phoneNumber:
                    im = new PhoneNumberMode(this);
                    break;
                case field:
                    im = new FieldMode(this);
                    break;

                case latitude:
                    im = new LatitudeMode(this);
                    break;
                case longitude:
                    im = new LongitudeMode(this);
                    break;
                case latEx:
                    im = new LatExMode(this);
                    break;
                case angle:
                    im = new AngleMode(this);
                    break;
                case dateTime:
                    im = new DateTimeMode(this);
                    break;
                case date:
                    im = new DateMode(this);
                    break;
                case time:
                    im = new TimeMode(this);
                    break;
                // Types without a case, such as doublewithunit, leave im as it was.
                default:
                	break;
            }

            // Listeners set earlier are carried over to the new mode and the keyboard class is
            // switched. The mode's initial text is then shown through setDefaultText, which for
            // the fixed-layout modes also loads it as the template and parses it into the Value.
            if (im != null){
                im.setOnValueChangedListener(valueChangedListener);
                im.setOnInputErrorListener(inputErrorListener);

                et.setInputType(im.getAndroidInputType());
                setDefaultText(im.getInit());
            }
        }
    }

    /**
     * 输入内容是否被修改过
     * @return 是否被修改过
     */
    public boolean isModify() {
        return isModify;
    }

    /**<p>Description:获得设置的输入错误的监听器 </p>  */
    public OnInputErrorListener getOnInputErrorListener() {
        return inputErrorListener;
    }

    /**<p>Description:设置输入错误信息的回调监听器，当输入错误时，会调用这个监听器接口   </p>
     * @param inputErrorListener 输入错误的监听器 */
    public void setOnInputErrorListener(OnInputErrorListener inputErrorListener) {
        // Each mode keeps its own reference, so the listener is passed to the current mode here.
        // Modes created later get it from setInput or from the watcher.
        this.inputErrorListener = inputErrorListener;
        if (im != null){
            im.setOnInputErrorListener(inputErrorListener);
        }
    }

    /**<p>Description:获得设置的文本改变的监听器 </p>  */
    public OnTextChangelistener getOnTextChangelistener() {
        return textChangelistener;
    }

    /**<p>Description:设置文本改变的监听器，当文本发生改变时，会触法此监听器回调 </p>  
     * @param textChangelistener 文本改变的监听器 */
    public void setOnTextChangelistener(OnTextChangelistener textChangelistener) {
        this.textChangelistener = textChangelistener;      
    }

    /**<p>Description:获得设置的值改变的监听器 </p>  */
    public OnValueChangedListener getOnValueChangedListener() {        
    	return valueChangedListener;
    }

    /**<p>Description:设置数据内容改变的监听器，当输入的数据发生变化或者解析的数据发生变化时，会触法此监听器回调 </p>  
     * @param valueChangedListener 值改变的监听器 */
    public void setOnValueChangedListener(OnValueChangedListener valueChangedListener) {
        // Same forwarding as setOnInputErrorListener, for value changes.
        this.valueChangedListener = valueChangedListener;
        if (im != null){
            im.setOnValueChangedListener(valueChangedListener);
        }
    }

    /**
     * <p>Description: 获得是否去掉输入中的负号</p>
     * @return 是否去掉输入中的负号
     */
    public static boolean isReplaceMinus() {
        return isReplaceMinus;
    }

    /**Whether this helper removes '-': its own minimum decides, else the screen-wide isReplaceMinus*/
    private boolean replacesMinus() {
        // A decision made for this helper by setMinValue or DoubleNumberMode.setMin overrides the
        // static flag. For example, setMinValue(0) makes this helper strip '-' even while the
        // static flag is false.
        return isMinReplaceMinus != null ? isMinReplaceMinus : isReplaceMinus;
    }

    /**
     * <p>Description: 设置是否去掉输入中的负号</p>
     * @param isReplaceMinus 是否去掉输入中的负号
     */
    public static void setReplaceMinus(boolean isReplaceMinus) {
        // Static, so it changes every helper that has not made its own decision through a minimum.
        EditTextHelper.isReplaceMinus = isReplaceMinus;
    }

    /**<p>Description: 获得是否显示负数</p>
     * @return 是否显示负数
     */
    public static boolean isShowMinusDouble() {
        return isShowMinusDouble;
    }

    /**<p>Description: 设置是否显示负数</p>
     * @param isShowMinusDouble 是否显示负数
     */
    public static void setIsShowMinusDouble(boolean isShowMinusDouble) {
        // Static. While true, DoubleNumberMode keeps '-' whatever replacesMinus says. The
        // coordinate modes do not read it.
        EditTextHelper.isShowMinusDouble = isShowMinusDouble;
    }

    /**<p>Title: OnTextChangelistener</p>
     * <p>Description:文本内容改变的监听器，为了在需要的位置定制输入过程 </p> */
    public interface OnTextChangelistener {
        /**
         * Called with the watcher's raw arguments, before the mode rewrites the text.
         */
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    /**<p>Title: OnValueChangedListener</p>
     * <p>Description:解析值改变的监听器，解析值与当前的{@link InputType}有关 </p> */
    public interface OnValueChangedListener {
        /**<p>Description: 解析值改变时，会触发该方法的回调</p>
         * @param value 每种数据类型对应的值，包含8个属性，double doubleValue ; float floatValue ; int intValue ; String strValue ; String dateTimeValue ; double latitudeValue ; double longitudeValue; double angle;
         * @see Value
         * @param et 当前正在工作的输入框
         */
        void OnValueChanged(Value value, EditText et);
    }

    /**<p>Title: OnInputErrorListener</p>
     * <p>Description:输入错误的监听器，与当前的{@link InputType}有关 </p> */
    public interface OnInputErrorListener {
        /**<p>Description: 输入错误</p>
         * @param et 当前正在工作的输入工具
         * @param type 当前使用的输入类型
         * @see InputType
         */
    	void onInputErrorOccur(EditText et, InputType type);
    }

    /**<p>Title: InputType</p>
     * <p>Description:通过创建{@link EditTextHelper}对输入控件进行定制输入内容时，可选的类型 </p> */
    public enum InputType {
        /**
         *  正整数，输入框的最小值为1
         */
        positiveInteger,
        /**
         * Integers with a preset maximum of -1.
         */
        negativeInteger,
        /**
         * Decimal numbers limited to eight characters, parsed as float.
         */
        floatNumber,
        /**
         * Integers of at most nine digits, optionally signed.
         */
        intNumber,
        /**
         * Decimal numbers of up to fifteen characters, with an optional exponent.
         */
        doubleNumber,
        /**
         * Text with the password keyboard variation and TextMode's length limit.
         */
        password,
        text,
        /**
         * Text with the phone keyboard and TextMode's length limit.
         */
        phoneNumber,
        /**
         * Fifteen-character DD:MM:SS.sssss layout followed by N or S, limited to 90 degrees.
         */
        latitude,
        /**
         * Sixteen-character latitude layout with three degree digits and no degree limit.
         */
        latEx,
        /**
         * Sixteen-character DDD:MM:SS.sssss layout followed by E or W, limited to 180 degrees.
         */
        longitude,
        /**
         * Filtered text of at most 50 characters.
         */
        field,
        /**
         * Sixteen-character layout with a sign position in front and no direction letter.
         */
        angle,
        /**
         * No mode is created for this value.
         */
        doublewithunit,
        /**
         * Nineteen-character date and time layout.
         */
        dateTime,
        /**
         * Ten-character date layout with month and day checks.
         */
        date,
        /**
         * Eight-character HH:MM:SS layout.
         */
        time,
    }

    /**<p>Title: Value</p>
     * <p>Description:每种输入类型定制后，返回的值 </p> */
    public class Value {
        /**{@link InputType#doubleNumber}等和数字有关的返回值*/
        public double doubleValue;
        /**{@link InputType#floatNumber}等和数字有关的返回值*/
        public float floatValue;
        /**{@link InputType#intNumber}等和数字有关的返回值*/
        public int intValue;
        /**默认类型下的返回值{@link InputType#text },等和文本有关的返回值*/
        public String strValue;
        /**{@link InputType#dateTime}等和时间和日期有关思的返回值*/
        public String dateTimeValue;
        /**
         * Radians, written by LatitudeMode and LatExMode.
         */
        public double latitudeValue;
        /**
         * Radians, written by LongitudeMode.
         */
        public double longitudeValue;
        /**
         * Radians, written by AngleMode.
         */
        public double angle;

        /**
         * Called by the watcher when the field is emptied. The strings become empty rather than
         * null.
         */
        public void reSet() {
            doubleValue = 0;
            floatValue = 0;
            intValue = 0;
            strValue = "";
            dateTimeValue = "";
            latitudeValue = 0;
            longitudeValue = 0;
            angle = 0;
        }
    }

    //================================//
    //========= 数据类型管理 ==========//
    //================================// 
    /**<p>Description:数值类型定制后的管理类 </p>  
     * */
    public static abstract class InputMode {
        /**
         * Compiled on first use by edtoDString.
         */
        protected Pattern pat_edouble;
        protected EditTextHelper et;
        /**
         * The helper's own Value, held by reference so the helper's getters see what the mode
         * parsed.
         */
        protected Value resultValue;
        protected OnValueChangedListener valueChangedlistener;
        protected OnInputErrorListener inputErrorlistener;
        /**
         * Cursor position that the fixed-layout modes work out during an edit. -1 means not yet
         * set, which their getLocation turns into 0.
         */
        protected int location = -1;

        /**<p>Description:模式工具的构造 </p>  
         * @param et 调用模式工具的输入控件   */
        public InputMode(EditTextHelper et) {
            this.et = et;
            // Each mode made for this helper writes into the same object, so the values outlast a
            // change of mode.
            resultValue = et.value;
        }

        /**<p>Description:设置输入错误的监听器 </p>  
         * @param inputErrorlistener 输入错误的监听器 */
        public void setOnInputErrorListener(OnInputErrorListener inputErrorlistener) {
            this.inputErrorlistener = inputErrorlistener;
        }

        /**<p>Description:设置文本内容改变的监听器  </p>  
         * @param valuechangedListener 内容改变的监听器
         * @see OnValueChangedListener */
        public void setOnValueChangedListener(OnValueChangedListener valuechangedListener) {
            this.valueChangedlistener = valuechangedListener;
        }

        /**返回需要显示在输入控件中的文字，当处理输入数据时，可以通过这个方法返回最新的显示文本，每个子类中有不同的解释
         * */
        public abstract String onTextChanged(String strValue, int start, int before, int count);

        /**
         * 当返回值中的光标位置发生改变时，可以在这个方法中确定新位置，若当前默认的法则改变，可在<code>onTextChanged</code>中修改location变量
         * */
        public int getLocation(String s) {
            // Default cursor rule: the end of the text, which suits free-form text and numbers.
            location = s.length();
            return location;
        }

        /**<p>Description: 设置默认值，通过</p>
         * e，E改写，当使用科学计数法的时候，通过写入<code>setDefaultValue</code>方法格式化
         * @param s 需要格式化的输入文本
         * @return 格式化后的文本*/
        public String setDefaultValue(String s) {
            // The base formatting only expands scientific notation. Modes override this method to
            // also validate and parse the text.
            return edtoDString(s);
        }

        /**<p>Description:格式化文本，</p> 
         * 若文本中存在科学计数法的输入内容，格式化为非计数法内容，否则返回原文本
         * @param dstring 需要格式化的输入文本
         * @return 格式化后的文本 */
        protected String edtoDString(String dstring) {
            String result = dstring;
            if(pat_edouble == null){
                // The class [E,e] also accepts a comma as the exponent mark. A single digit must
                // stand before the point.
                pat_edouble = Pattern.compile("-?\\d\\.\\d+[E,e]-?\\d+");
            }
            Matcher m = pat_edouble.matcher(dstring);
            // Only the first match is expanded, and the result is that expanded match alone,
            // without any text around it.
            if (m.find()) {
                String[] splits = m.group().split("[E,e]");
                int pow = Integer.parseInt(splits[1]);
                StringBuilder sb = new StringBuilder(splits[0]);
                // Positive exponent, for example 1.23E4: the fraction 23 is padded to four digits,
                // giving 1.2300. Removing the point gives 12300, the point goes back at index 5
                // and, being last, is removed, so the result is 12300.
                if (pow > 0) {
                    int ponintIndex = splits[0].indexOf(".");
                    int point_pow = Math.abs(pow) - sb.substring(ponintIndex + 1, sb.length()).length();
                    if (point_pow > 0) {
                        for (int i = 0; i < point_pow; i++) {
                            sb.append("0");
                        }
                    }
                    boolean isNegative = (sb.charAt(0) == '-');
                    if (isNegative) {
                        // For a negative number the point sits at index 2, behind the sign, so
                        // both the removal and the new position move by one: -1.5E1 gives -15.
                        sb.deleteCharAt(2);
                        sb.insert(2 + pow, ".");
                    } else {
                        sb.deleteCharAt(1);
                        sb.insert(1 + pow, ".");
                    }
                    if (sb.charAt(sb.length() - 1) == '.') {
                        sb.deleteCharAt(sb.length() - 1);
                    }

                } else if (pow < 0) {
                    // Negative exponent, for example 1.5E-2: the point is removed to give 15, two
                    // zeros are put in front to give 0015, and a point at index 1 gives 0.015. A
                    // sign is taken off first and put back last so the zeros go behind it.
                    boolean isNegative = (sb.charAt(0) == '-');
                    if (isNegative) {
                        sb.deleteCharAt(0);
                    }
                    sb.deleteCharAt(1);
                    for (int i = 0; i < Math.abs(pow); i++) {
                        sb.insert(0, '0');
                    }
                    sb.insert(1, '.');
                    if (isNegative) {
                        sb.insert(0, '-');
                    }
                    // Only one trailing zero is dropped: 1.50E-1 ends as 0.15.
                    if (sb.charAt(sb.length() - 1) == '0') {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                }
                // With an exponent of 0 neither branch runs and the mantissa alone remains, so
                // 1.5E0 gives 1.5.
                result = sb.toString();
            }           

            return result;
        }

        /**<p>Description:通过back，返回缩减后的字符串   </p>
         * @param backString 待缩减的目标字符串*/
        public String goback(String backString) {
            // Drops the last character. The number modes call it repeatedly until their pattern
            // matches, or until the text is empty or a lone '-'.
            return backString.length() > 0 ? backString.substring(0, backString.length() - 1) : "";
        }

        /** 获得文本输入的默认文本，若含有默认文本，返回
         * */
        public String getInit() {
            // Free-form modes start empty. Fixed-layout modes return their full template.
            return "";
        }

        /**<p>Description:获得输入控件的类型属性 </p>   
         * @return 输入控件的类型属性 */
        public abstract int getAndroidInputType();

    }

    /**<p>Title: TextMode</p>
     * <p>Description:{@link InputType#text}类型定制后的工具类型 </p> */
    public static class TextMode extends InputMode {
        /**
         * -1 means no limit.
         */
        private int maxLen = -1;

        public TextMode(EditTextHelper et) {
            super(et);
        }

        /**<p>Description:设置字符串的最大长度  </p>
         * @param maxLen 字符串的最大长度  */
        public void setMaxLen(int maxLen) {
            this.maxLen = maxLen;
        }

        public String onTextChanged(String strValue, int start, int before, int count) {
            // Longer input is cut, not refused: with maxLen 5, pasting abcdefg leaves abcde.
            if (maxLen != -1 && strValue.length() > maxLen) {
                strValue = strValue.substring(0, maxLen);
            }
            // Reports on every call, even when the text did not change.
            resultValue.strValue = strValue;
            if (valueChangedlistener != null) {
                valueChangedlistener.OnValueChanged(resultValue, et.et);
            }
            return strValue;
        }

        public String setDefaultValue(String s) {
            // Default text goes through the same cut and the same notification as typed text.
            return onTextChanged(s, 0, 0, 0);
        }

        public int getAndroidInputType() {
            return android.text.InputType.TYPE_CLASS_TEXT;// 0x00000001
        }
    }

    /**<p>Title: PasswordMode</p>
     * <p>Description:{@link InputType#password}类型定制后的工具类型</p> 
     * 继承{@link TextMode TextMode} */
    public static class PasswordMode extends TextMode {
        public PasswordMode(EditTextHelper et) {
            super(et);
        }

        /**@see  {@link android.text.InputType#TYPE_TEXT_VARIATION_PASSWORD}*/
        public int getAndroidInputType() {
            // Only the keyboard differs from TextMode; the length limit and the value handling are
            // inherited.
            return android.text.InputType.TYPE_CLASS_TEXT
            | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD;// =0x00000081;
        }
    }

    /**<p>Title: PhoneNumberMode</p>
     * <p>Description:{@link InputType#phoneNumber}类型定制后的工具类型</p> 
     * 继承{@link TextMode TextMode} */
    public static class PhoneNumberMode extends TextMode {
        public PhoneNumberMode(EditTextHelper et) {
            super(et);
        }

        public int getAndroidInputType() {
            return android.text.InputType.TYPE_CLASS_PHONE;// 0x00000003;
        }
    }

    /**<p>Title: FloatNumberMode</p>
     * <p>Description:{@link InputType#floatNumber}类型定制后的工具类型</p>*/
    public static class FloatNumberMode extends InputMode {
        private float max = Float.MAX_VALUE;
        /**
         * -Float.MAX_VALUE is the most negative finite float. Float.MIN_VALUE would be the
         * smallest positive one.
         */
        private float min = -max;
        /**
         * Shape of the range, recomputed by both setters: -1 when both bounds are negative, 1 when
         * the range contains 0, -2 when both are positive, and 0 otherwise (for example min above
         * max). isNeedGoBack picks its trimming rule from it.
         */
        private int inputInMinAndMax = 1;
        /**
         * An optional sign, digits, and an optional fraction with at least one digit.
         */
        private Pattern pat = Pattern.compile("^-?\\d+(\\.\\d+)?$");

        public FloatNumberMode(EditTextHelper et) {
            super(et);
        }

        /**<p>Description:设置最大值 </p>
         * @param max 能接受的最大值  */
        public void setMax(float max) {
            // Bounds may be set in either order; the category reflects the pair as it stands after
            // each call.
            this.max = max;
            if (min < 0 && max < 0) {
                inputInMinAndMax = -1;
            } else if (min <= 0 && max >= 0) {
                inputInMinAndMax = 1;
            } else if (max > 0 && min > 0) {
                inputInMinAndMax = -2;
            } else {
                inputInMinAndMax = 0;
            }
        }

        /**<p>Description:设置最小值 </p>
         * @param min 能接受的最小值  */
        public void setMin(float min) {
            this.min = min;
            if (min < 0 && max < 0) {
                inputInMinAndMax = -1;
            } else if (min <= 0 && max >= 0) {
                inputInMinAndMax = 1;
            } else if (max > 0 && min > 0) {
                inputInMinAndMax = -2;
            } else {
                inputInMinAndMax = 0;
            }
        }

        public String onTextChanged(String strValue, int start, int before, int count) {
            String result = strValue;

            // Partial numbers that cannot be parsed yet are kept as typed and not reported: empty
            // text, a lone '-', or a trailing point such as 12.
            if (result.length() == 0 || result.equals("-") || result.charAt(result.length() - 1) == '.') {
                return result;
            }

            // Eight characters at most, sign and point included, so -1.23456789 becomes -1.23456.
            if (result.length() > 8) {
                result = result.substring(0, 8);
            }

            // Characters are removed from the end until the text parses: 12a becomes 12. If only
            // empty text or '-' remains, it is returned without notifying.
            if (!pat.matcher(result).find()) {
                do {
                    result = goback(result);
                    if (result.length() == 0 || result.equals("-")) {
                        return result;
                    }
                } while (!pat.matcher(result).find());
            }

            float floatValue = Float.parseFloat(result);
            // Out of range: the error listener is told before the text is corrected.
            if (!isSpecification(floatValue)) {
                if (inputErrorlistener != null) {
                    inputErrorlistener.onInputErrorOccur(et.getEditText(),
                    et.getInputType());
                }
                // A zero outside the range is replaced by the nearer bound, rendered by
                // String.valueOf: with min 10, typing 0 shows 10.0.
                if (floatValue == 0) {
                    if (min > floatValue) {
                        floatValue = min;
                        result = String.valueOf(min);
                    } else if (max < floatValue) {
                        floatValue = max;
                        result = String.valueOf(max);
                    }
                }
                // Characters are then removed from the end until isNeedGoBack accepts the value:
                // with max 100, 150 becomes 15. A value below a positive minimum passes, because
                // more digits may still reach it.
                while (isNeedGoBack(floatValue)) {
                    result = goback(result);
                    if (result.length() == 0 || result.equals("-")) {
                        return result;
                    }
                    floatValue = Float.parseFloat(result);
                }
            }
            // Only text that gets this far updates floatValue and notifies. The early returns
            // leave the previous value in place.
            notify(floatValue);
            return result;
        }

        /**
         * For an all-negative range, values above 0 or below min are trimmed, but a value between
         * max and 0 is kept: -5 with max -10 stays, since more digits can still make it smaller.
         * When the range contains 0, any out-of-range value is trimmed. Category 0 trims nothing.
         */
        private boolean isNeedGoBack(float value) {
            switch (inputInMinAndMax) {
                case -1:
                    if (value < min || value > 0) {
                        return true;
                    }
                    break;
                case 1:
                    if (!isSpecification(value)) {
                        return true;
                    }
                    break;
                case -2:
                    if (value > max || value < 0) {
                        return true;
                    }
                    break;
                default:
                    return false;
            }
            return false;
        }

        /**
         * Both bounds are inclusive.
         */
        private boolean isSpecification(double value) {
            return (value <= (max) && value >= min);
        }

        private void notify(float floatValue) {
            resultValue.floatValue = floatValue;
            if (valueChangedlistener != null) {
                valueChangedlistener.OnValueChanged(resultValue, et.et);
            }
        }

        public String setDefaultValue(String s) {
            // Whitespace is trimmed and scientific notation expanded before the normal edit path,
            // so 1.5E2 becomes 150 and is then checked against the bounds.
            return onTextChanged(edtoDString(s.trim()), 0, 0, 0);
        }

        /**@see {@link android.text.InputType#TYPE_NUMBER_FLAG_SIGNED}和
         * {@link android.text.InputType#TYPE_NUMBER_FLAG_DECIMAL}*/
        public int getAndroidInputType() {
            // Numeric keyboard with sign and decimal point.
            return android.text.InputType.TYPE_CLASS_NUMBER
                            | android.text.InputType.TYPE_NUMBER_FLAG_SIGNED
                            | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }
    }

    /**<p>Title: DoubleNumberMode</p>
     * <p>Description:{@link InputType#doubleNumber}类型定制后的工具类型 </p> */
    public static class DoubleNumberMode extends InputMode {
        private double max = Double.MAX_VALUE;
        private double min = -max;
        private int inputInMinAndMax = 1;
        /**
         * The float pattern plus an optional exponent, so 1.5e-3 is accepted as typed.
         */
        private Pattern pat = Pattern.compile("^-?\\d+(\\.\\d+)?([E,e]-?\\d+)?$");

        public DoubleNumberMode(EditTextHelper et) {
            super(et);
        }

        /**<p>Description:设置最大值 </p>
         * @param max 能接受的最大值  */
        public void setMax(double max) {
            this.max = max;
            if (min < 0 && max < 0) {
                inputInMinAndMax = -1;
            } else if (min <= 0 && max >= 0) {
                inputInMinAndMax = 1;
            } else if (max > 0 && min > 0) {
                inputInMinAndMax = -2;
            } else {
                inputInMinAndMax = 0;
            }
        }

        /**<p>Description:设置最小值 </p>
         * @param min 能接受的最小值  */
        public void setMin(double min) {
        	// A min of 0 or above turns minus stripping on for this mode's helper.
        	et.isMinReplaceMinus = min >= 0;
            // Same range categories as FloatNumberMode, recomputed with the current max.
            this.min = min;
            if (min < 0 && max < 0) {
                inputInMinAndMax = -1;
            } else if (min <= 0 && max >= 0) {
                inputInMinAndMax = 1;
            } else if (max > 0 && min > 0) {
                inputInMinAndMax = -2;
            } else {
                inputInMinAndMax = 0;
            }
        }

        public String onTextChanged(String strValue, int start, int before, int count) {
            String result = strValue;
            // Unlike the float mode, a lone '-' is not returned here. It reaches the trimming loop
            // below, which returns it unchanged.
            if (result.length() == 0 || result.charAt(result.length() - 1) == '.') {
                return result;
            }
            // When negatives are not shown and this helper strips minus signs, every '-' is
            // removed: -12 becomes 12.
            if (!isShowMinusDouble && result.contains("-") && et.replacesMinus() && result.contains("-")){
            	result = result.replace("-", "");
            }

            // Fifteen characters at most.
            if (result.length() > 15) {
                result = result.substring(0, 15);
            }

            if (!pat.matcher(result).find()) {
                do {
                    // A lone '-' is not shortened; the check below returns it so the user can go
                    // on typing the number.
                    if (!result.equals("-"))
                        result = goback(result);
                    if (result.length() == 0 || result.equals("-")) {
                        return result;
                    }
                } while (!pat.matcher(result).find());
            }

            // Double.parseDouble accepts the exponent form the pattern allows, so 2e3 is read as
            // 2000.
            double doubleValue = Double.parseDouble(result);
            if (!isSpecification(doubleValue)) {
                if (inputErrorlistener != null) {
                    inputErrorlistener.onInputErrorOccur(et.getEditText(),
                    et.getInputType());
                }
                // As in the float mode, a zero outside the range becomes the nearer bound,
                // rendered as a double such as 10.0.
                if (doubleValue == 0) {
                    if (min > doubleValue) {
                        doubleValue = min;
                        result = String.valueOf(min);
                    } else if (max < doubleValue) {
                        doubleValue = max;
                        result = String.valueOf(max);
                    }
                }
                // Trimming follows the same range categories as the float mode.
                while (isNeedGoBack(doubleValue)) {
                    result = goback(result);
                    if (result.length() == 0 || result.equals("-")) {
                        return result;
                    }
                    doubleValue = Double.parseDouble(result);
                }
            }
            notify(doubleValue);
            return result;
        }

        private boolean isNeedGoBack(double value) {
            switch (inputInMinAndMax) {
                case -1:
                    if (value < min || value > 0) {
                        return true;
                    }
                    break;
                case 1:
                    if (!isSpecification(value)) {
                        return true;
                    }
                    break;
                case -2:
                    if (value > max || value < 0) {
                        return true;
                    }
                    break;
                default:
                    return false;
            }
            return false;
        }

        private boolean isSpecification(double value) {
            return (value <= (max) && value >= min);
        }

        private void notify(double doubleValue) {
            resultValue.doubleValue = doubleValue;
            if (valueChangedlistener != null) {
                valueChangedlistener.OnValueChanged(resultValue, et.et);
            }
        }

        /**
         * Whitespace is trimmed and scientific notation expanded, then the text takes the same
         * path as a typed edit.
         */
        public String setDefaultValue(String s) {
            return onTextChanged(edtoDString(s.trim()), 0, 0, 0);
        }

        /**@see {@link android.text.InputType#TYPE_NUMBER_FLAG_SIGNED}和
         * {@link android.text.InputType#TYPE_NUMBER_FLAG_DECIMAL}*/
        public int getAndroidInputType() {
            // Numeric keyboard with sign and decimal point.
            return android.text.InputType.TYPE_CLASS_NUMBER
                            | android.text.InputType.TYPE_NUMBER_FLAG_SIGNED
                            | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }
    }

    /**<p>Title: IntNumberMode</p>
     * <p>Description:{@link InputType#intNumber}类型定制后的工具类型 </p> */
    public static class IntNumberMode extends InputMode {
        private int max = Integer.MAX_VALUE;
        private int min = Integer.MIN_VALUE;
        private int inputInMinAndMax = 1;

        /**
         * At most nine digits keeps every accepted text inside the int range, since 999999999 is
         * below Integer.MAX_VALUE, so parseInt below cannot overflow. A tenth digit is trimmed.
         */
        private Pattern pat = Pattern.compile("^-?\\d{0,9}$");

        public IntNumberMode(EditTextHelper et) {
            super(et);
        }

        /**<p>Description:设置最大值 </p>
         * @param max 能接受的最大值  */
        public void setMax(int max) {
            this.max = max;
            if (min < 0 && max < 0) {
                inputInMinAndMax = -1;
            } else if (min <= 0 && max >= 0) {
                inputInMinAndMax = 1;
            } else if (max > 0 && min > 0) {
                inputInMinAndMax = -2;
            } else {
                inputInMinAndMax = 0;
            }
        }

        /**<p>Description:设置最小值 </p>
         * @param min 能接受的最小值  */
        public void setMin(int min) {
            this.min = min;
            if (min < 0 && max < 0) {
                inputInMinAndMax = -1;
            } else if (min <= 0 && max >= 0) {
                inputInMinAndMax = 1;
            } else if (max > 0 && min > 0) {
                inputInMinAndMax = -2;
            } else {
                inputInMinAndMax = 0;
            }
        }

        public String onTextChanged(String strValue, int start, int before, int count) {
            String result = strValue;            
            // A lone '-' waits for digits; empty text is left as it is.
            if (result.length() == 0 || result.equals("-")) {
                return result;
            }

            // Characters are removed from the end until the pattern matches: 12x becomes 12, and
            // 1234567890 becomes 123456789.
            if (!pat.matcher(result).find()) {
                do {
                    result = goback(result);
                    if (result.length() == 0 || result.equals("-")) {
                        return result;
                    }
                } while (!pat.matcher(result).find());
            }

            int intvalue = Integer.parseInt(result);
            if (!isSpecification(intvalue)) {
                if (inputErrorlistener != null) {
                    inputErrorlistener.onInputErrorOccur(et.getEditText(),
                    et.getInputType());
                }

                // A zero outside the range becomes the nearer bound: for positiveInteger, whose
                // min is 1, typing 0 shows 1.
                if (intvalue == 0) {
                    if (min > intvalue) {
                        intvalue = min;
                        result = String.valueOf(min);
                    } else if (max < intvalue) {
                        intvalue = max;
                        result = String.valueOf(max);
                    }
                } else {
                    // Below the minimum the value is kept and only rendered again, which drops
                    // leading zeros: 05 with min 10 shows 5.
                    if (min > intvalue) {
                        result = String.valueOf(intvalue);
                    } else if (max < intvalue) {
                        intvalue = max;
                        result = String.valueOf(max);
                    }
                }

                // The trimming loop still acts on negative ranges: with min -100 and max -10, -500
                // is below min and is shortened to -50.
                while (isNeedGoBack(intvalue)) {
                    result = goback(result);
                    if (result.length() == 0 || result.equals("-")) {
                        return result;
                    }
                    intvalue = Integer.parseInt(result);
                }
            }

            notify(intvalue);
            return result;
        }

        private boolean isNeedGoBack(int value) {
            switch (inputInMinAndMax) {
                case -1:
                    if (value < min || value > 0) {
                        return true;
                    }
                    break;
                case 1:
                    if (!isSpecification(value)) {
                        return true;
                    }
                    break;
                case -2:
                    if (value > max || value < 0) {
                        return true;
                    }
                    break;
                default:
                    return false;
            }
            return false;
        }

        private boolean isSpecification(int value) {
            return (value <= (max) && value >= min);
        }

        private void notify(int intValue) {
            resultValue.intValue = intValue;
            if (valueChangedlistener != null) {
                valueChangedlistener.OnValueChanged(resultValue, et.et);
            }
        }

        public String setDefaultValue(String s) {
            // Only trimmed. No scientific expansion, since the integer pattern has no exponent.
            return onTextChanged(s.trim(), 0, 0, 0);
        }

        /**@see 无{@link android.text.InputType#TYPE_NUMBER_FLAG_DECIMAL}*/
        public int getAndroidInputType() {
            // Number keyboard without the signed or decimal flags.
            return android.text.InputType.TYPE_CLASS_NUMBER;
        }
    }

    /**<p>Title: DDMMSS</p>
     * <p>Description:角度转弧度使用的工具*/
    private static class DDMMSS {
        /**用于经纬度的格式化，利用{@link #AngleFormat}中format的值，由于支持的数据显示格式不同*/        
        public static final int latitude = 0, longitude = 1, angle = 2, latEx = 3;

        /**
         * 角度格式化
         * @param angleValue 需要格式化的弧度值
         * @param format 支持的格式化样式 
         * @return 格式化后的字符串*/
        public static String AngleFormat(double angleValue, int format) {
            // Works on the magnitude and keeps the sign apart, so a negative input gives the same
            // digits with an S, W or '-' marker.
            boolean isPosi = (angleValue >= 0);

            int dd, mm;
            double ss;

            if (isPosi) {
                // Radians to degrees.
                angleValue = (180 * angleValue) / Math.PI;
            } else {
                angleValue = -(180 * angleValue) / Math.PI;

            }
            dd = (int) angleValue;

            // Degree counts above 999 are shown as 0.
            if (dd > 999)
                dd = 0;

            // For 30.51 degrees, mm is 30 and ss is about 36, since 0.51 degrees is 1836 seconds,
            // minus 1800 for the minutes.
            mm = (int) ((angleValue - dd) * 60);
            ss = (angleValue - dd) * 3600 - mm * 60;

            // 5e-6 is half of the last digit printed by %08.5f. Seconds that would print as
            // 60.00000 are carried into the minutes instead: 59.999996 becomes 0.000001 seconds
            // and one more minute.
            if ((ss + 5e-6) >= 60) {
                mm++;
                ss = ss + 5e-6 - 60;
            }
            // Minutes that reach 60 after that carry move into the degrees.
            if ((mm + 1e-9) >= 60) {
                dd++;
                mm = (int) (mm + 1e-9 -60);
            }

            String fdate;
            switch (format) {
                case latitude:
                    if (isPosi) {
                        // Two degree digits and seconds padded to eight characters, so 45 degrees
                        // north prints as 45:00:00.00000N, 15 characters.
                        fdate = String.format(Locale.US, "%02d:%02d:%08.5fN", dd, mm, ss);
                    } else {
                        fdate = String.format(Locale.US, "%02d:%02d:%08.5fS", dd, mm, ss);
                    }
                    break;
                case longitude:
                    if (isPosi) {
                        // Three degree digits give the 16-character longitude layout, for example
                        // 120:30:00.00000E.
                        fdate = String.format(Locale.US, "%03d:%02d:%08.5fE", dd, mm, ss);
                    } else {
                        fdate = String.format(Locale.US, "%03d:%02d:%08.5fW", dd, mm, ss);
                    }
                    break;
                case angle:
                    if (isPosi) {
                        // The angle layout puts the sign first: a space for non-negative values,
                        // '-' otherwise.
                        fdate = String.format(Locale.US, " %03d:%02d:%08.5f", dd, mm, ss);
                    } else {
                        fdate = String.format(Locale.US, "-%03d:%02d:%08.5f", dd, mm, ss);
                    }
                    break;
                case latEx:
                    if (isPosi) {
                        fdate = String.format(Locale.US, "%03d:%02d:%08.5fN", dd, mm, ss);
                    } else {
                        fdate = String.format(Locale.US, "%03d:%02d:%08.5fS", dd, mm, ss);
                    }
                    break;
                default:
                    // An unknown format gives null.
                    fdate = null;
                    break;
            }

            return fdate;
        }
        
        /**
         * 角度解析
         * @param angle 包含角度的字符串
         * @return 弧度*/
        public static double parseAngle(String angle) {
            boolean isplus = true;
            double dd, mm, ss;            
            // Expects at least three ':'-separated fields, and the last must not be empty.
            // Degrees, minutes and seconds are summed: 120:30:00.00000E gives 120.5 degrees, about
            // 2.1031 radians.
            String[] ans = angle.split("\\:");

            // A leading '-' (the angle format) makes the whole angle negative, not the degrees alone.
            isplus = !ans[0].trim().startsWith("-");
            // Double.parseDouble tolerates the leading space of the angle layout.
            dd = Math.abs(Double.parseDouble(ans[0]));
            mm = Double.parseDouble(ans[1]);

            int l = ans[2].length();
            char end = ans[2].charAt(ans[2].length() - 1);
            // A trailing N, E, S or W is cut off, and S or W makes the result negative.
            if (end == 'S' || end == 'W' || end == 'N' || end == 'E') {
                // The letter is left out of the seconds.
                l--;
                // A direction letter overrides any sign read from a leading '-'.
                isplus = (end == 'S' || end == 'W') ? false : true;
            }

            ss = Double.parseDouble(ans[2].substring(0, l));
            double r = dd + mm / 60.0 + ss / 3600.0;
            double result = isplus ? Math.PI * r / 180.0
                            : -Math.PI * r / 180.0;
            return result;
        }
    }

    /**<p>Title: LongitudeMode</p>
     * <p>Description:{@link InputType#longitude}类型定制后的工具类型 </p> */
    public static class LongitudeMode extends InputMode {
        /**
         * A plain number, which setDefaultValue reads as radians.
         */
        private Pattern pat_double = Pattern.compile("^-?\\d+(\\.\\d+)?$");
        /**
         * Degree-minute-second text with an optional direction letter. find() also accepts
         * characters around the match.
         */
        private Pattern pat_BL = Pattern.compile("\\d{2,3}:\\d{2}:\\d{2}(\\.\\d{0,6})?[NSEW]?");
        /**
         * Last accepted text in the 16-character layout: degrees at 0 to 2, ':' at 3 and 6,
         * minutes at 4 and 5, seconds at 7 and 8, '.' at 9, fraction at 10 to 14, direction at 15.
         * Edits are applied to this copy rather than taken from the new text.
         */
        private StringBuilder tempString = new StringBuilder("000:00:00.00000E");

        public LongitudeMode(EditTextHelper et) {
            super(et);
        }

        public int getLocation(String s) {
            // Returns the cursor position worked out by the last onTextChanged. The watcher uses
            // it when the rewritten text is echoed back.
            location = (location == -1)? 0 : location;
            return location;
        }

        @Override
        public String setDefaultValue(String s) {
            // A plain number is read as radians and shown formatted, and DMS text is parsed as
            // given. Anything else shows the last accepted template again and leaves the Value
            // unchanged.
            String result = edtoDString(s);
            if (pat_double.matcher(result).find()) {
                resultValue.longitudeValue = Double.parseDouble(result);
                result = DDMMSS.AngleFormat(resultValue.longitudeValue, DDMMSS.longitude);
            }else if (pat_BL.matcher(result).find()){
                resultValue.longitudeValue = DDMMSS.parseAngle(result);               
            }else{
                result = tempString.toString();
                return result;
            }

            // The accepted text becomes the template that later edits are applied to.
            tempString = new StringBuilder(result);
            return result;
        }

        public String onTextChanged(String strValue, int start, int before, int count) {
            // Starting point for the cursor, which hanleChar may move past a separator or onto the
            // edited position.
            location = et.et.getSelectionStart();

            // With minus stripping on for this helper, '-' is removed before the edit is interpreted.
            if (et.replacesMinus() && strValue.contains("-")){
            	// Stripping happens on the new text before the edit is read, so the positions
            	// compared below are those after removal.
            	strValue = strValue.replace("-", "");
            }            
            String result = hanleChar(strValue, start, before, count);

            // Parsed after each edit, so the listener gets radians that match the text about to be
            // shown.
            resultValue.longitudeValue = DDMMSS.parseAngle(result);

            if (valueChangedlistener != null) {
                valueChangedlistener.OnValueChanged(resultValue, et.et);
            }
            return result;
        }

        /**
         * Works in overwrite mode on the fixed layout. An insertion replaces the character at the
         * cursor instead of lengthening the text, a deletion puts zeros back in its place, and an
         * edit starting on a separator is refused by returning the previous text.
         */
        private String hanleChar(String strValue, int start, int before, int count) {
            String result;
         // 纠正位置
            switch (start) {
                // Edits that start on ':' or '.' are refused, and the previous text is shown
                // again.
                case 9:
                case 6:
                case 3:
                    result = tempString.toString();
                    return result;
                default:
                    break;
            }
            // Deletion: the shortened text gets as many zeros as characters were removed, at the
            // same place. Deleting the 2 from 123:45:00.00000E gives 103:45:00.00000E.
            if (count == 0) {
                tempString = new StringBuilder(strValue);
                char c[] = new char[before];
                for (int i = 0; i < c.length; i++) {
                    c[i] = '0';
                }
                tempString.insert(start, c);

                // Deleting the direction letter itself (start 15, before 1) resets it to E, so the
                // direction cannot be left empty.
                if (start + before == 16)
                    tempString.replace(15, 16, "E");

                // The cursor stays where the deletion happened.
                location = start;
                result = tempString.toString();
                return result;
            }

            // 正常输入逻辑
            if (count >= 1) {
                // 已到180度时，只允许修改百位、十位和方向位
                if (tempString.charAt(1) == '8' && tempString.charAt(0) == '1' && start > 1 && start < 15) {
                    // At 180 degrees, typing at positions 2 to 14 is refused, so 180 cannot be
                    // exceeded. Positions 0, 1 and 15 stay editable.
                    result = tempString.toString();
                    return result;
                }

                // 如果游标在终点
                if (start >= 15) {
                    // Any key typed at the direction position toggles it between E and W; the
                    // typed character itself is dropped.
                    location = 15;
                    if (tempString.charAt(15) == 'E') {
                        result = tempString.replace(15, 16, "W").toString();
                    } else {
                        result = tempString.replace(15, 16, "E").toString();
                    }
                    return result;
                }

                switch (start) {
                // 整数位的百位只能为0或1
                    case 0:
                        // The hundreds digit can only be 0 or 1: typing 0 keeps 0 and any other
                        // key writes 1, so typing 5 there gives 1.
                        result = (strValue.charAt(0) == '0') ? tempString.replace(
                        0, 1, "0").toString() : tempString.replace(0, 1, "1")
                        .toString();
                        return result;
                    case 1: {
                        // With hundreds 1, a tens digit of 8 or 9 sets the whole value to
                        // 180:00:00.00000 and keeps the direction.
                        int temp = Integer.parseInt(strValue.substring(1, 2));// 十位
                        if (strValue.charAt(0) == '1') {
                            if (temp >= 8) {
                                result = tempString.replace(0, 15,
                                "180:00:00.00000").toString();
                                return result;
                            }
                        }
                        break;
                    }

                    case 2:
                        // The digit before ':' moves the cursor one step further, past the
                        // separator.
                        location++;
                        break;
                    case 3:
                    case 6:
                        break;// 纠正位置

                    // 然后是分
                    case 4:
                        // Reads the typed digit from the new text; a minute tens of 6 or more sets
                        // the minutes to 60.
                        int temp = Integer.parseInt(strValue.substring(4, 5));// 分的十位
                        if (temp >= 6) {
                            result = tempString.replace(4, 6, "60").toString();
                            return result;
                        }
                        break;
                    case 5:
                        // The ones digit checks the tens already in the template. With tens below
                        // 6 the digit is written and the cursor skips the following ':'.
                        int temp2 = Integer.parseInt(tempString.substring(4, 5));
                        if (temp2 >= 6) {
                            result = tempString.replace(4, 6, "60").toString();
                            return result;
                        } else {
                            location++;
                        }
                        break;
                    // 然后是秒
                    case 7:
                        // A second tens of 6 or more sets the seconds and fraction to 60.00000.
                        int temp3 = Integer.parseInt(strValue.substring(7, 8));// 秒的十位
                        if (temp3 >= 6) {
                            result = tempString.replace(7, 15, "60.00000").toString();
                            return result;
                        }
                        break;
                    case 8:
                        // Falls through, so the ones digit of the seconds also gets the tens
                        // check. The fraction digits at 10 to 14 reach the same check through
                        // default.
                        location++;
                    default:
                        int temp4 = Integer.parseInt(tempString.substring(7, 8));
                        if (temp4 >= 6) {
                            result = tempString.replace(7, 15, "60.00000").toString();
                            return result;
                        }
                        break;
                }

                // Only the typed characters replace their counterparts in the template. With the
                // cursor at 1 of 000:00:00.00000E, typing 2 gives 020:00:00.00000E.
                String c = strValue.substring(start, start + count);
                tempString.replace(start, start + count, c);
                result = tempString.toString();
                return result;
            }

            result = tempString.toString();
            return result;
        }

        public int getAndroidInputType() {
            // Numeric keyboard. The direction is toggled by any key at the last position, so no
            // letter keys are needed.
            return android.text.InputType.TYPE_CLASS_NUMBER
            | android.text.InputType.TYPE_NUMBER_FLAG_SIGNED;
        }

        @Override
        public String getInit() {
            // Template loaded through setDefaultText when setInput selects this mode.
            return "000:00:00.00000E";
        }

    }

    /**<p>Title: LatExMode</p>
     * <p>Description:{@link InputType#latEx}类型定制后的工具类型</p> */
    public static class LatExMode extends InputMode{
        private Pattern pat_double = Pattern.compile("^-?\\d+(\\.\\d+)?$");
        private Pattern pat_BL = Pattern.compile("\\d{2,3}:\\d{2}:\\d{2}(\\.\\d{0,6})?[NSEW]?");
        /**
         * Same 16-character layout as LongitudeMode with N or S at 15. The degrees have no limit
         * here.
         */
        private StringBuilder tempString = new StringBuilder("000:00:00.00000N");

        public LatExMode(EditTextHelper et) {
            super(et);
        }

        @Override
        public int getLocation(String s) {
            // Cursor position from the last edit, or 0 before any.
            location = (location == -1)? 0 : location;
            return location;
        }

        @Override
        public String setDefaultValue(String s) {
            // A plain number is read as radians, and DMS text is parsed as given. Anything else
            // shows the last template again.
            String result = edtoDString(s);
            if (pat_double.matcher(result).find()) {
                resultValue.latitudeValue = Double.parseDouble(result);
                result = DDMMSS.AngleFormat(resultValue.latitudeValue, DDMMSS.latEx);
            }else if (pat_BL.matcher(result).find()){
                resultValue.latitudeValue = DDMMSS.parseAngle(result);
            }else{
                return tempString.toString();
            }
            tempString = new StringBuilder(result);
            return result;
        }

        @Override
        public String onTextChanged(String strValue, int start, int before,
                        int count) {
            // Unlike LongitudeMode and LatitudeMode, minus signs are not removed before the edit
            // is handled.
            location = et.et.getSelectionStart();

            String result = hanleChar(strValue, start, before, count);

            // Stored as latitudeValue, so getlatitude reads it.
            resultValue.latitudeValue = DDMMSS.parseAngle(result);

            if(valueChangedlistener != null){
                valueChangedlistener.OnValueChanged(resultValue, et.et);
            }
            return result;
        }

        /**
         * Same overwrite rules as LongitudeMode.hanleChar, with N and S in place of E and W and
         * without the 180-degree lock.
         */
        public String hanleChar(String strValue, int start, int before, int count) {
            String result;
            // 纠正位置
            switch (start) {
                case 9:
                case 6:
                case 3:
                    result = tempString.toString();
                    return result;
                default:
                    break;
            }
            // Deletion: zeros fill the removed positions, and deleting the direction letter puts N
            // back.
            if (count == 0) {
                tempString = new StringBuilder(strValue);
                char c[] = new char[before];
                for (int i = 0; i < c.length; i++) {
                    c[i] = '0';
                }
                tempString.insert(start, c);

                if (start + before == 16)
                    tempString.replace(15, 16, "N");

                location = start;
                result = tempString.toString();
                return result;
            }
            //正常输入逻辑
            if (count>=1) {
                //如果游标在终点
                if (start >= 15) {
                    // Any key at the direction position toggles between N and S.
                    location = 15;
                    if(tempString.charAt(15)=='N'){
                        result = tempString.replace(15, 16, "S").toString();
                    }else{
                        result = tempString.replace(15, 16, "N").toString();
                    }
                    return result;
                }

                switch (start) {
                // 整数位
                    case 0:
                    // Degree digits are written unchecked, so values up to 999 degrees can be
                    // typed.
                    case 1:
                        break;

                    case 2:
                        // The last degree digit moves the cursor past the ':' at 3.
                        location++;
                        break;
                    case 3:
                    case 6:
                        break;// 纠正位置
                    case 4:
                        // A minute tens of 6 or more sets the minutes to 60.
                        int temp = Integer.parseInt(strValue.substring(4, 5));// 分的十位
                        if (temp >= 6) {
                            result = tempString.replace(4, 6, "60").toString();
                            return result;
                        }
                        break;
                    case 5:
                        int temp2 = Integer.parseInt(tempString.substring(4, 5));
                        if (temp2 >= 6) {
                            result = tempString.replace(4, 6, "60").toString();
                            return result;
                        } else {
                            location++;
                        }
                        break;
                    // 然后是秒
                    case 7:
                        int temp3 = Integer.parseInt(strValue.substring(7, 8));// 秒的十位
                        // A second tens of 6 or more sets the seconds and fraction to 60.00000.
                        if (temp3 >= 6) {
                            result = tempString.replace(7, 15, "60.00000").toString();
                            return result;
                        }
                        break;
                    case 8:
                        // Falls through to the tens check, like the fraction digits.
                        location++;
                    default:
                        int temp4 = Integer.parseInt(tempString.substring(7, 8));
                        if (temp4 >= 6) {
                            result = tempString.replace(7, 15, "60.00000").toString();
                            return result;
                        }
                        break;
                }

                // Overwrites the typed position in the template.
                String c = strValue.substring(start, start + count);
                tempString.replace(start, start + count, c);
                result = tempString.toString();
                return result;
            }

            result = tempString.toString();
            return result;

        }

        @Override
        public int getAndroidInputType() {
            return android.text.InputType.TYPE_CLASS_NUMBER
            | android.text.InputType.TYPE_NUMBER_FLAG_SIGNED;
        }

        @Override
        public String getInit() {
            // Template loaded through setDefaultText when setInput selects this mode.
            return "000:00:00.00000N";
        }       

    }

    /**<p>Title: LatitudeMode</p>
     * <p>Description:{@link InputType#latitude}类型定制后的工具类型 </p> */
    public static class LatitudeMode extends InputMode {
        private Pattern pat_double = Pattern.compile("^-?\\d+(\\.\\d+)?$");
        private Pattern pat_BL = Pattern.compile("\\d{2,3}:\\d{2}:\\d{2}(\\.\\d{0,6})?[NSEW]?");
        /**
         * Fifteen-character layout: degrees at 0 and 1, ':' at 2 and 5, minutes at 3 and 4,
         * seconds at 6 and 7, '.' at 8, fraction at 9 to 13, direction at 14.
         */
        private StringBuilder tempString = new StringBuilder("00:00:00.00000N");

        public LatitudeMode(EditTextHelper et) {
            super(et);
        }

        @Override
        public String setDefaultValue(String s) {
            String s1 = edtoDString(s);
            Matcher m = pat_double.matcher(s1);
            String result = s1;
            // A plain number is read as radians and formatted with two degree digits. DMS text is
            // parsed as given, and anything else shows the last template again.
            if (m.find()) {
                resultValue.latitudeValue = Double.parseDouble(m.group());
                result = DDMMSS.AngleFormat(resultValue.latitudeValue, DDMMSS.latitude);
            } else if (pat_BL.matcher(s1).find()) {
                resultValue.latitudeValue = DDMMSS.parseAngle(s1);
            } else {
                result = tempString.toString();
                return result;
            }

            tempString = new StringBuilder(result);

            return result;
        }

        public int getLocation(String s) {
            // Cursor position from the last edit, or 0 before any.
            location = (location == -1)? 0 : location;
            return location;
        }

        @Override
        public String onTextChanged(String strValue, int start, int before, int count) {
            location = et.et.getSelectionStart();

            String s = strValue;
            // '-' is removed before positions are compared when this helper strips minus signs.
            if (et.replacesMinus() && s.contains("-")){
            	s = s.replace("-", "");
            }            
            String result = hanleChar(s, start, before, count);

            // Radians, stored as latitudeValue.
            resultValue.latitudeValue = DDMMSS.parseAngle(result);

            if (valueChangedlistener != null) {
                valueChangedlistener.OnValueChanged(resultValue, et.et);
            }
            return result;

        }

        private String hanleChar(String strValue, int start, int before, int count) {
            String result;
            // 纠正位置
            switch (start) {
                // Edits that start on ':' or '.' are refused.
                case 8:
                case 5:
                case 2:
                    result = tempString.toString();
                    return result;
                default:
                    break;
            }
            if (count == 0) {
                tempString = new StringBuilder(strValue);
                char c[] = new char[before];
                for (int i = 0; i < c.length; i++) {
                    c[i] = '0';
                }
                tempString.insert(start, c);

                // Deleting the direction letter (start 14) puts N back.
                if (start + before == 15)
                    tempString.replace(14, 15, "N");

                location = start;
                result = tempString.toString();
                return result;
            }

            //正常输入逻辑
            if (count >= 1) {
                // 已到90度时，只允许修改十位和方向位
                if (tempString.charAt(0) == '9' && start != 0 && start < 14) {                    
                    // A degree tens of 9 means 90, so every position after it up to 13 is refused
                    // and 90 cannot be exceeded. Only the tens digit and the direction stay
                    // editable.
                    result = tempString.toString();
                    return result;
                }

                // 如果游标在终点
                if (start >= 14) {
                    // Any key typed at the direction position toggles between N and S.
                    location = 14;
                    if (tempString.charAt(14) == 'N') {
                        result = tempString.replace(14, 15, "S").toString();
                    } else {
                        result = tempString.replace(14, 15, "N").toString();
                    }
                    return result;
                }

                switch (start) {
                    // 整数位，如果输入9，后面部分改为0，
                    case 0:
                        // Typing 9 as the tens digit jumps straight to 90:00:00.00000 and keeps
                        // the direction.
                        if (strValue.charAt(0) == '9') {
                            tempString.replace(0, 1, "9");
                            result = tempString.replace(1, 14, "0:00:00.00000").toString();
                            return result;
                        }
                        break;

                    case 1:
                        // The degree ones digit moves the cursor past the ':' at 2.
                        location++;
                        break;

                    case 2:
                        break;// 纠正位置

                    case 3:
                        // Reads the typed digit; a minute tens of 6 or more sets the minutes to
                        // 60.
                        int temp = Integer.parseInt(strValue.substring(3, 4));// 分的十位
                        if (temp >= 6) {
                            result = tempString.replace(3, 5, "60").toString();
                            return result;
                        }
                        break;
                    case 4:
                        int temp2 = Integer.parseInt(tempString.substring(3, 4));
                        // The ones digit checks the template's tens. Below 6, the cursor skips the
                        // ':' at 5.
                        if (temp2 >= 6) {
                            result = tempString.replace(3, 5, "60").toString();
                            return result;
                        } else {
                            location++;
                        }
                        break;
                    case 5:
                        break;// 纠正位置
                    // 然后是秒
                    case 6:
                        // A second tens of 6 or more sets the seconds and fraction to 60.00000.
                        int temp3 = Integer.parseInt(strValue.substring(6, 7));// 秒的十位
                        if (temp3 >= 6) {
                            result = tempString.replace(6, 14, "60.00000").toString();
                            return result;
                        }
                        break;
                    case 7:
                        // Falls through so the ones digit also gets the tens check.
                        location++;
                    default:
                        int temp4 = Integer.parseInt(tempString.substring(6, 7));
                        if (temp4 >= 6) {
                            result = tempString.replace(6, 14, "60.00000").toString();
                            return result;
                        }
                        break;
                }

                // Overwrites the typed position in the template.
                String c = strValue.substring(start, start + count);
                tempString.replace(start, start + count, c);
                result = tempString.toString();
                return result;
            }
            result = tempString.toString();
            return result;
        }

        @Override
        public int getAndroidInputType() {
            return android.text.InputType.TYPE_CLASS_NUMBER
            | android.text.InputType.TYPE_NUMBER_FLAG_SIGNED;
        }

        @Override
        public String getInit() {
            // Template loaded through setDefaultText when setInput selects this mode.
            return "00:00:00.00000N";
        }

    }

    /**<p>Title: AngleMode</p>
     * <p>Description:{@link InputType#angle}类型定制后的工具类型 </p> */
    public static class AngleMode extends InputMode {
        private Pattern pat_double = Pattern.compile("^-?\\d+(\\.\\d+)?$");
        /**
         * Exactly three degree digits with an optional leading space or '-', anchored at both
         * ends, unlike the coordinate patterns.
         */
        private Pattern pat_BL = Pattern.compile("^[\\s-]?\\d{3}:\\d{2}:\\d{2}(\\.\\d{0,6})?$");
        /**
         * Sixteen-character layout: sign at 0 (space or '-'), degrees at 1 to 3, ':' at 4 and 7,
         * minutes at 5 and 6, seconds at 8 and 9, '.' at 10, fraction at 11 to 15. There is no
         * direction letter.
         */
        private StringBuilder tempString = new StringBuilder(" 000:00:00.00000");

        public AngleMode(EditTextHelper et) {
            super(et);
        }

        @Override
        public int getLocation(String s) {
            location = (location == -1)? 0 : location;
            return location;
        }

        @Override
        public String setDefaultValue(String s) {
            String s1 = edtoDString(s);
            String result = s1;
            // DMS text is checked before a plain number. Text starting with a digit gets a leading
            // space to fill the sign position, so 010:00:00 becomes " 010:00:00".
            if (pat_BL.matcher(s1).find()) {
                resultValue.angle = DDMMSS.parseAngle(s1);
                result = Character.isDigit(s1.charAt(0)) ? String.format(" %s", s1)
                                : s1;

            } else if (pat_double.matcher(s1).find()) {
                // A plain number is read as radians and formatted: 0 gives " 000:00:00.00000".
                resultValue.angle = Double.parseDouble(s1);
                result = DDMMSS.AngleFormat(resultValue.angle, DDMMSS.angle);
            } else {
                result = tempString.toString();
                return result;
            }

            tempString = new StringBuilder(result);

            return result;
        }

        @Override
        public String onTextChanged(String strValue, int start, int before, int count) {
            location = et.et.getSelectionStart();

            // A full-length replacement at 0 goes to parseAngle without updating tempString, so
            // later edits still start from the previous template.
            String result = strValue;
            // 整段替换完整长度的文本时不做逐位处理
            if (start != 0 || count != 16) {
                result = hanleChar(strValue, start, before, count);
            }

            resultValue.angle = DDMMSS.parseAngle(result);

            if (valueChangedlistener != null) {
                valueChangedlistener.OnValueChanged(resultValue, et.et);
            }
            return result;
        }

        public String hanleChar(String strValue, int start, int before, int count) {
            String result;
            // 纠正位置
            switch (start) {
                case 10:
                case 7:
                case 4:
                    result = tempString.toString();
                    return result;
                default:
                    break;
            }

            if (count == 0) {
                // Deleting at the sign position only resets the sign to a space; the rest of the
                // template stays.
                if (start == 0) {
                    result = tempString.replace(0, 1, " ").toString();
                    return result;
                }
                tempString = new StringBuilder(strValue);
                char c[] = new char[before];
                for (int i = 0; i < c.length; i++) {
                    c[i] = '0';
                }
                tempString.insert(start, c);
                location = start;
                result = tempString.toString();
                return result;
            }

            //正常输入逻辑
            if (count >= 1) {
                // 如果游标在终点
                if (start >= 16) {
                    // Typing past the end changes nothing.
                    location = 16;
                    result = tempString.toString();
                    return result;
                }
                switch (start) {
                    // 符号位
                    case 0:
                        // At the sign position, '-' makes the angle negative, and a non-digit such
                        // as a space makes it positive.
                        if (strValue.charAt(0) == '-') {
                            result = tempString.replace(0, 1, "-").toString();
                        } else if (Character.isDigit(strValue.charAt(0))) {
                            // A digit typed at the sign position goes into the first degree digit.
                            // The old sign and old first digit are removed from the new text, a
                            // space is put in front, and the edit is retried at index 1. Typing 7
                            // at 0 of " 000:00:00.00000" gives " 700:00:00.00000", with the
                            // template's sign kept.
                            StringBuffer sb = new StringBuffer(strValue);
                            sb.delete(1, 3);
                            sb.insert(0, ' ');
                            location++;
                            result = hanleChar(sb.toString(), 1, before, count);
                        } else {
                            result = tempString.replace(0, 1, " ").toString();
                        }
                        return result;
                    case 1:
                    case 2:
                        break;// 纠正位置
                    case 3:
                        // The last degree digit moves the cursor past the ':' at 4.
                        location++;
                        break;
                    case 4:
                        break;// 纠正位置
                    case 5:
                        int temp = Integer.parseInt(strValue.substring(5, 6));// 分的十位
                        // A minute tens digit of 6 or more sets the minutes to 60. Seconds follow
                        // the same threshold below.
                        if (temp >= 6) {
                            result = tempString.replace(5, 7, "60").toString();
                            return result;
                        }
                        break;
                    case 6:
                        // The ones digit checks the template's tens. Below 6, the cursor skips the
                        // ':' at 7.
                        int temp2 = Integer.parseInt(tempString.substring(5, 6));
                        if (temp2 >= 6) {
                            result = tempString.replace(5, 7, "60").toString();
                            return result;
                        } else {
                            location++;
                        }
                        break;
                    case 7:
                        break;// 纠正位置
                    // 然后是秒
                    case 8:
                        // Reads the typed seconds tens from the new text.
                        int temp3 = Integer.parseInt(strValue.substring(8, 9));// 秒的十位
                        if (temp3 >= 6) {
                            result = tempString.replace(8, 16, "60.00000").toString();
                            return result;
                        }
                        break;
                    case 9:
                        // Falls through, so the seconds ones digit and the fraction digits get the
                        // tens check.
                        location++;
                    default:
                        int temp4 = Integer.parseInt(tempString.substring(8, 9));
                        if (temp4 >= 6) {
                            result = tempString.replace(8, 16, "60.00000").toString();
                            return result;
                        }
                        break;
                }

                // Overwrites the typed position in the template.
                String c = strValue.substring(start, start + count);
                tempString.replace(start, start + count, c);
                result = tempString.toString();
                return result;
            }

            result = tempString.toString();
            return result;
        }

        @Override
        public int getAndroidInputType() {
            return android.text.InputType.TYPE_CLASS_NUMBER
            | android.text.InputType.TYPE_NUMBER_FLAG_SIGNED;// 0x00001002;
        }

        @Override
        public String getInit() {
            // Template loaded through setDefaultText when setInput selects this mode.
            return " 000:00:00.00000";
        }

    }

    /**<p>Title: DateTimeMode</p>
     * <p>Description:{@link InputType#dateTime}类型定制后的工具类型 </p> */
    public static class DateTimeMode extends InputMode {
        /**
         * Four-digit year, month and day separated by '-', a space, then hours, minutes and
         * seconds separated by ':', 19 characters in all.
         */
        private Pattern pattern = Pattern.compile("^\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}?$");
        /**
         * Template that edits overwrite. The separators are '-' at 4 and 7, the space at 10, and
         * ':' at 13 and 16.
         */
        private StringBuilder tempString = new StringBuilder("2014-01-02 00:00:00");

        public DateTimeMode(EditTextHelper et) {
            super(et);
        }

        public int getLocation(String s) {
            location = (location == -1)? 0 : location;
            return location;
        }

        @Override
        public String setDefaultValue(String s) {
            // Text longer than 19 characters after trimming is cut to 19 before matching. Text
            // that does not match is returned as given and leaves the Value and template
            // unchanged.
            if(!TextUtils.isEmpty(s) && s.trim().length() > 19){
                s = s.trim().substring(0, 19);
            }

            Matcher matcher = pattern.matcher(s);
            if (matcher.find()){
                s = matcher.group();
                resultValue.dateTimeValue = s;
                tempString = new StringBuilder(s);
            }
            return s;
        }

        @Override
        public String onTextChanged(String strValue, int start, int before,int count) {
            location = et.et.getSelectionStart();

            // A full-length replacement at 0 is shown as given and does not update tempString.
            String result = strValue;
            // 整段替换完整长度的文本时不做逐位处理
            if (start != 0 || count != 19) {
                result = hanleChar(strValue, start, before, count);
            }
            resultValue.dateTimeValue = result;

            if(valueChangedlistener != null){
                valueChangedlistener.OnValueChanged(resultValue, et.et);
            }
            return result;
        }

        public String hanleChar(String strValue, int start, int before,int count) {
            String result;
            //纠正位置
            switch (start) {
                // Edits that start on a separator are refused.
                case 16:
                case 13:
                case 10:
                case 7:
                case 4:
                    result = tempString.toString();
                    return result;
                default:
                    break;
            }
            // Deletion: zeros fill the removed positions, keeping the 19-character layout.
            if (count==0) {
                tempString = new StringBuilder(strValue);
                char c[] = new char[before];
                for (int i = 0; i < c.length; i++){
                     c[i]='0';
                }
                tempString.insert(start, c);
                location = start;
                result = tempString.toString();
                return result;                
            }

            //正常输入逻辑
            if (count >= 1) {
                //如果游标在终点
                if (start >= 19) {
                    // Typing past the end changes nothing.
                    location = 19;
                    result = tempString.toString();
                    return result;
                }

                switch (start) {
                //年的输入
                    case 3:
                        // The last year digit moves the cursor past the '-' at 4.
                        location++;
                        break;
                    //月的输入，在范围[01,12]内                    
                    case 5:
                        // A month tens of 2 or more gives month 12.
                        int startLimit = Integer.parseInt(strValue.substring(5, 6));
                        if ( startLimit >= 2) {
                            result = tempString.replace(5, 7, "12").toString();
                            return result;
                        }
                        break;
                    case 6:
                        location++;
                        // With tens 1, a ones digit of 2 or more gives 12. Tens 0 with a typed 0
                        // gives 01, so month 00 cannot be entered.
                        int endLimit = Integer.parseInt(strValue.substring(6,7));
                        if(strValue.charAt(5)=='1'&& endLimit >=2){
                            result = tempString.replace(5, 7, "12").toString();
                            return result;
                        }else if(strValue.charAt(5)=='0'&&endLimit==0){
                            result = tempString.replace(5, 7, "01").toString();
                            return result;
                        }
                        break;
                    //日的输入，在范围[01,31]内   
                    case 8:
                        // A day tens of 4 or more gives 31. The day is not compared with the month
                        // here.
                        int day = Integer.parseInt(strValue.substring(8,9));
                        if (day >= 4) {
                            result = tempString.replace(8,10, "31").toString();
                            return result;
                        }
                        break;
                    case 9:
                        location++;
                        // With tens 3, any ones digit above 0 gives 31.
                        int day2 = Integer.parseInt(strValue.substring(9,10));
                        if (strValue.charAt(8)== '3'&&day2>=1) {
                            result = tempString.replace(8,10, "31").toString();
                            return result;
                        }
                        break;
                        
                    case 11:
                        // An hour tens of 3 or more gives 23.
                        int hour = Integer.parseInt(strValue.substring(11,12));
                        if (hour >= 3) {
                            result = tempString.replace(11,13, "23").toString();
                            return result;
                        }
                        break;
                    case 12:
                        location++;
                        // With tens 2, a ones digit of 3 or more gives 23.
                        int hour2 = Integer.parseInt(strValue.substring(12,13));
                        if (strValue.charAt(11)== '2'&&hour2>=3) {
                            result = tempString.replace(11,13, "23").toString();
                            return result;
                        }
                        break;
                    case 14:
                        // A minute tens of 5 or more sets the minutes to 59.
                        int min = Integer.parseInt(strValue.substring(14,15));
                        if (min >= 5) {
                            result = tempString.replace(14,16, "59").toString();
                            return result;
                        }
                        break;
                    case 15:
                        // The minute ones digit moves the cursor past the ':' at 16.
                        location++;
                        break;
                    case 17:
                        // A second tens of 5 or more sets the seconds to 59.
                        int sec = Integer.parseInt(strValue.substring(17,18));
                        if (sec >= 5) {
                            result = tempString.replace(17,19, "59").toString();
                            return result;
                        }
                        break;
                    case 18:
                        // The last digit moves the cursor to the end, 19.
                        location++;
                        break;
                    default:                        
                        break;
                }
                // Overwrites the typed position in the template.
                String c = strValue.substring(start, start + count);
                tempString.replace(start, start + count, c);
                result = tempString.toString();
                return result;
            }

            result = tempString.toString();
            return result;
        }

        @Override
        public int getAndroidInputType() {
            return android.text.InputType.TYPE_CLASS_NUMBER;// 0x00000002;
        }

        @Override
        public String getInit() {
            // Template loaded through setDefaultText when setInput selects this mode.
            return "2014-01-02 00:00:00";
        }     

    }

    /**<p>Title: TimeMode</p>
     * <p>Description:{@link InputType#time}类型定制后的工具类型 </p> */
    public static class TimeMode extends InputMode {
        /**
         * Unanchored, so find() picks the first HH:MM:SS anywhere in the text.
         */
        private Pattern pattern = Pattern.compile("\\d{2}:\\d{2}:\\d{2}");
        private StringBuilder tempString = new StringBuilder("02:02:02");

        public TimeMode(EditTextHelper et) {
            super(et);
        }

        @Override
        public int getLocation(String s) {
            // Cursor position from the last edit, or 0 before any.
            location = (location == -1)? 0 : location;
            return location;
        }

        @Override
        public String setDefaultValue(String s) {
            // Text without a match is returned unchanged and leaves the Value and template alone.
            Matcher matcher = pattern.matcher(s);
            if (matcher.find()) {
                String matched = matcher.group();
                resultValue.dateTimeValue = matched;
                tempString = new StringBuilder(matched);
                s = matched;
            }
            return s;
        }

        @Override
        public String onTextChanged(String strValue, int start, int before,
                        int count) {

            location = et.et.getSelectionStart();
            // A 10-character replacement at 0 is shown as given and not written to the template.
            String result = strValue;
            // 整段替换10个字符时不做逐位处理
            if (start != 0 || count != 10) {
                result = hanleChar(strValue, start, before, count);
            }

            resultValue.dateTimeValue = result;

            if (valueChangedlistener != null) {
                valueChangedlistener.OnValueChanged(resultValue, et.et);
            }
            return result;
        }

        public String hanleChar(String strValue, int start, int before,int count) {
            String result;
            // Edits that start on ':' are refused.
            switch (start) {
                case 5:
                case 2:
                    result = tempString.toString();
                    return result;
                default:
                    break;
            }
            // Deletion: zeros fill the removed positions.
            if (count == 0) {
                tempString = new StringBuilder(strValue);
                char c[] = new char[before];
                for (int i = 0; i < c.length; i++) {
                    c[i] = '0';
                }
                tempString.insert(start, c);
                location = start;
                result = tempString.toString();
                return result;
            }

            if (count >= 1) {
                // Typing past the end changes nothing.
                if (start >= 8) {
                    location = 8;

                    result = tempString.toString();
                    return result;
                }
                switch (start) {
                // 小时的十位
                    case 0:
                        // An hour tens of 3 or more gives 23.
                        int hour = Integer.parseInt(strValue.substring(0, 1));
                        if (hour >= 3) {
                            result = tempString.replace(0, 2, "23").toString();
                            return result;
                        }
                        break;
                    case 1:
                        location++;
                        // Reads both hour digits from the new text: tens 2 and a typed 7 give 27,
                        // which is shown as 23.
                        int hour2 = Integer.parseInt(strValue.substring(0, 2));
                        if (hour2 > 23) {
                            result = tempString.replace(0, 2, "23").toString();
                            return result;
                        }
                        break;
                    case 3:
                        int temp = Integer.parseInt(strValue.substring(3, 4));
                        // A minute tens above 5 gives 59; a tens of 5 is accepted.
                        if (temp > 5) {
                            result = tempString.replace(3, 5, "59").toString();
                            return result;
                        }
                        break;
                    case 4:
                        // The minute ones digit moves the cursor past the ':' at 5.
                        location++;
                        break;
                    case 6:
                        int temp1 = Integer.parseInt(strValue.substring(6, 7));
                        // A second tens above 5 gives 59.
                        if (temp1 > 5) {
                            result = tempString.replace(6, 8, "59").toString();
                            return result;
                        }
                        break;
                    default:
                        break;
                }

                // Overwrites the typed position in the template.
                String c = strValue.substring(start, start + count);
                tempString.replace(start, start + count, c);
                result = tempString.toString();
                return result;
            }

            result = tempString.toString();
            return result;

        }

        @Override
        public int getAndroidInputType() {
            return android.text.InputType.TYPE_CLASS_NUMBER;
        }

        @Override
        public String getInit() {
            // Initial text that setInput shows through setDefaultText, which also makes it the
            // template.
            return "02:00:02";
        }    

    }

    /**<p>Title: DateMode</p>
     * <p>Description:{@link InputType#date}类型定制后的工具类型 </p> */
    public static class DateMode extends InputMode {
        /**
         * Year-month-day in four, two and two digits, at the end of the text.
         */
        private Pattern pattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2}$");
        private StringBuilder tempString = new StringBuilder("2014-01-02");

        public DateMode(EditTextHelper et) {
            super(et);
        }

        public int getLocation(String s) {
            // Cursor position from the last edit, or 0 before any.
            location = (location == -1)? 0 : location;
            return location;
        }

        @Override
        public String setDefaultValue(String s) {
            // Text without a match is returned unchanged and leaves the Value and template alone.
            Matcher matcher = pattern.matcher(s);
            if (matcher.find()) {
                String matched = matcher.group();
                resultValue.dateTimeValue= matched;
                tempString = new StringBuilder(matched);
                s = matched;
            }
            return s;
        }

        @Override
        public String onTextChanged(String strValue, int start, int before,
                        int count) {
            location = et.et.getSelectionStart();

            // A full-length replacement at 0 is shown as given and not written to the template.
            String result = strValue;
            // 整段替换完整长度的文本时不做逐位处理
            if (start != 0 || count != 10) {
                result = hanleChar(strValue, start, before, count);
            }
            resultValue.dateTimeValue = result;

            if (valueChangedlistener != null) {
                valueChangedlistener.OnValueChanged(resultValue, et.et);
            }
            return result;
        }

        public String hanleChar(String strValue, int start, int before,
                        int count) {
            String result;
            // 纠正位置
            switch (start) {
                // Edits that start on a '-' separator are refused.
                case 7:
                case 4:
                    result = tempString.toString();
                    return result;
                default:
                    break;
            }
            if (count == 0) {
                tempString = new StringBuilder(strValue);
                char c[] = new char[before];
                for (int i = 0; i < c.length; i++) {
                    c[i] = '0';
                }
                tempString.insert(start, c);
                location = start;
                // Deleting a month digit leaves a zero there, so the month is checked again:
                // deleting the 1 of month 01 gives 00, which is raised to 01.
                if (location == 5 || location == 6) {
                    int month = Integer.parseInt(tempString.substring(5, 7));
                    setMouth(month);
                }
                result = tempString.toString();
                return result;
            }

            // 正常输入逻辑
            if (count >= 1) {

                // Typing past the end changes nothing.
                if (start >= 10) {
                    location = 10;
                    result = tempString.toString();
                    return result;
                }

                switch (start) {
                // 年的输入
                    case 3:
                        // The last year digit moves the cursor past the '-' at 4.
                        location++;
                        break;

                    // 月的输入，在范围[01,12]内
                    case 5:
                        // Tens typed at 5: the new month joins the typed digit with the old ones
                        // digit, which sits at 7 after the insertion. With month 01, typing 1
                        // gives 11. setMouth writes and clamps the month, so the template is
                        // returned directly.
                        int month = Integer.parseInt(strValue.substring(5, 6)
                                        + strValue.substring(7, 8));
                        setMouth(month);

                        result = tempString.toString();
                        return result;
                    case 6:
                        location++;
                        // Ones typed at 6: the month joins the old tens with the typed digit. Tens
                        // 1 and a typed 5 give 15, which is clamped to 12.
                        int month2 = Integer.parseInt(strValue.substring(5, 7));
                        setMouth(month2);
                        result = tempString.toString();
                        return result;

                    case 8:
                    case 9:
                        // Both day positions read two digits from the new text: at 8 the typed
                        // digit and the old tens, at 9 the old tens and the typed digit. A day
                        // above the month's maximum is set to that maximum, so 35 in April becomes
                        // 30.
                        int days = Integer.parseInt(strValue.substring(8, 10));
                        String maxDay = getMaxDay();
                        if (days > Integer.parseInt(maxDay)) {
                            result = tempString.replace(8, 10, maxDay).toString();
                            return result;
                        }
                        break;
                    default:
                        break;
                }

                // Overwrites the typed position in the template.
                String c = strValue.substring(start, start + count);
                tempString.replace(start, start + count, c);
                result = tempString.toString();
                return result;
            }

            result = tempString.toString();
            return result;
        }

        /**
         * Clamps the month to 1..12, writes it as two digits, then lowers the day if the new month
         * is shorter. Day 31 with the month changed to February becomes 28 or 29.
         */
        private void setMouth(int month) {
            if (month > 12) {
                tempString.replace(5, 7, "12");
            } else if (month < 1) {
                tempString.replace(5, 7, "01");
            }  else {
                tempString.replace(5, 7, String.format("%02d", month));
            }
            int day = Integer.parseInt(tempString.substring(8, 10));
            String maxDay = getMaxDay();
            if (day > Integer.parseInt(maxDay)) {
                tempString.replace(8, 10, maxDay);
            }
        }

        /**
         * Reads month and year from the template, so the month must already be written there.
         */
        private String getMaxDay() {
            String maxDay;
            int month = Integer.parseInt(tempString.substring(5, 7));

            switch (month) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    maxDay = "31";
                    break;

                case 2:
                    // February has 29 days in a leap year and 28 otherwise.
                    int year = Integer.parseInt(tempString.substring(0, 4));
                    // A year divisible by 100 is a leap year only when it is also divisible by
                    // 400.
                    boolean leap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
                    maxDay = leap ? "29" : "28";
                    break;

                default:
                    // April, June, September and November, and any month number outside 1..12.
                    maxDay = "30";
                    break;
            }

            return maxDay;
        }

        @Override
        public int getAndroidInputType() {
            return android.text.InputType.TYPE_CLASS_NUMBER;
        }

        @Override
        public String getInit() {
            // Template loaded through setDefaultText when setInput selects this mode.
            return "2014-01-02";
        }    

    }

    /**<p>Title: FieldMode</p>
     * <p>Description:{@link InputType#field}类型定制后的工具类型 </p> */
    public static class FieldMode extends InputMode{

        public FieldMode(EditTextHelper et) {
            super(et);
        }

        @Override
        public String onTextChanged(String strValue, int start, int before, int count) {
            String result = strValue.replaceAll("[^\\u4e00-\\u9fa5\\w\\(\\)]", "");
            // getMaxLen answers -1 when the helper's type is field, so the cap is then 50. A
            // larger length from a text-type helper is also cut to 50.
            int maxLen = et.getMaxLen();
            maxLen = (maxLen == -1 || maxLen > 50) ? 50 : maxLen;

            if (result.length() > maxLen) {
                result = result.substring(0, maxLen);
            }

            if (valueChangedlistener != null){
                // The listener hears only real changes; the text is stored either way.
                if (resultValue.strValue == null || !resultValue.strValue.equals(result)){
                    resultValue.strValue = result;
                    valueChangedlistener.OnValueChanged(resultValue,et.et);
                }
            }
            resultValue.strValue = result;
            return result;
        }

        @Override
        public int getAndroidInputType() {
            // Plain text keyboard; the filtering above does the restricting.
            return android.text.InputType.TYPE_CLASS_TEXT;
        }
    }
}
