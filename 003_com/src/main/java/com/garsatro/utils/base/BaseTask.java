package com.garsatro.utils.base;

/**
 * 异步回调任务封装类
 * @Title BaseTask.java
 */
public class BaseTask {
    // 监听器对象
    public BaseTaskListener listener;
    // 传递参数对象
    public Object[] params;
    
    /**
     * 构造函数，初始化成员变量
     * 
     * @param l 监听对象
     * @param params 传递参数
     */
    public BaseTask(BaseTaskListener l, Object[] params) {
        // Both references are stored as given; the params array is not copied.
        listener = l;
        this.params = params;
    }
}
