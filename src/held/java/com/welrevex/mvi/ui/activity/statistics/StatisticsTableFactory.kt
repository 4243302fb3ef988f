/*
 * Turns a list of records into a StatisticsTable. buildTable first flattens the first record into
 * leaf columns with flattenLeaves, then offers that column list to each template method in turn. A
 * template returns true only when uniqueTitle equals its own key. It then fills rows with cells[0]
 * followed by grouped DataSource headers picked by fixed column index, and buildTable swaps rows
 * in for the flat columns. An exception from a template, such as a column list that is too short,
 * is caught and leaves the flat columns in place. The model also gets the source records, a fresh
 * config and state, and empty lists.
 */
package com.welrevex.mvi.ui.activity.statistics

import column.ColumnInfo2
import column.DataSource
import state.TableState
import table.TableConfig
import util.PathKeyBuilder

/**
 * 统计表格构建工厂：将动态字段列表转换为表格模型（StatisticsTable）。
 *
 * 输入：
 * - source：平铺的动态字段列表（List<Map<String,Object>>）；
 * - uniqueTitle：用于区分“用哪种展示模板”的唯一标识；
 * - 输出：StatisticsTable（列、原始数据与配置）。
 *
 * 模板构建出错时回退到拍平后的原始列。
 */
class StatisticsTableFactory {

