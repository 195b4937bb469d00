package com.biz.base;

/**
 * fragment 返回事件接口类
 */

public interface FragmentBackHelper {

    /**
     *
     * @return true：事件被消费，false：没有对事件进行任何处理
     */
    boolean onBackPressed();
}
