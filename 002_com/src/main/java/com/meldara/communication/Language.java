/*
 * Playback languages with numeric codes 0 to 3; fromCode maps any other code to None, so
 * fromCode(9) gives None.
 */
package com.meldara.communication;

import java.util.HashMap;

enum Language
{
    /**
     * 不需要播放
     */
    None(0),
    /**
     * 中文声音播放
     */
    Chinese(1),
    /**
     * 英文
     */
    English(2),
    /**
     * 用户自定义
     */
    UserDefine(3);

	private int code;

	private Language(int code) {
		this.code = code;
		getCodeMap().put(code, this);
	}
    

    /**
     * Has no initializer and is filled lazily because the enum constructors run first; an
     * initializer here would replace the map they already filled.
     */
    private static HashMap<Integer, Language> codeMap;
    public static Language fromCode(int code) {
    	Language val = Language.getCodeMap().get(code);
    	if (val == null)
    		return None;
    	return val;
    }
    
    private static synchronized HashMap<Integer, Language> getCodeMap() {
    	if (codeMap == null)
    		codeMap = new HashMap<Integer, Language>();
    	return codeMap;
    }
    
}
