/*
 * Base record holding a nullable Long _id, exposed as the index.
 */
package com.garsatro.utils.base;

// 结构体基类
public class BaseStructure {
    public Long _id;
    
    public Long getIndex() {
        return _id;
    }
    
    public void setIndex(long id) {
        this._id = id;
    }
}
