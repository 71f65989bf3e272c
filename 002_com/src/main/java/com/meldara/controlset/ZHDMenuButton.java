/*
 * A compound menu row. The constructor inflates a fixed layout into itself, finds the child views,
 * reads styled XML attributes over the field defaults, and then pushes the results into the
 * children. Colors, icon names, margins, text sizes and length limits all pass through the fields,
 * and texts go through getText, which cuts them to a per-field limit before display. Clicks and
 * long clicks land on the inner Bootstrap button and are forwarded to this class's own listener
 * interfaces, with the row itself as the view. The public setters change the children after
 * construction, and the text setters also show or hide their view depending on whether the cut
 * text is empty.
 */
package com.meldara.controlset;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.AwesomeTextView;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.api.defaults.DefaultBootstrapBrand;

import java.util.Locale;

/**
 * @描述   自定义菜单控件
 *
 */
public class ZHDMenuButton extends RelativeLayout {
    // 定义控件属性变量
    private String buttonBBType = "default";
    /**
     * Icon names are handed to setMaterialIcon as strings; these defaults apply when the XML
     * leaves the attribute out.
     */
    private String left_FontAwesome_Ico = "fa-book";
    /**
     * Text sizes are kept in sp; XML dimensions are converted from pixels when read in the
     * constructor.
     */
    private float left_FontAwesome_TextSize = 30f;
    private int left_FontAwesome_TextColor = Color.GREEN;
    /**
     * Margin defaults go to setMargins unchanged; only a value supplied in XML passes through
     * getPixeSize.
     */
    private int left_FontAwesome_MarginLeft = 15;

    private int layout_Text_MarginLeft = 65;

    private String textView_Title_Text = "";
    private int textView_Title_TextColor = Color.BLACK;
    private float textView_Title_TextSize = 25f;

    private String textView_Description_Text = "";
    private int textView_Description_TextColor = Color.GRAY;
    private float textView_Description_TextSize = 15f;

    private String right_FontAwesome_Ico = "fa-angle-right";
    private float right_FontAwesome_TextSize = 30f;
    private int right_FontAwesome_TextColor = Color.BLACK;
    private int right_FontAwesome_MarginRight = 15;

    private String right_Summary_Text = "";
    private int right_Summary_MarinParentRight = 20;
    private float right_Summary_TextSize = 20f;
    private int right_Summary_TextColor = Color.GRAY;
    // 右边显示内容的字符限制
    private int right_Summary_TextNum = 5;
    // 左边描述信息内容的字符限制
    private int textView_Description_TextNum = 25;
    /**
     * Character limits used by getText; a changed limit applies only to texts set after the
     * change.
     */
    private int textView_Title_TextNum = 15;

    /**
     * Child views found once in the constructor; the setters check the views for null before using
     * them.
     */
    private BootstrapButton mMainButton;
    private AwesomeTextView mLeftFont;
    private AwesomeTextView mRightFont;
    private LinearLayout mLayoutTextShow;
    private TextView mTextViewMainTitle;
    private TextView mTextViewDescription;
    private ImageView  mLeftClickControl;
    private  ImageView mRightClickControl;
    private TextView mTextViewRightSummary;

    /**
     * Held here rather than on the view; the inner button's listeners call it, so the caller
     * receives this row, not the button.
     */
    private OnClickListener myClick;
    /**
     * OnClickListener here is the nested interface, which shadows View.OnClickListener inside this
     * class, so this method overloads View.setOnClickListener rather than overriding it.
     */
    public void setOnClickListener(OnClickListener myClick) {
        this.myClick = myClick;
    }

    private OnLongClickListener myLongClick;
    public void setOnLongClickListener(OnLongClickListener myClick) {
        this.myLongClick = myClick;
    }

