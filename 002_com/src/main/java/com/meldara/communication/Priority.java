/*
 * Two precision levels coded 1 and 2, which their constructors register in a lazily created map;
 * fromCode gives HIGH for any other code, such as 0 or 3.
 */
package com.meldara.communication;

import java.util.HashMap;

enum Priority
{
    HIGH(1), // 高
    LOW(2);  // 低
    
    private int code;
    public int getCode() {
		return code;
	}

	private Priority(int code) {
		this.code = code;
		getCodeMap().put(code, this);
	}
    

    private static HashMap<Integer, Priority> codeMap;
    public static Priority fromCode(int code) {
    	Priority val = Priority.getCodeMap().get(code);
    	if (val == null)
    		return HIGH;
    	return val;
    }
    
    private static synchronized HashMap<Integer, Priority> getCodeMap() {
    	if (codeMap == null)
    		codeMap = new HashMap<Integer, Priority>();
    	return codeMap;
    }
}
