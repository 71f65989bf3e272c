/*
 * Set-style operations on String arrays, built with hash sets, maps and linked lists. Also
 * installs an EditText input filter that accepts only ASCII letters, CJK ideographs in
 * U+4E00–U+9FA5, digits and underscores. Where text of one kind meets another kind, the filter
 * puts an underscore between them. When the user deletes a character next to such an underscore at
 * the start or end of the text, the filter removes the underscore too by rewriting the text.
 */
package com.meldara.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * 字符串工具类.
 */
public class StringUtils {

    /**
     * 获得字符串集合的并集.
     *
     * @param a 串集合a
     * @param b 串集合b
     * @return 返回并集结果
     */
    public static String[] union(String[] a, String[] b) {
        // The HashSet removes duplicates, and the result order is unspecified. For example,
        // {"a","b"} and {"b","c"} give a, b and c in some order.
        Set<String> set = new HashSet<String>();
        Collections.addAll(set, a);
        Collections.addAll(set, b);
        return set.toArray(new String[0]);
    }

    /**
     * 获得字符串集合的交集.
     */
    public static String[] intersect(String[] a, String[] b) {
        // Each distinct string in a becomes a key set to false, and it is flipped to true when it
        // also appears in b. The result has no duplicates and comes out in hash order. For
        // example, a = {"x","y","x"} and b = {"x","z"} give ["x"].
        Map<String, Boolean> maps = new HashMap<String, Boolean>();
        LinkedList<String> list = new LinkedList<String>();
        for (String s : a) {
            if (!maps.containsKey(s)) {
                maps.put(s, false);
            }
        }
        for (String s : b) {
            if (maps.containsKey(s)) {
                maps.put(s, true);
            }
        }
        for (Map.Entry<String, Boolean> o : maps.entrySet()) {
            if (o.getValue().equals(true)) {
                list.add(o.getKey());
            }
        }
        return list.toArray(new String[0]);
    }

    /**
     * 获得字符串集合的差集.
     *
     * @param a 串集合a
     * @param b 串集合b
     * @return 返回差集结果
     */
    public static String[] minus(String[] a, String[] b) {
        LinkedList<String> arrayString = new LinkedList<String>();
        LinkedList<String> cf_set = new LinkedList<String>();
        String[] temp;
        // Swaps the arrays so the loop below walks the longer one; when lengths are equal, b is
        // walked. The swap changes only the output order, not which strings are returned.
        if (a.length <= b.length) {
            temp = a;
            a = b;
            b = temp;
        }
        for (String s : b) {
            if (!arrayString.contains(s)) {
                arrayString.add(s);
            }
        }

        // Returns strings found in exactly one of the two arrays, without duplicates. Trace with a
        // = {"1","2","3"} and b = {"2","4"}: the list starts as [2,4]; "1" is added, giving
        // [2,4,1]; "2" is in b, so it is removed, giving [4,1]; "3" is added, giving [4,1,3].
        for (String s : a) {
            if (Arrays.asList(b).contains(s)) {
                cf_set.add(s);
                arrayString.remove(s);
            } else {
                if (!cf_set.contains(s) && !arrayString.contains(s)) {
                    arrayString.add(s);
                }
            }
        }
        return arrayString.toArray(new String[0]);
    }

