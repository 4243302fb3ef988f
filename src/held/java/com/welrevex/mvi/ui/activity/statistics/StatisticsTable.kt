/*
 * Holds a table's columns as tree children and pushes one default cell setting down to every
 * column. Each setter walks children() and casts each child to DataSource. A child of any other
 * type throws ClassCastException partway through, after the earlier children were already changed.
 */
package com.welrevex.mvi.ui.activity.statistics

import column.DataSource
import format.CellFormat
import render.label.LabelRenderer
import tree.TreeNode

/**
 * 表格结构信息
 */
class StatisticsTable : TreeNode() {

    val parent: StatisticsMarker?
        /**
         * 始终返回 null
         */
        get() = null

    /**
     * 设置默认单元格样式
     */
    fun setCellFormat(cellFormat: CellFormat?) {
        // The same format object, null included, goes to every column; a table with no children
        // changes nothing.
        for (dataSource in children()) {
            (dataSource as DataSource).setCellFormat(cellFormat)
        }
    }

    /**
     * 设置默认单元格宽度
     */
    fun setWidth(width: Int) {
        for (dataSource in children()) {
            (dataSource as DataSource).setWidth(width)
        }
    }

    /**
     * 设置默认单元格水平对齐方式
     */
    fun setAlignment(alignment: Int) {
        for (dataSource in children()) {
            (dataSource as DataSource).setAlignment(alignment)
        }
    }

    /**
     * 设置默认单元格显示规则
     */
    fun setLayoutConfig(layoutConfig: LabelRenderer?) {
        for (dataSource in children()) {
            (dataSource as DataSource).setLabelRenderer(layoutConfig)
        }
    }

    fun setParent(parent: StatisticsMarker?) {
    }

    companion object {
        /**
         * 表格构建工厂
         */
        @JvmField
        val FACTORY: StatisticsTableFactory = StatisticsTableFactory()
    }
}