    companion object {
        /**
         * 入口：根据 uniqueTitle 选择不同的表格模板，把动态字段列表转换为表格模型。
         *
         * @param name 表格标题（用于展示）
         * @param uniqueTitle 表格唯一标识（用于匹配模板）
         * @param source 动态字段列表（平铺的键值对集合）
         * @return 表格模型；source 为 null 时返回 null
         */
        @JvmStatic
        fun buildTable(name: String, uniqueTitle: String, source: List<Map<String?, Any?>?>?): StatisticsTable? {
            var table: StatisticsTable? = null
            // A null source gives a null table. An empty list still yields a table, with no
            // columns and a row count of 0, because flattenLeaves returns at once.
            if (source != null) {
                // 先把动态字段拍平为列，后续各模板基于索引组合出分组列。
                val cells: ArrayList<Any?> = ArrayList()
                // This call runs outside the try below, so an exception here, such as a non-String
                // map key, propagates out of buildTable.
                flattenLeaves(cells, "", "", source)

                try {
                    // With no columns, every template would fail on cells[0], so matching is
                    // skipped.
                    if (cells.size != 0) {
                        /**
                         * 按 uniqueTitle 选择模板，模板依赖列的固定索引：
                         * 字段顺序变了，这里必须同步调整。
                         */
                        val rows: ArrayList<Any?> = ArrayList()
                        // Each template compares uniqueTitle with one fixed key and all keys
                        // differ, so at most one returns true and the call order does not change
                        // the result. A template that does not match adds nothing to rows.
                        var handled: Boolean = false
                        if (!handled) handled = buildResidentRateTable(cells, uniqueTitle, rows)
                        if (!handled) handled = buildProgressTable(cells, uniqueTitle, rows)
                        if (!handled) handled = buildFamilyEconomyTable(cells, uniqueTitle, rows)
                        if (!handled) handled = buildAccurateAnalyzeTable(cells, uniqueTitle, rows)
                        if (!handled) handled = buildBuildingProgressTable(cells, uniqueTitle, rows)
                        if (!handled) handled = buildPoorFamilyTableV2(cells, uniqueTitle, rows)
                        if (!handled) handled = buildPoorFamilyTableV3(cells, uniqueTitle, rows)
                        if (!handled) handled = buildPoorFamilyTableV4(cells, uniqueTitle, rows)
                        if (!handled) handled = buildPoorFamilyTableV6(cells, uniqueTitle, rows)
                        if (!handled) handled = buildPoorFamilyTableV5(cells, uniqueTitle, rows)
                        // cells is replaced only after a template finishes. If one throws partway,
                        // the half-filled rows is dropped and cells keeps the flat columns, but
                        // any setUnit labels applied before the failure stay on those columns.
                        if (handled) {
                            cells.clear()
                            cells.addAll(rows)
                        }
                    }
                } catch (e: Exception) {
                    // This catches IndexOutOfBoundsException when the first record produced fewer
                    // columns than the template indexes, and ClassCastException when an indexed
                    // element is not a DataSource.
                    e.printStackTrace()
                    // 出错时保留原始 cells 展示。
                }

                /* ========= 输出表格模型 ========= */
                table = StatisticsTable()
                val config = TableConfig()
                table.config = config
                table.title = name
                // rows holds either the grouped columns or the flat ones, while source keeps every
                // record.
                table.rows = cells
                table.source = source

                // The row count is the number of records, even though only the first record
                // decided the columns.
                config.setRowCount(source.size)
                // Every call creates new lists and a new TableState, so two built tables never
                // share them.
                table.mergedCells = ArrayList()
                table.styles = ArrayList()
                table.colorProviders = ArrayList()
                // Every template puts cells[0] first, unchanged, so the header flag set below
                // marks the same first column with or without a template. That cast is outside the
                // try, so a first column that is not a DataSource throws from buildTable.
                table.state = TableState()
                // 把首列标记为表头
                if (cells.isNotEmpty()) {
                    (cells[0] as DataSource).setHeader(true)
                }
            } else {
                table = null
            }
            return table
        }

        /**
         * 将动态字段列表拍平为列（只看第一条记录）。
         *
         * 入参语义：
         * - dbs：输出列表，方法内部会 append 列；
         * - prefix：点分隔路径（维护分组层级）；
         * - lastKey：上一层字段名；
         * - list：当前层的记录列表。
         *
         * UnitCode 字段不生成列；每条记录只展开第一个嵌套列表。
         */
        @JvmStatic
        fun flattenLeaves(dbs: ArrayList<Any?>, prefix: String, lastKey: String?, list: List<*>?) {
            // Only list[0] is read at each level, so later records and later list elements never
            // add columns. Example: [{"UnitCode":1,"Name":"A","Items":[{"Count":2}],"More":[3]}]
            // skips UnitCode and adds a leaf for Name. It then recurses into Items with prefix
            // "Items." and adds a leaf for Count. More is skipped because Items was already
            // expanded.
            if (list == null || list.isEmpty()) return
            // A null first element ends this level with no column added.
            val node = list[0] ?: return
            // A Map record expands entry by entry. Anything else, such as a string taken from a
            // list of strings, becomes one column named by lastKey, with the current prefix as its
            // path and a false flag. At top level, that means an empty name and an empty path.
            if (node is Map<*, *>) {
                // 只展开第一个嵌套列表
                var handledFirstSubtree = false
                // Columns are appended in the map's entry iteration order, and the templates'
                // fixed indices depend on that order.
                for (entry in node.entries) {
                    // Keys are cast to String?, so a map with keys of another type throws
                    // ClassCastException here.
                    val k = entry.key as String?
                    val v = entry.value

                    // UnitCode 不作为列显示
                    if ("UnitCode" == k) continue

                    // Null values and values that are neither a List nor an array become leaf
                    // columns with a true flag. A nested Map is therefore one leaf, not a subtree.
                    if (v == null || (v !is List<*> && !v.javaClass.isArray)) {
                        dbs.add(ColumnInfo2(k, PathKeyBuilder.join(prefix, k), true))
                    } else if (!handledFirstSubtree) {
                        // An array is copied into a List by reflection, so both shapes recurse the
                        // same way. The prefix grows by the key plus a dot, and the key becomes
                        // lastKey.
                        flattenLeaves(dbs, prefix + k + ".", k,
                            if (v is List<*>) v
                            else (0 until java.lang.reflect.Array.getLength(v)).map { java.lang.reflect.Array.get(v, it) })
                        // The flag is set even when the first list was empty and added nothing, so
                        // later lists in the same record are still skipped.
                        handledFirstSubtree = true
                    }
                }
                // A Map record never reaches the single-column case below.
                return
            }
            // 非 Map 的记录整体作为一列
            dbs.add(ColumnInfo2(lastKey, prefix, false))
        }

        /**
         * 每个方法识别一种 uniqueTitle，匹配时把拍平的列组合成带分组表头的列并返回 true。
         */
        @JvmStatic
        fun buildProgressTable(cells: ArrayList<Any?>, uniqueTitle: String, rows: ArrayList<Any?>): Boolean {
            // This template needs at least 14 columns: cells[0], then groups built from columns
            // 1–4, 5–12 and 13. Columns past index 13 are left out of rows.
            if (uniqueTitle == "Progress") {

                rows.add(cells[0])

                //  基本信息
                rows.add(DataSource("基本信息",
                    (cells[1] as DataSource),
                    (cells[2] as DataSource),
                    (cells[3] as DataSource),
                    (cells[4] as DataSource)))

                // 服务信息（合并表头）
                rows.add(DataSource("服务信息",

                    (cells[5] as DataSource),
                    (cells[6] as DataSource),
                    (cells[7] as DataSource),
                    (cells[8] as DataSource),
                    (cells[9] as DataSource),
                    (cells[10] as DataSource),
                    (cells[11] as DataSource),
                    (cells[12] as DataSource)))

                // 来自APP
                rows.add(DataSource("来自APP",
                    (cells[13] as DataSource)))

                // Returning true makes buildTable replace the flat columns with rows.
                return true;
                }

            // rows is left untouched, so the next template in buildTable can still try.
            return false;

        }


        /**
         * 各项指标的基数、完成数与完成率（100042312）
         */
        @JvmStatic
        fun buildResidentRateTable(cells: ArrayList<Any?>, uniqueTitle: String, rows: ArrayList<Any?>): Boolean {
            // This template needs at least 31 columns: cells[0], then ten groups of three
            // consecutive columns from index 1 to 30. Each group's columns are labelled as base,
            // completed count and percent. Columns from index 31 on are dropped.
            if (uniqueTitle == "100042312") {

                rows.add(cells[0])

                // 适龄儿童入学率
                var enrollBase = cells[1] as DataSource
                // setUnit changes the flat column objects themselves, so the label stays even if a
                // later index fails and buildTable falls back to the flat list.
                enrollBase.setUnit("基数")
                var enrollDone = cells[2] as DataSource
                enrollDone.setUnit("完成数")
                var enrollRate = cells[3] as DataSource
                enrollRate.setUnit("%")
                rows.add(DataSource("适龄儿童入学率",enrollBase,enrollDone,enrollRate))

                // 城镇残疾人就业率
                var employBase = cells[4] as DataSource
                employBase.setUnit("基数")
                var employDone = cells[5] as DataSource
                employDone.setUnit("完成数")
                var employRate = cells[6] as DataSource
                employRate.setUnit("%")
                rows.add(DataSource("城镇残疾人就业率",employBase,employDone,employRate))

                // 就业创业补贴率
                var subsidyBase = cells[7] as DataSource
                subsidyBase.setUnit("基数")
                var subsidyDone = cells[8] as DataSource
                subsidyDone.setUnit("完成数")
                var subsidyRate = cells[9] as DataSource
                subsidyRate.setUnit("%")
                rows.add(DataSource("就业创业补贴率",subsidyBase,subsidyDone,subsidyRate))

                // 残疾人最低生活保障覆盖率
                var allowanceBase = cells[10] as DataSource
                // The labels passed here carry one line break on each side. The next group uses
                // four and the poverty group two, while the other groups pass bare labels.
                allowanceBase.setUnit("\n基数\n")
                var allowanceDone = cells[11] as DataSource
                allowanceDone.setUnit("\n完成数\n")
                var allowanceRate = cells[12] as DataSource
                allowanceRate.setUnit("\n%\n")
                rows.add(DataSource("残疾人最低生活保障覆盖率",allowanceBase,allowanceDone,allowanceRate))

                // 成年重度残疾人最低生活保障覆盖率
                var severeAllowanceBase = cells[13] as DataSource
                severeAllowanceBase.setUnit("\n\n\n\n基数\n\n\n\n")
                var severeAllowanceDone = cells[14] as DataSource
                severeAllowanceDone.setUnit("\n\n\n\n完成数\n\n\n\n")
                var severeAllowanceRate = cells[15] as DataSource
                severeAllowanceRate.setUnit("\n\n\n\n%\n\n\n\n")
                rows.add(DataSource("成年重度残疾人最低生活保障覆盖率",severeAllowanceBase,severeAllowanceDone,severeAllowanceRate))

                // 残疾居民养老保险参保率
                var pensionBase = cells[16] as DataSource
                pensionBase.setUnit("基数")
                var pensionDone = cells[17] as DataSource
                pensionDone.setUnit("完成数")
                var pensionRate = cells[18] as DataSource
                pensionRate.setUnit("%")
                rows.add(DataSource("残疾居民养老保险参保率",pensionBase,pensionDone,pensionRate))

                // 托养完成率
                var careBase = cells[19] as DataSource
                careBase.setUnit("基数")
                var careDone = cells[20] as DataSource
                careDone.setUnit("完成数")
                var careRate = cells[21] as DataSource
                careRate.setUnit("%")
                rows.add(DataSource("托养完成率",careBase,careDone,careRate))

                // 困难残疾人生活补贴率
                var livingBase = cells[22] as DataSource
                livingBase.setUnit("基数")
                var livingDone = cells[23] as DataSource
                livingDone.setUnit("完成数")
                var livingRate = cells[24] as DataSource
                livingRate.setUnit("%")
                rows.add(DataSource("困难残疾人生活补贴率",livingBase,livingDone,livingRate))

                // 重度残疾人护理补贴率
                var nursingBase = cells[25] as DataSource
                nursingBase.setUnit("基数")
                var nursingDone = cells[26] as DataSource
                nursingDone.setUnit("完成数")
                var nursingRate = cells[27] as DataSource
                nursingRate.setUnit("%")
                rows.add(DataSource("重度残疾人护理补贴率",nursingBase,nursingDone,nursingRate))

                // 残疾人扶贫对象生活费补贴率
                var povertyBase = cells[28] as DataSource
                povertyBase.setUnit("\n\n基数\n\n")
                var povertyDone = cells[29] as DataSource
                povertyDone.setUnit("\n\n完成数\n\n")
                var povertyRate = cells[30] as DataSource
                povertyRate.setUnit("\n\n%\n\n")
                rows.add(DataSource("残疾人扶贫对象生活费补贴率",povertyBase,povertyDone,povertyRate))

                return true;

            }

            return false;


        }

        /**
         * 全部残疾人与建档立卡重度残疾人进度情况（100042319）
         */
        @JvmStatic
        fun buildBuildingProgressTable(cells: ArrayList<Any?>, uniqueTitle: String, rows: ArrayList<Any?>): Boolean {
            // This template needs at least 11 columns: cells[0], a four-column group from indices
            // 1–4 and a six-column group from 5–10, each column given a unit label. Later columns
            // are dropped.
            if (uniqueTitle == "100042319") {

                rows.add(cells[0])

                // 全部残疾人进度情况
                var demand = cells[1] as DataSource
                demand.setUnit("需求数")
                var done = cells[2] as DataSource
                done.setUnit("落实数")
                var funds = cells[3] as DataSource
                funds.setUnit("落实总资金")
                var demandRate = cells[4] as DataSource
                demandRate.setUnit("需求落实率")
                rows.add(DataSource("全部残疾人进度情况",demand,done,funds,demandRate))


                // 建档立卡重度残疾人进度情况
                var severeTasks = cells[5] as DataSource
                severeTasks.setUnit("任务数")
                var severeDemand = cells[6] as DataSource
                severeDemand.setUnit("需求数")
                var severeDone = cells[7] as DataSource
                severeDone.setUnit("落实数")
                var severeFunds = cells[8] as DataSource
                severeFunds.setUnit("落实总资金")
                var severeTaskRate = cells[9] as DataSource
                severeTaskRate.setUnit("任务完成率")
                var severeDemandRate = cells[10] as DataSource
                severeDemandRate.setUnit("需求落实率")
                rows.add(DataSource("建档立卡重度残疾人进度情况",severeTasks,severeDemand,severeDone,severeFunds,severeTaskRate,severeDemandRate))


                return true;

            }

            return false;


        }

        /**
         * 贫困户模板（1005002）
         */
        @JvmStatic
        fun buildPoorFamilyTableV2(cells: ArrayList<Any?>, uniqueTitle: String, rows: ArrayList<Any?>): Boolean {
            // All five 贫困户 templates share this head: cells[0], then a 脱贫户 group holding columns 1
            // and 2 plus a nested 删除 group of columns 3 and 4, which gives a two-level header.
            // They differ only in how many following columns pass through ungrouped. Here columns
            // 5–12 follow, so 13 columns are needed.
            if (uniqueTitle == "1005002") {

                rows.add(cells[0])

                //  脱贫户
                rows.add(
                    DataSource("脱贫户",
                    (cells[1] as DataSource),
                    (cells[2] as DataSource),
                    DataSource("删除",
                        (cells[3] as DataSource),
                        (cells[4] as DataSource))))
                rows.add(cells[5])
                rows.add(cells[6])
                rows.add(cells[7])
                rows.add(cells[8])
                rows.add(cells[9])
                rows.add(cells[10])
                rows.add(cells[11])
                rows.add(cells[12])

                return true;

            }

            return false;


        }


        /**
         * 贫困户模板（1005003）
         */
        @JvmStatic
        fun buildPoorFamilyTableV3(cells: ArrayList<Any?>, uniqueTitle: String, rows: ArrayList<Any?>): Boolean {
            // Same head as the 1005002 template, with columns 5–13 passing through, so 14 columns
            // are needed. A 16-column list, for example, loses columns 14 and 15.
            if (uniqueTitle == "1005003"
            ) {
                rows.add(cells[0])

                //  脱贫户
                rows.add(
                    DataSource("脱贫户",
                        (cells[1] as DataSource),
                        (cells[2] as DataSource),
                        DataSource("删除",
                            (cells[3] as DataSource),
                            (cells[4] as DataSource))))
                rows.add(cells[5])
                rows.add(cells[6])
                rows.add(cells[7])
                rows.add(cells[8])
                rows.add(cells[9])
                rows.add(cells[10])
                rows.add(cells[11])
                rows.add(cells[12])
                rows.add(cells[13])


                return true;

            }

            return false;


        }

        /**
         * 贫困户模板（1005004）
         */
        @JvmStatic
        fun buildPoorFamilyTableV4(cells: ArrayList<Any?>, uniqueTitle: String, rows: ArrayList<Any?>): Boolean {
            // Same head, with columns 5–14 passing through, so this template needs 15 columns.
            if (uniqueTitle == "1005004") {
                rows.add(cells[0])

                //  脱贫户
                rows.add(DataSource("脱贫户",
                    (cells[1] as DataSource),
                    (cells[2] as DataSource),
                    DataSource("删除",
                        (cells[3] as DataSource),
                        (cells[4] as DataSource))))
                rows.add(cells[5])
                rows.add(cells[6])
                rows.add(cells[7])
                rows.add(cells[8])
                rows.add(cells[9])
                rows.add(cells[10])
                rows.add(cells[11])
                rows.add(cells[12])
                rows.add(cells[13])
                rows.add(cells[14])

                return true;

            }
            return false;
        }

        /**
         * V6：贫困户模板（1005006）
         */
        @JvmStatic
        fun buildPoorFamilyTableV6(cells: ArrayList<Any?>, uniqueTitle: String, rows: ArrayList<Any?>): Boolean {
            // Same shape as the 1005002 template: columns 5–12 pass through and 13 columns are
            // needed.
            if (uniqueTitle == "1005006") {
                rows.add(cells[0])
                // 脱贫户
                rows.add(
                    DataSource("脱贫户",
                        (cells[1] as DataSource),
                        (cells[2] as DataSource),
                        DataSource("删除",
                            (cells[3] as DataSource),
                            (cells[4] as DataSource))))
                rows.add(cells[5])
                rows.add(cells[6])
                rows.add(cells[7])
                rows.add(cells[8])
                rows.add(cells[9])
                rows.add(cells[10])
                rows.add(cells[11])
                rows.add(cells[12])
                return true
            }
            return false
        }

        /**
         * V5：贫困户模板（1005005）
         */
        @JvmStatic
        fun buildPoorFamilyTableV5(cells: ArrayList<Any?>, uniqueTitle: String, rows: ArrayList<Any?>): Boolean {
            // Only columns 5–10 pass through, so 11 columns are needed. With 15 columns, rows ends
            // with 8 top-level entries (cells[0], the group and six columns), and columns 11–14
            // are not shown.
            if (uniqueTitle == "1005005") {
                rows.add(cells[0])
                // 脱贫户
                rows.add(
                    DataSource("脱贫户",
                        (cells[1] as DataSource),
                        (cells[2] as DataSource),
                        DataSource("删除",
                            (cells[3] as DataSource),
                            (cells[4] as DataSource))))
                rows.add(cells[5])
                rows.add(cells[6])
                rows.add(cells[7])
                rows.add(cells[8])
                rows.add(cells[9])
                rows.add(cells[10])
                return true
            }
            return false
        }


        /**
         * 各类资料上传情况（GetPMAccurateAnalyze）
         */
        @JvmStatic
        fun buildAccurateAnalyzeTable(cells: ArrayList<Any?>, uniqueTitle: String, rows: ArrayList<Any?>): Boolean {
            // This template needs at least 11 columns: cells[0], then five two-column groups from
            // indices 1–2 through 9–10. Later columns are dropped.
            if (uniqueTitle == "GetPMAccurateAnalyze") {
                rows.add(cells[0])
                rows.add(
                    DataSource("维权资料上传",
                        (cells[1] as DataSource),
                        (cells[2] as DataSource)))
                rows.add(
                    DataSource("组联资料上传",
                        (cells[3] as DataSource),
                        (cells[4] as DataSource)))
                rows.add(
                    DataSource("教就资料上传",
                        (cells[5] as DataSource),
                        (cells[6] as DataSource)))
                rows.add(
                    DataSource("康复资料上传",
                        (cells[7] as DataSource),
                        (cells[8] as DataSource)))
                rows.add(
                    DataSource("宣文资料上传",
                        (cells[9] as DataSource),
                        (cells[10] as DataSource)))


                return true;

            }

            return false;


        }


        /**
         * 建档立卡与残疾等级分组（Get_FamilyEconomy_Status）
         */
        @JvmStatic
        fun buildFamilyEconomyTable(cells: ArrayList<Any?>, uniqueTitle: String, rows: ArrayList<Any?>): Boolean {
            // This template needs at least 12 columns: cells[0]; a 建档立卡 group of columns 1–3 with
            // a nested 删除 group of columns 4 and 5; a 残疾等级 group of columns 6–9; then columns 10
            // and 11 ungrouped.
            if (uniqueTitle == "Get_FamilyEconomy_Status") {

                rows.add(cells[0])
                rows.add(
                    DataSource("建档立卡",
                       (cells[1] as DataSource),
                        (cells[2] as DataSource),
                        (cells[3] as DataSource),
                    DataSource("删除",
                        (cells[4] as DataSource),
                        (cells[5] as DataSource))))


                rows.add(
                    DataSource("残疾等级",
                        (cells[6] as DataSource),
                        (cells[7] as DataSource),
                        (cells[8] as DataSource),
                        (cells[9] as DataSource))
                )

                rows.add(cells[10])
                rows.add(cells[11])

                return true;

            }

            return false;


        }



    }
}