    /**
     * 限制单位 英文/数字输入, 中文下单词间自动间隔下划线.
     *
     * @param et
     * @param maxLength 单位名称最大长度
     */
    public static void editTextInputTextFilter(final EditText et, int maxLength) {
        // With a null EditText, no filter is installed.
        if (et != null) {
            InputFilter lengthfilter = new InputFilter.LengthFilter(maxLength);
            InputFilter filter = new InputFilter() {//编辑过滤器，添加用户输入规则
                // The et.setText calls below run this filter again. While this flag is set, the
                // filter returns null, which keeps the new text unchanged.
                private boolean isSettingText = false;

                public CharSequence filter(
                        CharSequence source,
                        int start, int end, Spanned dest,
                        int dstart, int dend)
                {
                    if (isSettingText) {
                        return null;
                    }
                    // Each pattern must match the whole source. "_" matches all three, mixed input
                    // such as "a1" matches none, and so does an empty source (a deletion). Input
                    // that matches none goes to the else branch.
                    boolean isLetter = Pattern.matches("^[a-zA-Z_]+$", source);//英文
                    boolean isChinese = Pattern.matches("^[\\u4e00-\\u9fa5_]+$", source);//中文
                    boolean isNum = Pattern.matches("^[0-9_]+$", source);//数字

                    if (isLetter || isChinese || isNum) {
                        // preType starts as Num, but the switch checks dstart != 0, so the default
                        // never causes an underscore at the start. nextType stays Null when
                        // nothing follows the cursor, which adds no trailing underscore.
                        StrType preType = StrType.Num;
                        StrType nextType = StrType.Null;
                        // 检查是光标前字符类型
                        if (dstart > 0) {
                            // The letter pattern is tried first and also accepts "_", so an
                            // underscore before the cursor counts as Letter.
                            if (Pattern.matches("^[a-zA-Z_]+$", dest.toString().subSequence(dstart - 1, dstart))) {
                                preType = StrType.Letter;
                            } else if (Pattern.matches("^[\\u4e00-\\u9fa5_]+$", dest.toString().subSequence(dstart - 1, dstart))) {
                                preType = StrType.Chinese;
                            } else if (Pattern.matches("^[0-9_]+$", dest.toString().subSequence(dstart - 1, dstart))) {
                                preType = StrType.Num;
                            }

                        }
                        // 检查是光标后字符类型
                        StringBuilder sb = new StringBuilder();
                        sb.append(source);
                        if (dend < dest.length()) {
                            if (Pattern.matches("^[a-zA-Z_]+$", dest.toString().subSequence(dend, dend + 1))) {
                                nextType = StrType.Letter;
                            } else if (Pattern.matches("^[\\u4e00-\\u9fa5_]+$", dest.toString().subSequence(dend, dend + 1))) {
                                nextType = StrType.Chinese;
                            } else if (Pattern.matches("^[0-9_]+$", dest.toString().subSequence(dend, dend + 1))) {
                                nextType = StrType.Num;
                            }

                        }

                        boolean isPreEndWithUnderline = false;
                        boolean isNextStartWithUnderline = false;
                        if (!TextUtils.isEmpty(dest)
                                && dstart > 0
                                && (String.valueOf(dest.charAt(dstart - 1))).equals("_")) {
                            isPreEndWithUnderline = true;
                        }
                        if (!TextUtils.isEmpty(dest)
                                && dend < dest.length()
                                && (String.valueOf(dest.charAt(dend))).equals("_")) {
                            isNextStartWithUnderline = true;
                        }

                        // 识别装光标前
                        switch (preType) {
                            // Prefixes "_" when the typed kind differs from the character before
                            // the cursor. For example, typing "1" at the end of "abc" gives
                            // "abc_1". When not typing at the very end, an existing "_" before the
                            // cursor stops the insertion.
                            case Letter:
                                if (!isLetter
                                        && (dstart != 0)
                                        && (!isPreEndWithUnderline || dend == dest.length()))
                                {
                                    sb.insert(0, "_");
                                }
                                break;
                            case Chinese:
                                if (!isChinese
                                        && (dstart != 0)
                                        && (!isPreEndWithUnderline || dend == dest.length()))
                                {
                                    sb.insert(0, "_");
                                }
                                break;
                            case Num:
                                if (!isNum
                                        && (dstart != 0)
                                        && (!isPreEndWithUnderline || dend == dest.length()))
                                {
                                    sb.insert(0, "_");
                                }
                                break;
                        }

                        // 识别光标后
                        switch (nextType) {
                            // Appends "_" when the typed kind differs from the character after the
                            // cursor and that character is not already "_". For example, typing
                            // "1" into "ab|cd" gives "ab_1_cd".
                            case Letter:
                                if (!isLetter && !isNextStartWithUnderline) {
                                    sb.append("_");
                                }
                                break;
                            case Chinese:
                                if (!isChinese && !isNextStartWithUnderline) {
                                    sb.append("_");
                                }
                                break;
                            case Num:
                                if (!isNum && !isNextStartWithUnderline) {
                                    sb.append("_");
                                }
                                break;
                        }

                        // The builder replaces the typed text. Filters run in array order, so the
                        // length limit sees the text after any underscore is added.
                        return sb;
                    } else { //输入了不允许的字符
                        // Reached for disallowed input and for deletions. Only two deletions are
                        // rewritten: removing the last character when the one before it is "_"
                        // ("abc_1" becomes "abc"), and removing the first character when the next
                        // one is "_" ("1_abc" becomes "abc").
                        if (dest.length()>1){
                            StringBuilder sb1 = new StringBuilder();
                            if (start == end && dstart == dest.length() - 1 && dend == dest.length()
                                    && String.valueOf(dest.charAt(dest.length() - 2)).equals("_")){//删除末尾的下划线
                                isSettingText = true;
                                et.setText(sb1.append(dest.subSequence(0, dest.length() - 2)).toString());
                                isSettingText = false;
                                et.setSelection(et.getText().length());
                                return null;
                            } else if (start == end && dstart == 0 && dend == 1 && String.valueOf(dest.charAt(dstart + 1)).equals("_")) {  // 用户删除开头字符
                                isSettingText = true;
                                et.setText(sb1.append(dest.subSequence(dstart+2, dest.length())).toString());
                                isSettingText = false;
                                et.setSelection(0);
                                return null;
                            }
                        }
                    }
                    // An empty replacement drops disallowed typed text. A plain deletion still
                    // goes through, because its source was already empty.
                    return "";
                }
            };
            // setFilters replaces any filters already set on the EditText with these two.
            et.setFilters(new InputFilter[]{filter, lengthfilter});
        }
    }

    /**
     * Null is used only for nextType, when no character follows the cursor. preType is never set
     * to it.
     */
    public enum StrType {
        Num,
        Letter,
        Chinese,
        Null
    }
}
