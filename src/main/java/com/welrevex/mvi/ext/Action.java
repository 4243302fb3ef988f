package com.welrevex.mvi.ext;

/**
 * 通用操作任务接口
 * 用于定义执行性操作
 */
public interface Action {
    /**
     * 执行操作
     */
    void execute();
}
