package com.welrevex.mvi.ui.activity.statistics;

/**
 * 统计模块的标记接口
 */
public interface StatisticsMarker {
}
