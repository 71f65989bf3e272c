package com.garsatro.utils.base;

/**
 * 异步线程包装类的回调监听器
 * @Title BaseTaskListener.java
 * @see {@link BaseTask#BaseTask(BaseTaskListener, Object[])}
 */
public interface BaseTaskListener {
    
    /**
     * 后台运行的线程
     * 
     * @param params 传递参数
     * @return 返回计算后的结果
     */
    Object onBGThread(Object... params) throws Exception;
    
    /**
     * 回调UI改变的线程
     * 
     * @param result 接受<code>onBGThread()</code>的返回值
     * @param params 传递参数
     */
    void onUIThread(Object result, Object... params) throws Exception;
    
    /**
     * 异常处理
     * 
     * @param e 检测到的异常信息
     * @param params 传递参数
     */
    void onException(Exception e, Object... params);
}