    public ZHDMenuButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated with attachToRoot set to true, so the findViewById calls below search the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.zhdmenu_button, this, true);
        mMainButton = (BootstrapButton) findViewById(R.id.bBtn_MenuClick);
        mMainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClick != null) {
                    myClick.onClick(ZHDMenuButton.this);
                }
            }
        });
        mMainButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (myLongClick != null) {
                    myLongClick.onLongClick(ZHDMenuButton.this);
                }
                // Returning false leaves the long press unconsumed, so the platform can still
                // deliver a normal click on release.
                return false;
            }
        });
        mLeftFont = (AwesomeTextView)findViewById(R.id.fontAwesome_Left);
        mRightFont = (AwesomeTextView)findViewById(R.id.fontAwesome_Right);
        mLayoutTextShow = (LinearLayout)findViewById(R.id.layout_ShowText);
        mTextViewMainTitle = (TextView)findViewById(R.id.tv_showTitle);
        mTextViewDescription = (TextView)findViewById(R.id.tv_Description);
        mLeftClickControl = (ImageView)findViewById(R.id.iv_leftClickControl);
        mRightClickControl = (ImageView)findViewById(R.id.iv_rightClickControl);
        mTextViewRightSummary = (TextView)findViewById(R.id.tv_RightSummaryText);

        // The index loop visits only attributes set in XML; attributes that are left out keep the
        // field defaults.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,R.styleable.ZHDMenuButton,defStyleAttr,0);

        int n = a.getIndexCount();

        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if(attr == R.styleable.ZHDMenuButton_buttonBBType){
                // Stored raw. After the loop, "default" maps to REGULAR, and any other value is
                // upper-cased and looked up by enum name, which throws IllegalArgumentException
                // for a name the enum lacks.
                buttonBBType =  a.getString(attr);
            }
            // left_FontAwesome ---Start------
            else if(attr == R.styleable.ZHDMenuButton_layout_Text_MarginLeft){
                // Margins go through getPixeSize, so an XML dimension becomes pixels.
                layout_Text_MarginLeft = getPixeSize(a,attr,layout_Text_MarginLeft,context);
            }
            else  if( attr == R.styleable.ZHDMenuButton_left_FontAwesome_Ico){
                left_FontAwesome_Ico = a.getString(attr);
            }
            else  if( attr == R.styleable.ZHDMenuButton_left_FontAwesome_MarginLeft){
               left_FontAwesome_MarginLeft = getPixeSize(a,attr, left_FontAwesome_MarginLeft,context);
            }
            else  if( attr == R.styleable.ZHDMenuButton_left_FontAwesome_TextColor){
                left_FontAwesome_TextColor = a.getColor(attr, left_FontAwesome_TextColor);
            }
            else  if( attr == R.styleable.ZHDMenuButton_left_FontAwesome_TextSize){
                // getDimension returns pixels, and dividing by scaledDensity gives sp, e.g. 45 px
                // at scaledDensity 1.5 becomes 30 sp, which matches setTextSize with
                // COMPLEX_UNIT_SP below.
                left_FontAwesome_TextSize = a.getDimension(attr, left_FontAwesome_TextSize) / context.getResources().getDisplayMetrics().scaledDensity;
            }
            // left_FontAwesome ---End------

            // right_FontAwesome ---Start ---
            else if(attr == R.styleable.ZHDMenuButton_right_FontAwesome_MarginRight){
                right_FontAwesome_MarginRight = getPixeSize(a,attr, right_FontAwesome_MarginRight,context);
            }
            else  if( attr == R.styleable.ZHDMenuButton_right_FontAwesome_Ico){
                right_FontAwesome_Ico = a.getString(attr);
            }
            else  if( attr == R.styleable.ZHDMenuButton_right_FontAwesome_TextColor){
                right_FontAwesome_TextColor = a.getColor(attr, right_FontAwesome_TextColor);
            }
            else  if( attr == R.styleable.ZHDMenuButton_right_FontAwesome_TextSize){
                right_FontAwesome_TextSize = a.getDimension(attr, right_FontAwesome_TextSize) / context.getResources().getDisplayMetrics().scaledDensity;
            }
            // right_FontAwesome ---End------

            // TextView_Description---start----
            else if(attr == R.styleable.ZHDMenuButton_textView_Description_Text){
                textView_Description_Text = a.getString(attr);
            }
            else if(attr == R.styleable.ZHDMenuButton_textView_Description_TextColor){
                textView_Description_TextColor = a.getColor(attr, textView_Description_TextColor);
            }
            else if(attr == R.styleable.ZHDMenuButton_textView_Description_TextSize){
                textView_Description_TextSize = a.getDimension(attr, textView_Description_TextSize) / context.getResources().getDisplayMetrics().scaledDensity;
            }
            // TextView_Description---end----

            // TextView_Title---start----
            else if(attr == R.styleable.ZHDMenuButton_textView_Title_Text){
                textView_Title_Text = a.getString(attr);
            }
            else if(attr == R.styleable.ZHDMenuButton_textView_Title_TextColor){
                textView_Title_TextColor = a.getColor(attr, textView_Title_TextColor);
            }
            else if(attr == R.styleable.ZHDMenuButton_textView_Title_TextSize){
                textView_Title_TextSize = a.getDimension(attr, textView_Title_TextSize) / context.getResources().getDisplayMetrics().scaledDensity;
            }
            // TextView_Title---end----

            // Right_Summary_Text---start----
            else if(attr == R.styleable.ZHDMenuButton_right_Summary_Text){
                right_Summary_Text = a.getString(attr);
            }
            else if(attr == R.styleable.ZHDMenuButton_right_Summary_MarinParentRight){
                right_Summary_MarinParentRight = getPixeSize(a,attr,right_FontAwesome_MarginRight,context);
            }
            else if(attr == R.styleable.ZHDMenuButton_right_Summary_TextSize){
                right_Summary_TextSize = a.getDimension(attr, textView_Title_TextSize) / context.getResources().getDisplayMetrics().scaledDensity;
            }
            else if(attr == R.styleable.ZHDMenuButton_right_Summary_TextColor){
                right_Summary_TextColor = a.getColor(attr,textView_Title_TextColor );
            }
            // Right_Summary_Text---end----

            // TextNum Setting----start----
            else if(attr == R.styleable.ZHDMenuButton_textView_Title_Text_Num){
                // Plain integers, not dimensions: they count characters for getText.
                textView_Title_TextNum = a.getInt(attr,textView_Title_TextNum);
            }
            else if(attr == R.styleable.ZHDMenuButton_textView_Description_Text_Num){
                textView_Description_TextNum = a.getInt(attr,textView_Description_TextNum);
            }
            else if(attr == R.styleable.ZHDMenuButton_right_Summary_Text_Num){
                right_Summary_TextNum = a.getInt(attr,right_Summary_TextNum);
            }
        }
       // 主按钮: "default" is the library's own default brand, REGULAR; other types name a brand
        mMainButton.setBootstrapBrand("default".equals(buttonBBType) ? DefaultBootstrapBrand.REGULAR
                : DefaultBootstrapBrand.valueOf(buttonBBType.toUpperCase(Locale.ENGLISH)));

        // 左边文本图标
        // left_FontAwesome
        mLeftFont.setMaterialIcon(left_FontAwesome_Ico);
        mLeftFont.setTextSize(TypedValue.COMPLEX_UNIT_SP, left_FontAwesome_TextSize);
        mLeftFont.setTextColor(left_FontAwesome_TextColor);
        // setViewMargin takes left, right, top, bottom; the 1s are fixed 1 px margins on the other
        // sides.
        setViewMargin(left_FontAwesome_MarginLeft,1,1,1,mLeftFont);
        // Text Show Layout
        setViewMargin(layout_Text_MarginLeft,1,1,1,mLayoutTextShow);
        // TextView_Title
        mTextViewMainTitle.setText(getText(textView_Title_Text,textView_Title_TextNum));
        mTextViewMainTitle.setTextColor(textView_Title_TextColor);
        mTextViewMainTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textView_Title_TextSize);

        // TextView_Description
        mTextViewDescription.setText(getText(textView_Description_Text,textView_Description_TextNum));
        mTextViewDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, textView_Description_TextSize);
        mTextViewDescription.setTextColor(textView_Description_TextColor);
        // The description is made visible only when non-empty; otherwise it keeps the visibility
        // the inflated layout gives it, whereas setDescriptionText sets GONE.
        if(textView_Description_Text != "" && !textView_Description_Text.isEmpty()){
            mTextViewDescription.setVisibility(VISIBLE);
        }
        // right_FontAwesome
        mRightFont.setMaterialIcon(right_FontAwesome_Ico);
        mRightFont.setTextSize(TypedValue.COMPLEX_UNIT_SP, right_FontAwesome_TextSize);
        mRightFont.setTextColor(right_FontAwesome_TextColor);
        // The right margin sets the icon in from the row's right edge.
        setViewMargin(1, right_FontAwesome_MarginRight, 1, 1, mRightFont);
        // TextView_Summary
        mTextViewRightSummary.setText(getText(right_Summary_Text,right_Summary_TextNum));
        mTextViewRightSummary.setTextSize(TypedValue.COMPLEX_UNIT_SP,right_Summary_TextSize);
        mTextViewRightSummary.setTextColor(right_Summary_TextColor);
        setViewMargin(1,right_Summary_MarinParentRight,1,1,mTextViewRightSummary);
        // Same rule as the description: the summary is shown only when its text is non-empty.
        if(right_Summary_Text != "" && !right_Summary_Text.isEmpty()){
            mTextViewRightSummary.setVisibility(VISIBLE);
        }
    }

    public ZHDMenuButton(Context context) {
        this(context,null);
    }
    public ZHDMenuButton(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }
    /**
     * Returns the XML dimension in pixels. The value passed in as resourceId is treated as dp and
     * converted with the display density only for the fallback, e.g. 15 at density 2 gives 30. If
     * reading throws, the passed-in value comes back unchanged.
     */
    private int getPixeSize(TypedArray a, int attr, int resourceId,Context context){
        float defaultValue = resourceId;
        try {
            resourceId = a.getDimensionPixelSize(attr,  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultValue, context.getResources().getDisplayMetrics()));
        }catch (Exception e){
           // 解析失败时保留原值
        }
        return resourceId;
    }
    private void setViewMargin(int left,int right,int top,int bottom, View myView){
        // The cast needs the view's parent in the inflated layout to be a RelativeLayout;
        // otherwise it throws ClassCastException.
        final RelativeLayout.LayoutParams myViewLayoutParams = (LayoutParams)myView.getLayoutParams();
        // Reorders the arguments to the platform's left, top, right, bottom; setting the params
        // again requests a new layout.
        myViewLayoutParams.setMargins(left,top,right,bottom);
        myView.setLayoutParams(myViewLayoutParams);
    }
    // 设置右边图标
    public void setRightIco(String icoString){
        if(mRightFont != null){
            // null removes the icon and its click area so they take no space. An empty string hides
            // them but keeps their space. Any other value is shown as an icon name.
            if(icoString == null){
                mRightFont.setVisibility(GONE);
                mRightClickControl.setVisibility(GONE);
            }
            else if(icoString.isEmpty()){
                mRightFont.setVisibility(INVISIBLE);
                mRightClickControl.setVisibility(INVISIBLE);
            }
            else {
                // In this setter, the click-control image takes the same visibility as the icon in
                // every branch.
                mRightFont.setMaterialIcon(icoString);
                mRightFont.setVisibility(VISIBLE);
                mRightClickControl.setVisibility(VISIBLE);
            }
        }
    }
    public void setRightIcoColor(int color){
        if(mRightFont != null) {
            mRightFont.setTextColor(color);
        }
    }
    /**
     * The size is taken as sp, the same unit the constructor uses.
     */
    public void setRightIcoSize(float sizeSP){
        if(mRightFont != null) {
            mRightFont.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSP);
        }
    }

    // 设置左边图标属性
    public void setLeftIco(String icoString){
        // Null hides the icon and its click area with GONE, and empty hides them with INVISIBLE; a
        // name sets and shows the icon while the left click area stays INVISIBLE.
        if(mLeftFont != null){
            if(icoString == null){
                mLeftFont.setVisibility(GONE);
                mLeftClickControl.setVisibility(GONE);
            }
            else if(icoString.isEmpty()){
                mLeftFont.setVisibility(INVISIBLE);
                mLeftClickControl.setVisibility(INVISIBLE);
            }
            else {
                mLeftFont.setMaterialIcon(icoString);
                mLeftFont.setVisibility(VISIBLE);
                mLeftClickControl.setVisibility(INVISIBLE);
            }
        }
    }
    public void setLeftIcoColor(int color){
        if(mLeftFont != null) {
            mLeftFont.setTextColor(color);
        }
    }
    public void setLeftIcoSize(float sizeSP){
        if(mLeftFont != null) {
            mLeftFont.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSP);
        }
    }
    // 设置标题
    public void setTitleText(String titleText){
        // The limit is applied before the view check, and the text must not be null because
        // getText reads its length; empty text hides the title with GONE.
        String textTempString = getText(titleText,textView_Title_TextNum);
        if(mTextViewMainTitle != null){
            mTextViewMainTitle.setText(textTempString);
            if(!textTempString.isEmpty()){
                mTextViewMainTitle.setVisibility(VISIBLE);
            }
            else{
                mTextViewMainTitle.setVisibility(GONE);
            }
        }
    }
    public String getTitleText(){
        // Returns the shown text, so a title cut by getText comes back with its trailing "..." and
        // not as it was passed.
        return  mTextViewMainTitle.getText().toString();
    }
    public void setTitleShowTextNum(int textNum){
        // Affects only later setTitleText calls; the text already shown is not cut again.
        textView_Title_TextNum = textNum;
    }
    // 设置标题下面的描述周文本内容
    public void setDescriptionText(String descriptionText){
        // Cut to the description limit; empty text hides the view with GONE, and non-empty text
        // shows it.
        String textTempString = getText(descriptionText,textView_Description_TextNum);
        if(mTextViewDescription != null){
            mTextViewDescription.setText(textTempString);
            if(!textTempString.isEmpty()){
                mTextViewDescription.setVisibility(VISIBLE);
            }
            else{
                mTextViewDescription.setVisibility(GONE);
            }
        }
    }
    // 设置右侧边摘要文本
    public void setSummaryText(String summaryText){
        // Cut to the summary limit, five characters by default; empty text hides the view with
        // GONE.
        String textTempString = getText(summaryText,right_Summary_TextNum);
        if(mTextViewRightSummary != null){
            mTextViewRightSummary.setText(textTempString);
            if(!textTempString.isEmpty()){
                mTextViewRightSummary.setVisibility(VISIBLE);
            }
            else{
                mTextViewRightSummary.setVisibility(GONE);
            }
        }
    }
    public String getSummaryText(){
        // Returns the display text, which may already be cut.
        return  mTextViewRightSummary.getText().toString();
    }
    // 超过字符数量限制时截断文本并加上省略号
    private String getText(String myString,int textNum){
        // Keeps textNum - 1 characters and appends three dots, so the result is textNum + 2
        // characters long: "Hello world" with limit 5 gives "Hell...". A string at or under the
        // limit is returned as is. textNum must be at least 1 for substring, and the string must
        // not be null.
        if(myString.length() > textNum){
            myString = myString.substring(0, textNum-1) + "...";
        }
        return myString;
    }

   /**
    * Nested listener types that the setters above accept; both pass this row as the view, and
    * onLongClick returns nothing, so a listener cannot consume the long press.
    */
   public  interface OnClickListener{
        void onClick(View v);
    }
    public  interface OnLongClickListener{
        void onLongClick(View v);
    }
}
