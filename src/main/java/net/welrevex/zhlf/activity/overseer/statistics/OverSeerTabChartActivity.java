/*
 * Shows one statistics record as a scrollable table with a fixed top header row and a fixed left
 * column, filled from a server reply for the unit passed in the intent. onCreate reads the record
 * and unit, init wires an office-or-statistics button and a month button, and load checks
 * connectivity before getDatas validates the month and unit code and posts the request. Each reply
 * row becomes a map of strings; the first row's keys, minus UnitCode, go into the shared headers
 * field. The record's classification then picks ComplexTabChartAdapter, whose grouped columns and
 * response keys are hard-coded per classification and office, or TabChartAdapter, whose columns
 * follow the reply's keys. Picking an office reloads at once, while picking a month only changes
 * currMonth for the next load.
 */
package net.welrevex.zhlf.activity.overseer.statistics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter;
import com.squareup.okhttp.Request;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.dao.DictDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.model.Statistics;
import com.lorvotor.model.StatusEnum;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.Unit;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.network.AccessNetwork;
import org.minetec.network.NetworkType;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;

/**
 * Activity holding the table view, the two filter buttons and the request state; both inner
 * adapters read its headers field while drawing, and the grouped adapter also reads whereSQL when
 * it is built.
 */
public class OverSeerTabChartActivity extends BaseActivity {
    /**
     * View holder for one grouped-table cell: one headline view and up to eight sub-cell views,
     * each of which stays null when the inflated layout has no view with that id.
     */
    class Holder {
        TextView headline;
        TextView subHeadline1;
        TextView subHeadline2;
        TextView subHeadline3;
        TextView subHeadline4;
        TextView subHeadline5;
        TextView subHeadline6;
        TextView subHeadline7;
        TextView subHeadline8;
    }

    /**
     * Table adapter for the grouped score tables, where one column can show several values side by
     * side under a shared title; the titles, sub-labels and the response keys read for every
     * column are fixed in getTabHeader and looked up by column index.
     */
    class ComplexTabChartAdapter extends BaseTableAdapter {
        // Cell view types returned by getItemViewType
        private static final int header_top_left = -1;
        /**
         * Cells in the top header row other than the corner; header_left is the fixed left column
         * and body_odd and body_even are data cells by row parity.
         */
        private static final int header_top = 0;
        private static final int header_left = 1;
        private static final int body_odd = 2;
        private static final int body_even = 3;

        /**
         * Screen density, used to turn the dp sizes in getWidth and getHeight into pixels.
         */
        private final float density;
        private LayoutInflater inflater;
        /**
         * One entry per table column, at list index column + 1, so index 0 is the fixed left unit
         * column (table column -1) and index 1 is data column 0.
         */
        private List<TabChartHeader> tabHeaderList;
        /**
         * Reply rows, one map per table row, each mapping a response key to its display text.
         */
        private List<Map<String, String>> dataList;
        /**
         * Response keys to read for each column, keyed by the table's own column index starting at
         * -1; a grouped column holds one key per sub cell, a plain column exactly one.
         */
        private LinkedHashMap<Integer, List<String>> tabDataKey;

        /**
         * Copies the row maps into a new list (the maps themselves are shared) and builds the
         * header and key tables at once, so the layout follows the activity's whereSQL value at
         * construction time.
         */
        public ComplexTabChartAdapter(Context context, Statistics record, List<Map<String, String>> objects) {
            density = context.getResources().getDisplayMetrics().density;
            inflater = LayoutInflater.from(context);
            dataList = new ArrayList<>();
            // A null row list leaves dataList empty instead of null, so getRowCount and the size
            // checks in getView never meet null.
            if (objects != null) {
                for (Map<String, String> map : objects) {
                    dataList.add(map);
                }
            }
            getTabHeader(record);
        }

        @Override
        public int getRowCount() {
            // Each reply row is one table row; the header row is row -1 and is not counted here.
            return (dataList == null ? 0 : dataList.size());
        }

        @Override
        public int getColumnCount() {
            // The left unit column lives at index 0 of tabHeaderList and is drawn as column -1, so
            // the scrollable count is one less. Example: AdditionAndSubtraction builds five
            // headers, giving data columns 0 to 3.
            return (tabHeaderList.size() - 1);
        }

        /**
         * Inflates a fresh cell view on every call rather than reusing convertView; the layout is
         * chosen from two inputs, the number of sub-headlines of the column's header (0 to 8) and
         * the cell type, and the text is then filled from either the header tables or the row
         * maps.
         */
        @Override
        public View getView(int row, int column, View convertView, ViewGroup parent) {
            Holder holder = new Holder();
            int viewType = getItemViewType(row, column);
            // Column -1 maps to tabHeaderList index 0, the unit header, which no case gives
            // sub-headlines, so corner and left cells get count 0 and the header_0 layout.
            int count = 0;
            List<String> strList = tabHeaderList.get(column + 1).getSubHeadline();
            if (strList != null) {
                count = tabHeaderList.get(column + 1).getSubHeadline().size();
            }
            // Layout names carry the sub-cell count: header_N for header cells, odd_N and even_N
            // for body rows. Counts 0 to 8 are handled; every column built in getTabHeader has at
            // most seven sub-headlines.
            switch (count) {
                // With no sub-headlines the header cell uses the _0 layout, but body cells use the
                // _1 layouts, matching the single response key such a column has in tabDataKey.
                case 0:
                    switch (viewType) {
                        case header_top_left:
                        case header_top:
                        case header_left:
                            convertView = inflater
                                    .inflate(R.layout.tabchart_header_0_item, parent, false);
                            break;
                        case body_odd:
                            convertView = inflater
                                    .inflate(R.layout.tabchart_odd_1_item, parent, false);
                            break;
                        case body_even:
                            convertView = inflater
                                    .inflate(R.layout.tabchart_even_1_item, parent, false);
                            break;
                    }
                    break;
                case 1:
                    switch (viewType) {
                        case header_top_left:
                        case header_top:
                        case header_left:
                            convertView = inflater
                                    .inflate(R.layout.tabchart_header_1_item, parent, false);
                            break;
                        case body_odd:
                            convertView = inflater
                                    .inflate(R.layout.tabchart_odd_1_item, parent, false);
                            break;
                        case body_even:
                            convertView = inflater
                                    .inflate(R.layout.tabchart_even_1_item, parent, false);
                            break;
                    }
                    break;
                case 2:
                    switch (viewType) {
                        case header_top_left:
                        case header_top:
                        case header_left:
                            convertView = inflater
                                    .inflate(R.layout.tabchart_header_2_item, parent, false);
                            break;
                        case body_odd:
                            convertView = inflater
                                    .inflate(R.layout.tabchart_odd_2_item, parent, false);
                            break;
                        case body_even:
                            convertView = inflater
                                    .inflate(R.layout.tabchart_even_2_item, parent, false);
                            break;
                    }
                    break;
                case 3:
                    switch (viewType) {
                        case header_top_left:
                        case header_top:
                        case header_left:
                            convertView = inflater
                                    .inflate(R.layout.tabchart_header_3_item, parent, false);
                            break;
                        case body_odd:
                            convertView = inflater
                                    .inflate(R.layout.tabchart_odd_3_item, parent, false);
                            break;
                        case body_even:
                            convertView = inflater
                                    .inflate(R.layout.tabchart_even_3_item, parent, false);
                            break;
                    }
                    break;
                case 4:
                    switch (viewType) {
                        case header_top_left:
                        case header_top:
                        case header_left:
                            convertView = inflater
                                    .inflate(R.layout.tabchart_header_4_item, parent, false);
                            break;
                        case body_odd:
                            convertView = inflater
                                    .inflate(R.layout.tabchart_odd_4_item, parent, false);
                            break;
                        case body_even:
                            convertView = inflater
                                    .inflate(R.layout.tabchart_even_4_item, parent, false);
                            break;
                    }
                    break;
                case 5:
                    switch (viewType) {
                        case header_top_left:
                        case header_top:
                        case header_left:
                            convertView = inflater
                                    .inflate(R.layout.tabchart_header_5_item, parent, false);
                            break;
                        case body_odd:
                            convertView = inflater
                                    .inflate(R.layout.tabchart_odd_5_item, parent, false);
                            break;
                        case body_even:
                            convertView = inflater
                                    .inflate(R.layout.tabchart_even_5_item, parent, false);
                            break;
                    }
                    break;
                case 6:
                    switch (viewType) {
                        case header_top_left:
                        case header_top:
                        case header_left:
                            convertView = inflater
                                    .inflate(R.layout.tabchart_header_6_item, parent, false);
                            break;
                        case body_odd:
                            convertView = inflater
                                    .inflate(R.layout.tabchart_odd_6_item, parent, false);
                            break;
                        case body_even:
                            convertView = inflater
                                    .inflate(R.layout.tabchart_even_6_item, parent, false);
                            break;
                    }
                    break;
                case 7:
                    switch (viewType) {
                        case header_top_left:
                        case header_top:
                        case header_left:
                            convertView = inflater
                                    .inflate(R.layout.tabchart_header_7_item, parent, false);
                            break;
                        case body_odd:
                            convertView = inflater
                                    .inflate(R.layout.tabchart_odd_7_item, parent, false);
                            break;
                        case body_even:
                            convertView = inflater
                                    .inflate(R.layout.tabchart_even_7_item, parent, false);
                            break;
                    }
                    break;
                case 8:
                    switch (viewType) {
                        case header_top_left:
                        case header_top:
                        case header_left:
                            convertView = inflater
                                    .inflate(R.layout.tabchart_header_8_item, parent, false);
                            break;
                        case body_odd:
                            convertView = inflater
                                    .inflate(R.layout.tabchart_odd_8_item, parent, false);
                            break;
                        case body_even:
                            convertView = inflater
                                    .inflate(R.layout.tabchart_even_8_item, parent, false);
                            break;
                    }
                    break;
            }
            // headline is read without a null check only in the header branches below; each
            // sub_textN_tv lookup keeps a view only when the chosen layout has it, so a layout
            // with N sub cells leaves the later holder fields null and the fill code skips them.
            holder.headline = (TextView) convertView.findViewById(R.id.text1_tv);
            if (convertView.findViewById(R.id.sub_text1_tv) != null) {
                holder.subHeadline1 = (TextView) convertView.findViewById(R.id.sub_text1_tv);
            }
            if (convertView.findViewById(R.id.sub_text2_tv) != null) {
                holder.subHeadline2 = (TextView) convertView.findViewById(R.id.sub_text2_tv);
            }
            if (convertView.findViewById(R.id.sub_text3_tv) != null) {
                holder.subHeadline3 = (TextView) convertView.findViewById(R.id.sub_text3_tv);
            }
            if (convertView.findViewById(R.id.sub_text4_tv) != null) {
                holder.subHeadline4 = (TextView) convertView.findViewById(R.id.sub_text4_tv);
            }
            if (convertView.findViewById(R.id.sub_text5_tv) != null) {
                holder.subHeadline5 = (TextView) convertView.findViewById(R.id.sub_text5_tv);
            }
            if (convertView.findViewById(R.id.sub_text6_tv) != null) {
                holder.subHeadline6 = (TextView) convertView.findViewById(R.id.sub_text6_tv);
            }
            if (convertView.findViewById(R.id.sub_text7_tv) != null) {
                holder.subHeadline7 = (TextView) convertView.findViewById(R.id.sub_text7_tv);
            }
            if (convertView.findViewById(R.id.sub_text8_tv) != null) {
                holder.subHeadline8 = (TextView) convertView.findViewById(R.id.sub_text8_tv);
            }
            convertView.setTag(holder);

            // Second pass fills the text by cell type; it recomputes the same type as viewType
            // above.
            switch (getItemViewType(row, column)) {
                // The corner shows the unit header's title, read at index column + 1 = 0, which is
                // 单位 in every case built here.
                case header_top_left:
                    holder.headline.setText(tabHeaderList.get(column + 1).getHeadline());
                    break;
                // Top header cells show the group title and then one label per sub view: sub view
                // N reads sub-headline index N - 1. The header_N layouts must therefore hold no
                // more sub views than the column's subHeadline list has entries, and a count-0
                // header layout none at all, since subHeadline is null there.
                case header_top:
                    TabChartHeader tabChartHeader = tabHeaderList.get(column + 1);
                    holder.headline.setText(tabChartHeader.getHeadline());
                    if (holder.subHeadline1 != null) {
                        holder.subHeadline1.setText(tabHeaderList.get(column + 1).getSubHeadline().get(0));
                    }
                    if (holder.subHeadline2 != null) {
                        holder.subHeadline2.setText(tabHeaderList.get(column + 1).getSubHeadline().get(1));
                    }
                    if (holder.subHeadline3 != null) {
                        holder.subHeadline3.setText(tabHeaderList.get(column + 1).getSubHeadline().get(2));
                    }
                    if (holder.subHeadline4 != null) {
                        holder.subHeadline4.setText(tabHeaderList.get(column + 1).getSubHeadline().get(3));
                    }
                    if (holder.subHeadline5 != null) {
                        holder.subHeadline5.setText(tabHeaderList.get(column + 1).getSubHeadline().get(4));
                    }
                    if (holder.subHeadline6 != null) {
                        holder.subHeadline6.setText(tabHeaderList.get(column + 1).getSubHeadline().get(5));
                    }
                    if (holder.subHeadline7 != null) {
                        holder.subHeadline7.setText(tabHeaderList.get(column + 1).getSubHeadline().get(6));
                    }
                    if (holder.subHeadline8 != null) {
                        holder.subHeadline8.setText(tabHeaderList.get(column + 1).getSubHeadline().get(7));
                    }
                    break;
                // Left cells take their text from the activity's headers list: with column -1,
                // headers.get(0) is the first reply key left after UnitCode was removed, so the
                // left column shows that key's value for this row.
                case header_left:
                    if (dataList.size() != 0) {
                        holder.headline.setText(dataList.get(row).get(headers.get(column + 1)));
                    }
                    // falls through
                case body_even:
                // Sub view i shows this row's value for the i-th key listed in tabDataKey at this
                // column. Example: AdditionAndSubtraction column 0 lists add1 to add4, so
                // subHeadline3 shows the row's add3 value; for a left cell reached through the
                // fall-through, column -1's only key is 单位.
                case body_odd:
                    if (dataList.size() != 0) {
                        if (holder.subHeadline1 != null) {
                            holder.subHeadline1.setText(dataList.get(row).get(tabDataKey.get(column).get(0)));
                        }
                        if (holder.subHeadline2 != null) {
                            holder.subHeadline2.setText(dataList.get(row).get(tabDataKey.get(column).get(1)));
                        }
                        if (holder.subHeadline3 != null) {
                            holder.subHeadline3.setText(dataList.get(row).get(tabDataKey.get(column).get(2)));
                        }
                        if (holder.subHeadline4 != null) {
                            holder.subHeadline4.setText(dataList.get(row).get(tabDataKey.get(column).get(3)));
                        }
                        if (holder.subHeadline5 != null) {
                            holder.subHeadline5.setText(dataList.get(row).get(tabDataKey.get(column).get(4)));
                        }
                        if (holder.subHeadline6 != null) {
                            holder.subHeadline6.setText(dataList.get(row).get(tabDataKey.get(column).get(5)));
                        }
                        if (holder.subHeadline7 != null) {
                            holder.subHeadline7.setText(dataList.get(row).get(tabDataKey.get(column).get(6)));
                        }
                        if (holder.subHeadline8 != null) {
                            holder.subHeadline8.setText(dataList.get(row).get(tabDataKey.get(column).get(7)));
                        }
                    }
                    break;
                default:
                    break;
            }
            return convertView;
        }

        /**
         * Returns the column width in pixels: the left column (-1) is 80dp, and every data column
         * starts at 65dp and is scaled by how many response keys it shows, then multiplied by
         * density.
         */
        @Override
        public int getWidth(int column) {
            int width = 80;
            if (column != -1) {
                width = 65;
                // Key counts map to dp widths as 1→75, 2→260, 3→325, 4→390, 5→585, 6→390, 7→455,
                // 8→520, and any other count keeps 65. Example: AchieveCompreh column 1 has seven
                // keys, so at density 2.0 it is 455 × 2 = 910 px wide.
                switch (tabDataKey.get(column).size()) {
                    case 1:
                        width = 75;
                        break;
                    case 2:
                        width *= 4;
                        break;
                    case 3:
                        width *= 5;
                        break;
                    case 4:
                        width *= 6;
                        break;
                    case 5:
                        width *= 9;
                        break;
                    case 6:
                        width *= 6;
                        break;
                    case 7:
                        width *= 7;
                        break;
                    case 8:
                        width *= 8;
                        break;
                }
            }
            return Math.round(width * density);
        }

        /**
         * The header row is 70dp and data rows 45dp; at density 1.5 that gives 105 px and 68 px,
         * since 67.5 rounds up.
         */
        @Override
        public int getHeight(int row) {
            return Math.round((row == -1 ? 70 : 45) * density);
        }

        /**
         * The corner is checked first because it matches both the row -1 and the column -1 tests.
         */
        @Override
        public int getItemViewType(int row, int column) {
            final int type;

            if (row == -1 && column == -1) {
                type = header_top_left;
            } else if (row == -1) {
                type = header_top;
            } else if (column == -1) {
                type = header_left;
            } else {
                // Rows count from zero, so row 0 is body_odd, row 1 body_even, row 2 body_odd
                // again, and the first data row uses the odd layouts.
                type = row % 2 == 1 ? body_even : body_odd;
            }
            return type;
        }

        /**
         * Five types, one for each value from -1 (the corner) to 3.
         */
        @Override
        public int getViewTypeCount() {
            return 5;
        }

        /**
         * Rebuilds both tables from scratch for the record's classification, also reading the
         * activity's whereSQL office value for AchieveType. Each step appends a TabChartHeader and
         * stores that column's response keys under the same column number. In every column built
         * here the key list has as many entries as sub-headlines, or exactly one key when there
         * are none; getView and getWidth both depend on that pairing.
         */
        public void getTabHeader(Statistics record) {
            tabHeaderList = new ArrayList<>();
            tabDataKey = new LinkedHashMap<>();
            switch (record.getClassity()) {
                case "AdditionAndSubtraction": {
                    // Numbering starts at -1 so the tabDataKey keys match the table's column
                    // indices, with -1 as the fixed unit column.
                    int nColumn = -1;
                    List<String> unitList = new ArrayList<>();

                    unitList.add("单位");
                    tabDataKey.put(nColumn, unitList);

                    TabChartHeader tabChartHeaderUnit = new TabChartHeader();
                    tabChartHeaderUnit.setHeadline("单位");
                    tabHeaderList.add(tabChartHeaderUnit);

                    // Column 0 groups four bonus values; its keys add1 to add4 pair in order with
                    // the four labels below.
                    nColumn += 1;
                    List<String> add = new ArrayList<>();

                    // Keys are looked up verbatim in each reply row, so they must match the
                    // server's key text exactly; a key absent from a row makes Map.get return null
                    // for that sub cell.
                    add.add("add1");
                    add.add("add2");
                    add.add("add3");
                    add.add("add4");
                    tabDataKey.put(nColumn, add);
                    TabChartHeader tabChartHeaderAdd = new TabChartHeader();
                    tabChartHeaderAdd.setHeadline("加分");
                    List<String> list = new ArrayList<>();

                    list.add("开放量服");
                    list.add("部委、省委、省政府通报表扬");
                    list.add("承担全省性重大任务");
                    list.add("业务领域工作成绩突出");
                    tabChartHeaderAdd.setSubHeadline(list);
                    tabHeaderList.add(tabChartHeaderAdd);

                    // Column 1 groups four deduction values, keys sub1 to sub4 paired in order
                    // with the four labels below.
                    nColumn += 1;
                    List<String> subList = new ArrayList<>();
                    subList.add("sub1");
                    subList.add("sub2");
                    subList.add("sub3");
                    subList.add("sub4");
                    tabDataKey.put(nColumn, subList);
                    TabChartHeader tabChartHeaderSub = new TabChartHeader();
                    tabChartHeaderSub.setHeadline("减分");
                    List<String> subHeadline = new ArrayList<>();

                    subHeadline.add("领导班子违纪");
                    subHeadline.add("省委、省政府通报批评");
                    subHeadline.add("未制定小康意见实施方案");
                    subHeadline.add("基础设施建设");
                    tabChartHeaderSub.setSubHeadline(subHeadline);
                    tabHeaderList.add(tabChartHeaderSub);

                    // The total and rank columns use their Chinese labels as the response keys
                    // too, so the reply rows must carry keys with that exact text.
                    nColumn += 1;
                    List<String> total = new ArrayList<>();
                    total.add("总分");
                    tabDataKey.put(nColumn, total);
                    TabChartHeader tabChartHeaderTotal = new TabChartHeader();
                    tabChartHeaderTotal.setHeadline("总分");
                    tabHeaderList.add(tabChartHeaderTotal);

                    nColumn += 1;
                    List<String> num = new ArrayList<>();
                    num.add("排名");
                    tabDataKey.put(nColumn, num);
                    TabChartHeader tabChartHeaderNum = new TabChartHeader();
                    tabChartHeaderNum.setHeadline("排名");
                    tabHeaderList.add(tabChartHeaderNum);
                    break;
                }
                // Eleven data columns (0 to 10) follow the unit column; column 1, with seven
                // service keys, is the widest at 455dp.
                case "AchieveCompreh": {
                    int column = -1;
                    List<String> dictList = new ArrayList<>();

                    dictList.add("单位");
                    tabDataKey.put(column, dictList);

                    TabChartHeader tabChartHeader = new TabChartHeader();
                    tabChartHeader.setHeadline("单位");
                    tabHeaderList.add(tabChartHeader);

                    column += 1;
                    List<String> dictList2 = new ArrayList<>();
                    dictList2.add("精准入户_教就处");
                    dictList2.add("精准入户_康复处");
                    dictList2.add("精准入户_维权处");
                    dictList2.add("精准入户_宣文处");
                    tabDataKey.put(column, dictList2);
                    TabChartHeader tabChartHeader2 = new TabChartHeader();

                    tabChartHeader2.setHeadline("精准入户调研(10分)");
                    List<String> subList = new ArrayList<>();

                    subList.add("教就3分");
                    subList.add("康复3分");
                    subList.add("维权2分");
                    subList.add("宣文2分");
                    tabChartHeader2.setSubHeadline(subList);
                    tabHeaderList.add(tabChartHeader2);

                    column += 1;
                    List<String> dictList3 = new ArrayList<>();
                    dictList3.add("精准服务_教就处");
                    dictList3.add("精准服务_康复处");
                    dictList3.add("精准服务_维权处");
                    dictList3.add("精准服务_宣文处");
                    dictList3.add("精准服务_民生项目");
                    dictList3.add("精准服务_重大活动");
                    dictList3.add("精准服务_机构量服");
                    tabDataKey.put(column, dictList3);
                    TabChartHeader tabChartHeader3 = new TabChartHeader();
                    tabChartHeader3.setHeadline("精准服务(45分)");
                    List<String> subList2 = new ArrayList<>();
                    subList2.add("教就8分");
                    subList2.add("康复7分");
                    subList2.add("维权3分");
                    subList2.add("宣文3分");
                    subList2.add("民生项目≤20分");
                    subList2.add("重大活动2分");
                    subList2.add("机构量服2分");
                    tabChartHeader3.setSubHeadline(subList2);
                    tabHeaderList.add(tabChartHeader3);

                    column += 1;
                    List<String> dictList4 = new ArrayList<>();
                    dictList4.add("精准监督_群体监督");
                    dictList4.add("精准监督_组织监督");
                    dictList4.add("精准监督_三公开一公示");
                    tabDataKey.put(column, dictList4);
                    TabChartHeader tabChartHeader4 = new TabChartHeader();
                    tabChartHeader4.setHeadline("精准监督(5分)");
                    List<String> subList3 = new ArrayList<>();
                    subList3.add("群众监督2分");
                    subList3.add("组织监督2分");
                    subList3.add("三公开一公示1分");
                    tabChartHeader4.setSubHeadline(subList3);
                    tabHeaderList.add(tabChartHeader4);

                    column += 1;
                    List<String> dictList5 = new ArrayList<>();
                    dictList5.add("精准管理_一人一策服务覆盖率");
                    dictList5.add("精准管理_入库残疾人数");
                    dictList5.add("精准管理_手机录入率");
                    dictList5.add("精准管理_实施精准绩效管理");
                    tabDataKey.put(column, dictList5);
                    TabChartHeader tabChartHeader5 = new TabChartHeader();
                    tabChartHeader5.setHeadline("精准管理(10分)");
                    List<String> subList4 = new ArrayList<>();
                    subList4.add("一人一策覆盖率3分");
                    subList4.add("入库残疾人数2分");
                    subList4.add("手机录入率2分");
                    subList4.add("实施精准绩效管理3分");
                    tabChartHeader5.setSubHeadline(subList4);
                    tabHeaderList.add(tabChartHeader5);

                    // Column 4 has no sub-headlines, so its header uses the count-0 layout and its
                    // single key fills the one-value body layout.
                    column += 1;
                    List<String> dictList6 = new ArrayList<>();
                    dictList6.add("两个体系");
                    tabDataKey.put(column, dictList6);
                    TabChartHeader tabChartHeader6 = new TabChartHeader();
                    tabChartHeader6.setHeadline("两个体系≤10分");
                    tabHeaderList.add(tabChartHeader6);

                    column += 1;
                    List<String> dictList7 = new ArrayList<>();
                    dictList7.add("三大保障_组织保障");
                    dictList7.add("三大保障_资金保障");
                    dictList7.add("三大保障_设施保障");
                    tabDataKey.put(column, dictList7);
                    TabChartHeader tabChartHeader7 = new TabChartHeader();
                    tabChartHeader7.setHeadline("三大保障(15分)");
                    List<String> subList5 = new ArrayList<>();
                    subList5.add("组织保障6分");
                    subList5.add("资金保障6分");
                    subList5.add("设施保障3分");
                    tabChartHeader7.setSubHeadline(subList5);
                    tabHeaderList.add(tabChartHeader7);

                    column += 1;
                    List<String> dictList8 = new ArrayList<>();
                    dictList8.add("专门协会评分");
                    tabDataKey.put(column, dictList8);
                    TabChartHeader tabChartHeader8 = new TabChartHeader();
                    tabChartHeader8.setHeadline("专门协会评分5分");
                    tabHeaderList.add(tabChartHeader8);

                    // Here bonus and deduction are single-key columns, unlike the four-key groups
                    // of AdditionAndSubtraction.
                    column += 1;
                    List<String> adds = new ArrayList<>();
                    adds.add("加分");
                    tabDataKey.put(column, adds);
                    TabChartHeader tabChartAdd = new TabChartHeader();
                    tabChartAdd.setHeadline("加分");
                    tabHeaderList.add(tabChartAdd);

                    column += 1;
                    List<String> subs = new ArrayList<>();
                    subs.add("减分");
                    tabDataKey.put(column, subs);
                    TabChartHeader tabChartSub = new TabChartHeader();
                    tabChartSub.setHeadline("减分");
                    tabHeaderList.add(tabChartSub);

                    column += 1;
                    List<String> total1 = new ArrayList<>();
                    total1.add("总分");
                    tabDataKey.put(column, total1);
                    TabChartHeader tabChartTotal = new TabChartHeader();
                    tabChartTotal.setHeadline("总分");
                    tabHeaderList.add(tabChartTotal);

                    column += 1;
                    List<String> num1 = new ArrayList<>();
                    num1.add("排名");
                    tabDataKey.put(column, num1);
                    TabChartHeader tabChartNum = new TabChartHeader();
                    tabChartNum.setHeadline("排名");
                    tabHeaderList.add(tabChartNum);
                    break;
                }
                // The column set depends on the office picked in getOffices, with its own branch
                // for whereSQL 1, 3, 4, 5, 6 and 7; each branch ends in its own break, and the
                // suffixed keys (LGTX, add_OB, sub_OB) use a suffix that differs from the office
                // value.
                case "AchieveType":
                    // Office 1: nine data columns (0 to 8); its suffixed keys end in 6, and column
                    // 0 groups three supervision keys.
                    if (whereSQL.equals("1")) {
                        int c = -1;
                        List<String> dict = new ArrayList<>();

                        dict.add("单位");
                        tabDataKey.put(c, dict);

                        TabChartHeader tabChart = new TabChartHeader();
                        tabChart.setHeadline("单位");
                        tabHeaderList.add(tabChart);

                        c += 1;
                        List<String> dictList9 = new ArrayList<>();
                        dictList9.add("精准监督_群体监督");
                        dictList9.add("精准监督_组织监督");
                        dictList9.add("精准监督_三公开一公示");
                        tabDataKey.put(c, dictList9);
                        TabChartHeader tabChart2 = new TabChartHeader();
                        tabChart2.setHeadline(" 精准监督(5分)");
                        List<String> subList6 = new ArrayList<>();
                        subList6.add("群众监督(2分)");
                        subList6.add("组织监督(2分)");
                        subList6.add("三公开一公示(1分)");
                        tabChart2.setSubHeadline(subList6);
                        tabHeaderList.add(tabChart2);

                        c += 1;
                        List<String> dictList10 = new ArrayList<>();
                        dictList10.add("精准管理_一人一策服务覆盖率");
                        tabDataKey.put(c, dictList10);
                        TabChartHeader tabChart3 = new TabChartHeader();
                        tabChart3.setHeadline("持证残疾人一人一策服务覆盖率(3分)");
                        tabHeaderList.add(tabChart3);

                        c += 1;
                        List<String> dictList11 = new ArrayList<>();
                        dictList11.add("LGTX6");
                        tabDataKey.put(c, dictList11);
                        TabChartHeader tabChart4 = new TabChartHeader();
                        tabChart4.setHeadline("两个体系(小于等于10分)");
                        tabHeaderList.add(tabChart4);

                        c += 1;
                        List<String> dictList12 = new ArrayList<>();
                        dictList12.add("培训任务");
                        tabDataKey.put(c, dictList12);
                        TabChartHeader tabChart5 = new TabChartHeader();
                        tabChart5.setHeadline("培训任务(3分)");
                        tabHeaderList.add(tabChart5);

                        c += 1;
                        List<String> dictList13 = new ArrayList<>();
                        dictList13.add("基层残疾人组织建设");
                        tabDataKey.put(c, dictList13);
                        TabChartHeader tabChart6 = new TabChartHeader();
                        tabChart6.setHeadline("基层残疾人组织建设(3分)");
                        tabHeaderList.add(tabChart6);

                        c += 1;
                        List<String> dictList14 = new ArrayList<>();
                        dictList14.add("add_OB6");
                        tabDataKey.put(c, dictList14);
                        TabChartHeader tabChart7 = new TabChartHeader();
                        tabChart7.setHeadline("加分");
                        tabHeaderList.add(tabChart7);

                        c += 1;
                        List<String> dictList15 = new ArrayList<>();
                        dictList15.add("sub_OB6");
                        tabDataKey.put(c, dictList15);
                        TabChartHeader tabChart8 = new TabChartHeader();
                        tabChart8.setHeadline("减分");
                        tabHeaderList.add(tabChart8);

                        c += 1;
                        List<String> dictList16 = new ArrayList<>();
                        dictList16.add("总分");
                        tabDataKey.put(c, dictList16);
                        TabChartHeader tabChart9 = new TabChartHeader();
                        tabChart9.setHeadline("总分");
                        tabHeaderList.add(tabChart9);

                        c += 1;
                        List<String> dictList17 = new ArrayList<>();
                        dictList17.add("排名");
                        tabDataKey.put(c, dictList17);
                        TabChartHeader tabChart10 = new TabChartHeader();
                        tabChart10.setHeadline("排名");
                        tabHeaderList.add(tabChart10);
                        break;
                    } else if (whereSQL.equals("3")) {
                        int c = -1;
                        List<String> dict = new ArrayList<>();

                        dict.add("单位");
                        tabDataKey.put(c, dict);

                        TabChartHeader tabChart = new TabChartHeader();
                        tabChart.setHeadline("单位");
                        tabHeaderList.add(tabChart);

                        c += 1;
                        List<String> dictList1 = new ArrayList<>();
                        dictList1.add("精准入户_教就处");
                        tabDataKey.put(c, dictList1);
                        TabChartHeader tabChart1 = new TabChartHeader();
                        tabChart1.setHeadline("入户调研(3分)");
                        tabHeaderList.add(tabChart1);

                        c += 1;
                        List<String> dictList2 = new ArrayList<>();
                        dictList2.add("精准服务_教就处");
                        tabDataKey.put(c, dictList2);
                        TabChartHeader tabChart2 = new TabChartHeader();
                        tabChart2.setHeadline("一人一策精准服务(8分)");
                        tabHeaderList.add(tabChart2);

                        c += 1;
                        List<String> dictList3 = new ArrayList<>();
                        dictList3.add("城乡残疾人居家灵活就业");
                        dictList3.add("扶持农村贫困残疾人发展生产");
                        dictList3.add("扶贫对象生活费补贴");
                        dictList3.add("重度残疾人护理补贴");
                        dictList3.add("困难残疾人生活补贴");
                        tabDataKey.put(c, dictList3);
                        TabChartHeader tabChart3 = new TabChartHeader();
                        tabChart3.setHeadline("残疾人民生项目(10分)");
                        List<String> subList = new ArrayList<>();
                        subList.add("城乡残疾人居家灵活就业(2分)");
                        subList.add("扶持农村贫困残疾人发展生产(2分)");
                        subList.add("扶贫对象生活费补贴(2分)");
                        subList.add("重度残疾人护理补贴(2分)");
                        subList.add("持证困难残疾人生活补贴(2分)");
                        tabChart3.setSubHeadline(subList);
                        tabHeaderList.add(tabChart3);

                        c += 1;
                        List<String> dictList4 = new ArrayList<>();
                        dictList4.add("LGTX2");
                        tabDataKey.put(c, dictList4);
                        TabChartHeader tabChart4 = new TabChartHeader();
                        tabChart4.setHeadline("两个体系(10分)");
                        tabHeaderList.add(tabChart4);

                        c += 1;
                        List<String> dictList5 = new ArrayList<>();
                        dictList5.add("依法征收残疾人保障金");
                        tabDataKey.put(c, dictList5);
                        TabChartHeader tabChart5 = new TabChartHeader();
                        tabChart5.setHeadline("依法征收残疾人保障金(2分)");
                        tabHeaderList.add(tabChart5);

                        c += 1;
                        List<String> dictList6 = new ArrayList<>();
                        dictList6.add("add_OB2");
                        tabDataKey.put(c, dictList6);
                        TabChartHeader tabChart6 = new TabChartHeader();
                        tabChart6.setHeadline("加分");
                        tabHeaderList.add(tabChart6);

                        c += 1;
                        List<String> dictList7 = new ArrayList<>();
                        dictList7.add("sub_OB2");
                        tabDataKey.put(c, dictList7);
                        TabChartHeader tabChart7 = new TabChartHeader();
                        tabChart7.setHeadline("减分");
                        tabHeaderList.add(tabChart7);

                        c += 1;
                        List<String> dictList8 = new ArrayList<>();
                        dictList8.add("总分");
                        tabDataKey.put(c, dictList8);
                        TabChartHeader tabChart8 = new TabChartHeader();
                        tabChart8.setHeadline("总分");
                        tabHeaderList.add(tabChart8);

                        c += 1;
                        List<String> dictList9 = new ArrayList<>();
                        dictList9.add("排名");
                        tabDataKey.put(c, dictList9);
                        TabChartHeader tabChart9 = new TabChartHeader();
                        tabChart9.setHeadline("排名");
                        tabHeaderList.add(tabChart9);
                        break;
                    } else if (whereSQL.equals("4")) {
                        int c = -1;
                        List<String> dict = new ArrayList<>();

                        dict.add("单位");
                        tabDataKey.put(c, dict);

                        TabChartHeader tabChart = new TabChartHeader();
                        tabChart.setHeadline("单位");
                        tabHeaderList.add(tabChart);

                        c += 1;
                        List<String> dictList1 = new ArrayList<>();
                        dictList1.add("精准入户_康复处");
                        tabDataKey.put(c, dictList1);
                        TabChartHeader tabChart1 = new TabChartHeader();
                        tabChart1.setHeadline(" 入户调研(3分)");
                        tabHeaderList.add(tabChart1);

                        c += 1;
                        List<String> dictList2 = new ArrayList<>();
                        dictList2.add("精准服务_康复处");
                        tabDataKey.put(c, dictList2);
                        TabChartHeader tabChart2 = new TabChartHeader();
                        tabChart2.setHeadline("一人一策精准服务(7分)");
                        tabHeaderList.add(tabChart2);

                        c += 1;
                        List<String> dictList3 = new ArrayList<>();
                        dictList3.add("为贫困残疾人适配亟需的基本辅助器具");
                        dictList3.add("贫困家庭脑瘫儿童提供康复服务");
                        dictList3.add("贫困家庭重度听力残疾儿童提供康复服务");
                        tabDataKey.put(c, dictList3);
                        TabChartHeader tabChart3 = new TabChartHeader();
                        tabChart3.setHeadline("残疾人民生项目(6分)");
                        List<String> subList = new ArrayList<>();
                        subList.add("为贫困残疾人适配亟需的基本辅助器具(2分)");
                        subList.add("救助贫困家庭脑瘫儿童(2分)");
                        subList.add("救助贫困家庭听力残疾儿童(2分)");
                        tabChart3.setSubHeadline(subList);
                        tabHeaderList.add(tabChart3);

                        c += 1;
                        List<String> dictList4 = new ArrayList<>();
                        dictList4.add("LGTX3");
                        tabDataKey.put(c, dictList4);
                        TabChartHeader tabChart4 = new TabChartHeader();
                        tabChart4.setHeadline("两个体系(10分)");
                        tabHeaderList.add(tabChart4);

                        c += 1;
                        List<String> dictList5 = new ArrayList<>();
                        dictList5.add("add_OB3");
                        tabDataKey.put(c, dictList5);
                        TabChartHeader tabChart5 = new TabChartHeader();
                        tabChart5.setHeadline("加分");
                        tabHeaderList.add(tabChart5);

                        c += 1;
                        List<String> dictList6 = new ArrayList<>();
                        dictList6.add("sub_OB3");
                        tabDataKey.put(c, dictList6);
                        TabChartHeader tabChart6 = new TabChartHeader();
                        tabChart6.setHeadline("减分");
                        tabHeaderList.add(tabChart6);

                        c += 1;
                        List<String> dictList7 = new ArrayList<>();
                        dictList7.add("总分");
                        tabDataKey.put(c, dictList7);
                        TabChartHeader tabChart7 = new TabChartHeader();
                        tabChart7.setHeadline("总分");
                        tabHeaderList.add(tabChart7);

                        c += 1;
                        List<String> dictList8 = new ArrayList<>();
                        dictList8.add("排名");
                        tabDataKey.put(c, dictList8);
                        TabChartHeader tabChart8 = new TabChartHeader();
                        tabChart8.setHeadline("排名");
                        tabHeaderList.add(tabChart8);
                        break;
                    } else if (whereSQL.equals("5")) {
                        int c = -1;
                        List<String> dict = new ArrayList<>();

                        dict.add("单位");
                        tabDataKey.put(c, dict);

                        TabChartHeader tabChart = new TabChartHeader();
                        tabChart.setHeadline("单位");
                        tabHeaderList.add(tabChart);

                        c += 1;
                        List<String> dictList1 = new ArrayList<>();
                        dictList1.add("精准入户_维权处");
                        tabDataKey.put(c, dictList1);
                        TabChartHeader tabChart1 = new TabChartHeader();
                        tabChart1.setHeadline("入户调研(2分)");
                        tabHeaderList.add(tabChart1);

                        c += 1;
                        List<String> dictList2 = new ArrayList<>();
                        dictList2.add("精准服务_维权处");
                        tabDataKey.put(c, dictList2);
                        TabChartHeader tabChart2 = new TabChartHeader();
                        tabChart2.setHeadline("一人一策精准服务(3分)");
                        tabHeaderList.add(tabChart2);

                        c += 1;
                        List<String> dictList3 = new ArrayList<>();
                        dictList3.add("残疾人家庭无障碍改造");
                        tabDataKey.put(c, dictList3);
                        TabChartHeader tabChart3 = new TabChartHeader();
                        tabChart3.setHeadline("家庭无障碍改造(2分)");
                        tabHeaderList.add(tabChart3);

                        c += 1;
                        List<String> dictList4 = new ArrayList<>();
                        dictList4.add("精准服务_机构量服");
                        tabDataKey.put(c, dictList4);
                        TabChartHeader tabChart4 = new TabChartHeader();
                        tabChart4.setHeadline("机构量服(2分)");
                        tabHeaderList.add(tabChart4);

                        c += 1;
                        List<String> dictList5 = new ArrayList<>();
                        dictList5.add("精准管理_入库残疾人数");
                        tabDataKey.put(c, dictList5);
                        TabChartHeader tabChart5 = new TabChartHeader();
                        tabChart5.setHeadline("残疾人入库数(2分)");
                        tabHeaderList.add(tabChart5);

                        c += 1;
                        List<String> dictList6 = new ArrayList<>();
                        dictList6.add("精准管理_手机录入率");
                        tabDataKey.put(c, dictList6);
                        TabChartHeader tabChart6 = new TabChartHeader();
                        tabChart6.setHeadline("手机录入率(2分)");
                        tabHeaderList.add(tabChart6);

                        c += 1;
                        List<String> dictList7 = new ArrayList<>();
                        dictList7.add("LGTX4");
                        tabDataKey.put(c, dictList7);
                        TabChartHeader tabChart7 = new TabChartHeader();
                        tabChart7.setHeadline("两个体系(10分)");
                        tabHeaderList.add(tabChart7);

                        c += 1;
                        List<String> dictList8 = new ArrayList<>();
                        dictList8.add("add_OB4");
                        tabDataKey.put(c, dictList8);
                        TabChartHeader tabChart8 = new TabChartHeader();
                        tabChart8.setHeadline("加分");
                        tabHeaderList.add(tabChart8);

                        c += 1;
                        List<String> dictList9 = new ArrayList<>();
                        dictList9.add("sub_OB4");
                        tabDataKey.put(c, dictList9);
                        TabChartHeader tabChart9 = new TabChartHeader();
                        tabChart9.setHeadline("减分");
                        tabHeaderList.add(tabChart9);

                        c += 1;
                        List<String> dictList10 = new ArrayList<>();
                        dictList10.add("总分");
                        tabDataKey.put(c, dictList10);
                        TabChartHeader tabChart10 = new TabChartHeader();
                        tabChart10.setHeadline("总分");
                        tabHeaderList.add(tabChart10);

                        c += 1;
                        List<String> dictList11 = new ArrayList<>();
                        dictList11.add("排名");
                        tabDataKey.put(c, dictList11);
                        TabChartHeader tabChart11 = new TabChartHeader();
                        tabChart11.setHeadline("排名");
                        tabHeaderList.add(tabChart11);
                        break;
                    } else if (whereSQL.equals("6")) {
                        int c = -1;
                        List<String> dict = new ArrayList<>();

                        dict.add("单位");
                        tabDataKey.put(c, dict);

                        TabChartHeader tabChart = new TabChartHeader();
                        tabChart.setHeadline("单位");
                        tabHeaderList.add(tabChart);

                        c += 1;
                        List<String> dictList1 = new ArrayList<>();
                        dictList1.add("精准入户_宣文处");
                        tabDataKey.put(c, dictList1);
                        TabChartHeader tabChart1 = new TabChartHeader();
                        tabChart1.setHeadline("入户调研(2分)");
                        tabHeaderList.add(tabChart1);

                        c += 1;
                        List<String> dictList2 = new ArrayList<>();
                        dictList2.add("精准服务_宣文处");
                        tabDataKey.put(c, dictList2);
                        TabChartHeader tabChart2 = new TabChartHeader();
                        tabChart2.setHeadline("一人一策精准服务(3分)");
                        tabHeaderList.add(tabChart2);

                        c += 1;
                        List<String> dictList3 = new ArrayList<>();
                        dictList3.add("康复体育进家庭");
                        tabDataKey.put(c, dictList3);
                        TabChartHeader tabChart3 = new TabChartHeader();
                        tabChart3.setHeadline("康复(健身)体育进家庭(2分)");
                        tabHeaderList.add(tabChart3);

                        c += 1;
                        List<String> dictList4 = new ArrayList<>();
                        dictList4.add("参加四川省第二届残疾人文化艺术节");
                        tabDataKey.put(c, dictList4);
                        TabChartHeader tabChart4 = new TabChartHeader();
                        tabChart4.setHeadline("参加四川省第二届残疾人文化艺术节(2分)");
                        tabHeaderList.add(tabChart4);

                        c += 1;
                        List<String> dictList5 = new ArrayList<>();
                        dictList5.add("LGTX5");
                        tabDataKey.put(c, dictList5);
                        TabChartHeader tabChart5 = new TabChartHeader();
                        tabChart5.setHeadline("两个体系(10分)");
                        tabHeaderList.add(tabChart5);

                        c += 1;
                        List<String> dictList6 = new ArrayList<>();
                        dictList6.add("add_OB5");
                        tabDataKey.put(c, dictList6);
                        TabChartHeader tabChart6 = new TabChartHeader();
                        tabChart6.setHeadline("加分");
                        tabHeaderList.add(tabChart6);

                        c += 1;
                        List<String> dictList7 = new ArrayList<>();
                        dictList7.add("sub_OB5");
                        tabDataKey.put(c, dictList7);
                        TabChartHeader tabChart7 = new TabChartHeader();
                        tabChart7.setHeadline("减分");
                        tabHeaderList.add(tabChart7);

                        c += 1;
                        List<String> dictList8 = new ArrayList<>();
                        dictList8.add("总分");
                        tabDataKey.put(c, dictList8);
                        TabChartHeader tabChart8 = new TabChartHeader();
                        tabChart8.setHeadline("总分");
                        tabHeaderList.add(tabChart8);

                        c += 1;
                        List<String> dictList9 = new ArrayList<>();
                        dictList9.add("排名");
                        tabDataKey.put(c, dictList9);
                        TabChartHeader tabChart9 = new TabChartHeader();
                        tabChart9.setHeadline("排名");
                        tabHeaderList.add(tabChart9);
                        break;
                    } else if (whereSQL.equals("7")) {
                        int c = -1;
                        List<String> dict = new ArrayList<>();

                        dict.add("单位");
                        tabDataKey.put(c, dict);

                        TabChartHeader tabChart = new TabChartHeader();
                        tabChart.setHeadline("单位");
                        tabHeaderList.add(tabChart);

                        c += 1;
                        List<String> dictList1 = new ArrayList<>();
                        dictList1.add("精准管理_实施精准绩效管理");
                        tabDataKey.put(c, dictList1);
                        TabChartHeader tabChart1 = new TabChartHeader();
                        tabChart1.setHeadline("实施精准绩效管理(3分)");
                        tabHeaderList.add(tabChart1);

                        c += 1;
                        List<String> dictList2 = new ArrayList<>();
                        dictList2.add("LGTX1");
                        tabDataKey.put(c, dictList2);
                        TabChartHeader tabChart2 = new TabChartHeader();
                        tabChart2.setHeadline("两个体系(10分)");
                        tabHeaderList.add(tabChart2);

                        c += 1;
                        List<String> dictList3 = new ArrayList<>();
                        dictList3.add("资金投入增长");
                        dictList3.add("资金到位率");
                        tabDataKey.put(c, dictList3);
                        TabChartHeader tabChart3 = new TabChartHeader();
                        tabChart3.setHeadline("两个体系(小于等于10分)");
                        List<String> subList = new ArrayList<>();
                        subList.add("资金投入增长(2分)");
                        subList.add("资金到位率(2分)");
                        tabChart3.setSubHeadline(subList);
                        tabHeaderList.add(tabChart3);

                        c += 1;
                        List<String> dictList4 = new ArrayList<>();
                        dictList4.add("三大保障_设施保障");
                        tabDataKey.put(c, dictList4);
                        TabChartHeader tabChart4 = new TabChartHeader();
                        tabChart4.setHeadline("设施保障(3分)");
                        tabHeaderList.add(tabChart4);

                        c += 1;
                        List<String> dictList5 = new ArrayList<>();
                        dictList5.add("add_OB1");
                        tabDataKey.put(c, dictList5);
                        TabChartHeader tabChart5 = new TabChartHeader();
                        tabChart5.setHeadline("加分");
                        tabHeaderList.add(tabChart5);

                        c += 1;
                        List<String> dictList6 = new ArrayList<>();
                        dictList6.add("sub_OB1");
                        tabDataKey.put(c, dictList6);
                        TabChartHeader tabChart6 = new TabChartHeader();
                        tabChart6.setHeadline("减分");
                        tabHeaderList.add(tabChart6);

                        c += 1;
                        List<String> dictList7 = new ArrayList<>();
                        dictList7.add("总分");
                        tabDataKey.put(c, dictList7);
                        TabChartHeader tabChart7 = new TabChartHeader();
                        tabChart7.setHeadline("总分");
                        tabHeaderList.add(tabChart7);

                        c += 1;
                        List<String> dictList8 = new ArrayList<>();
                        dictList8.add("排名");
                        tabDataKey.put(c, dictList8);
                        TabChartHeader tabChart8 = new TabChartHeader();
                        tabChart8.setHeadline("排名");
                        tabHeaderList.add(tabChart8);
                        break;
                    } else {
                        break;
                    }
                // Other classifications build nothing; getDatas constructs this adapter only for
                // the three names handled above.
                default:
                    break;
            }
        }
    }

    /**
     * Unit whose statistics are fetched, read from the intent; its code length decides in getDatas
     * whether a request is sent at all.
     */
    private Unit unit;
    /**
     * Statistics record from the intent: its classity picks the button labels, the month rules,
     * the adapter and the column layout, its title fills the heading, and it is sent along as
     * JSON.
     */
    private Statistics record;
    /**
     * Reply keys of the first row minus UnitCode, set on each successful load; both adapters read
     * it, and index 0 is the key shown in the fixed left column.
     */
    private ArrayList<String> headers;
    private String selMonth;
    private AccessNetwork accessNetwork;
    /**
     * Office filter value. It starts at 1, the first entry of getOffices, is changed only by that
     * dialog, and is sent encrypted while getTabHeader uses it to choose the AchieveType columns.
     */
    private String whereSQL = "1";
    private TableFixHeaders contentTfh;
    /**
     * Replaced with a new adapter on each successful load and handed to contentTfh.
     */
    private BaseTableAdapter adapter;
    private View loadView;
    /**
     * Month to query, 1 to 12, or 0 after the 全部 entry is picked, which getDatas sends as an empty
     * selMonth.
     */
    private int currMonth;
    private Button reserveExBtn;
    private Button reserveBtn;
    /**
     * Shared handler for both buttons, telling them apart by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // For AchieveType the button opens the office picker and the pick triggers the
                // load; other classifications reload at once with the current month.
                case R.id.btn_reserve:
                    if (record.getClassity().equals("AchieveType")) {
                        getOffices();
                    } else {
                        load();
                    }
                    break;
                // Opens the month picker with dictionary type 54; the chosen month takes effect
                // only at the next load.
                case R.id.btn_reserve_ex:
                    getMonth("54");
                    break;
            }
        }
    };

    /**
     * Requires Serializable extras named record and unit: record is dereferenced right away for
     * the title, and unit later in getDatas. init then sets up the buttons and starts the first
     * load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_chart);
        record = (Statistics) getIntent().getSerializableExtra("record");
        unit = (Unit) getIntent().getSerializableExtra("unit");
        TextView headTitleTv = (TextView) findViewById(R.id.tv_head_title);
        headTitleTv.setText(record.getTitle());
        init();
    }

    /**
     * These lifecycle callbacks only call through to the superclass.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Finds the views, sets the default button labels and filters, and runs the first load with
     * today's month and office 1.
     */
    private void init() {

        reserveBtn = (Button) findViewById(R.id.btn_reserve);
        reserveExBtn = (Button) findViewById(R.id.btn_reserve_ex);

        // Calendar.MONTH is zero-based, so March (2) becomes 3 and the button reads 3月.
        currMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        reserveExBtn.setText(currMonth + "月");

        // AchieveType starts with office 1, so the button shows that office's name 组联; every other
        // classification shows 统计 and reloads on a click.
        if (record.getClassity().equals("AchieveType")) {
            reserveBtn.setText("组联");
        } else {
            reserveBtn.setText("统计");
        }

        reserveExBtn.setOnClickListener(clickListener);
        reserveBtn.setOnClickListener(clickListener);
        // Public-community and user records get no filter buttons, so their loads always use the
        // month set above and office 1.
        if (null != record && (record.getClassity().equals("OverSeerPubCommunity") || record.getClassity().equals("OverSeerUser"))) {
            reserveExBtn.setVisibility(View.GONE);
            reserveBtn.setVisibility(View.GONE);
        }

        this.loadView = findViewById(R.id.view_load);
        contentTfh = (TableFixHeaders) findViewById(R.id.tfh_content);

        load();
    }

    /**
     * Overrides BaseActivity's load: shows the loading state, then lets AccessNetwork test
     * connectivity, and the request itself only starts from its callbacks.
     */
    @Override
    public void load() {

        setLoadStatus(loadView, StatusEnum.doing, null);

        // Built once on the first call and reused by every reload triggered by the buttons.
        if (accessNetwork == null) {
            accessNetwork = new AccessNetwork(this) {
                @Override
                public void noNetwork() {
                    setLoadStatus(loadView, StatusEnum.failed, getResources().getString(R.string.no_network));
                }

                @Override
                public void isWifiNetwork() {
                    getDatas();
                }

                @Override
                public void isMobileNetwork(NetworkType type) {
                    getDatas();
                }
            };
        }

        // readyAccess reports the network state through the callbacks above; no network ends in
        // the failed state with the no_network text, while Wi-Fi and mobile both go on to
        // getDatas.
        accessNetwork.readyAccess();
    }

    /**
     * Offers six fixed offices in a radio dialog; their values 1, 3, 4, 5, 6 and 7 are exactly the
     * whereSQL branches getTabHeader handles for AchieveType.
     */
    private void getOffices() {
        List<Dict> newDict = new ArrayList<>();
        Dict dict1 = new Dict("组联", "1");
        Dict dict3 = new Dict("教就", "3");
        Dict dict4 = new Dict("康复", "4");
        Dict dict5 = new Dict("维权", "5");
        Dict dict6 = new Dict("宣文", "6");
        Dict dict7 = new Dict("办公室", "7");
        newDict.add(dict1);
        newDict.add(dict3);
        newDict.add(dict4);
        newDict.add(dict5);
        newDict.add(dict6);
        newDict.add(dict7);

        // Each dialog row shows the office name; the chosen Dict comes back through onResult.
        SweetDialog dialog = DialogUtil.createRadDefault(this, new CommonAdapter<Dict>(this, newDict, R.layout.item_dialog_rad_default) {

            @Override
            public void convert(ViewHolder holder, Dict item, View convertView, ViewGroup parent, int position) {
                holder.setText(R.id.chk_dialog_rad_item, item.getDataName());
            }
        }, new DialogUtil.OnResultCallback<Dict>() {

            @Override
            public void onResult(Dict obj) {
                // Storing the value, relabelling the button and reloading in one step means the
                // new column layout and the request filter take effect together.
                whereSQL = obj.getDataValue();
                reserveBtn.setText(obj.getDataName());
                load();
            }
        });
        dialog.show();
    }

    /**
     * Builds a month list from the local Dict table for the given type and shows it in a radio
     * dialog; the pick only sets currMonth and the button label and does not reload.
     */
    public void getMonth(String dataType) {

        // A new DAO session on the basic database is opened for the Dict query on each call.
        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
        BasicDaoSession daoSession = daoMaster.newSession();
        DictDao dictDao = daoSession.getDictDao();

        // Read here so the filter below uses today's month even after a pick has changed
        // currMonth.
        int nowMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

        List<Dict> newDict = new ArrayList<>();
        // Only OverSeerSatisfaction gets the 全部 entry; its empty value becomes month 0, which
        // getDatas accepts for this classification.
        if (record.getClassity().equals("OverSeerSatisfaction")) {
            newDict.add(new Dict("全部", ""));
        }

        // Before July the stored month is reset to today's month as soon as the dialog opens, and
        // every July to December row is listed. Example: in April currMonth becomes 4 and the rows
        // valued 7 to 12 are offered.
        if (nowMonth < 7) {
            currMonth = nowMonth;
            reserveExBtn.setText(currMonth + "月");
            List<WhereCondition> whereConditions = new ArrayList<>();
            // Only rows whose value is one of 7 to 12 are read, so the parseInt calls on these
            // values always see a month number.
            whereConditions.add(DictDao.Properties.DataValue.in("7", "8", "9", "10", "11", "12"));
            Query<Dict> query = dictDao.queryBuilder().where(DictDao.Properties.DataType.eq(dataType),
                    whereConditions.toArray(new WhereCondition[whereConditions.size()])).build();
            newDict.addAll(query.list());
        } else {
            List<WhereCondition> whereConditions = new ArrayList<>();
            whereConditions.add(DictDao.Properties.DataValue.in("7", "8", "9", "10", "11", "12"));
            Query<Dict> query = dictDao.queryBuilder().where(DictDao.Properties.DataType.eq(dataType),
                    whereConditions.toArray(new WhereCondition[whereConditions.size()])).build();
            List<Dict> dict = query.list();
            // From July on, months after the current one are dropped. Example: in September the
            // rows for 7, 8 and 9 stay and 10 to 12 are skipped.
            for (Dict d : dict) {
                if (Integer.parseInt(d.getDataValue()) <= nowMonth) {
                    newDict.add(d);
                }
            }
        }

        SweetDialog dialog = DialogUtil.createRadDefault(this, new CommonAdapter<Dict>(this, newDict, R.layout.item_dialog_rad_default) {
            @Override
            public void convert(ViewHolder holder, Dict item, View convertView, ViewGroup parent, int position) {
                Log.i("convert", "convert");
                holder.setText(R.id.chk_dialog_rad_item, item.getDataName());
            }
        }, new DialogUtil.OnResultCallback<Dict>() {

            @Override
            public void onResult(Dict obj) {
                // An empty value, from the 全部 entry, becomes 0; any other value is parsed as the
                // month number.
                if (!CharSeqUtil.isNullOrEmpty(obj.getDataValue())) {
                    currMonth = Integer.parseInt(obj.getDataValue());
                } else {
                    currMonth = 0;
                }
                reserveExBtn.setText(obj.getDataName());
            }
        });
        dialog.show();
    }

    /**
     * Checks the month and the unit, then posts the statistics request and turns the reply into a
     * table adapter; each failed check shows the empty state without any request.
     */
    private void getDatas() {

        // A month before July is refused for every classification except satisfaction,
        // public-community and user, with a toast and the empty state; month 0 falls under this
        // rule too. Example: AchieveType with currMonth 5 sends nothing.
        if (currMonth < 7 && !record.getClassity().equals("OverSeerSatisfaction") &&
                !record.getClassity().equals("OverSeerPubCommunity") && !record.getClassity().equals("OverSeerUser")) {
            Toast.makeText(this, "没有当月份数据", Toast.LENGTH_SHORT).show();
            setLoadStatus(loadView, StatusEnum.empty, null);
        } else if (unit.getUnitCode().length() < 11 || unit.getUnitCode().length() >= 29) {
            setLoadStatus(loadView, StatusEnum.empty, null);
        } else if ((record.getClassity().equals("AchieveCompreh") || record.getClassity().equals("AchieveType")) && !(unit.getUnitCode().length() >= 11 && unit.getUnitCode().length() < 23)) {
            setLoadStatus(loadView, StatusEnum.empty, null);
        } else {
            Map<String, String> args = new HashMap<>();
            // The request kind is sent as the enum constant's name string.
            args.put("param", GetDataParam.Get_Statsic_Data.name());
            args.put("unitCode", unit.getUnitCode());
            // Month 0 is sent as an empty string and any other month as its digits, e.g. 9 as 9.
            args.put("selMonth", currMonth == 0 ? "" : currMonth + "");
            args.put("unitName", unit.getUnitName());
            // whereSQL is the only parameter passed through AESOUtil before sending.
            args.put("whereSQL", AESOUtil.encrypt(whereSQL));
            // The whole record is serialized into the request as JSON.
            args.put("statsicJson", JsonUtil.toJson(record));
            // Each parameter is written to the info log with its name as the tag.
            for (Map.Entry<String, String> entry : args.entrySet()) {
                Log.i(entry.getKey(), entry.getValue());
            }
            // The callbacks below end every request in exactly one load state: success, empty or
            // failed.
            HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {

                @Override
                public void onPostSuccess(GetData getData) {
                    // A reply not flagged as successful shows the failed state with the server's
                    // message.
                    if (getData.isSuccess()) {
                        // LinkedHashMap is the requested map type, so each row keeps its keys in
                        // insertion order.
                        List<Map<String, String>> maps = JsonUtil.jsonToMaps(getData.getData(), LinkedHashMap.class, String.class, String.class);
                        if (maps != null && maps.size() >= 1) {
                            // The first row's key order sets the column order for both adapters.
                            headers = new ArrayList<>(maps.get(0).keySet());
                            // UnitCode is dropped so it gets no column; ArrayList.remove leaves
                            // the list unchanged when the key is absent, and afterwards
                            // headers.get(0) names the fixed left column.
                            headers.remove("UnitCode");
                            // headers is set before the adapter is built and attached, since both
                            // adapters read it while drawing cells.
                            switch (record.getClassity()) {
                                case "AchieveCompreh":
                                case "AchieveType":
                                case "AdditionAndSubtraction": {
                                    adapter = new ComplexTabChartAdapter(OverSeerTabChartActivity.this, record, maps);
                                    break;
                                }
                                default: {
                                    // Any other classification gets the plain adapter, one column
                                    // per remaining reply key.
                                    adapter = new TabChartAdapter(OverSeerTabChartActivity.this, maps);
                                    break;
                                }
                            }
                            // Attaching the new adapter replaces whatever table the previous load
                            // showed.
                            contentTfh.setAdapter(adapter);
                            setLoadStatus(loadView, StatusEnum.success, null);
                        } else {
                            // A successful reply with no rows shows the empty state and keeps the
                            // previous adapter.
                            setLoadStatus(loadView, StatusEnum.empty, null);
                        }
                    } else {
                        setLoadStatus(loadView, StatusEnum.failed, getData.getMessage());
                    }
                }

                @Override
                public void onPostFailure(Request request, int statusCode) {
                    // An HTTP failure shows the status code in the failed message.
                    setLoadStatus(loadView, StatusEnum.failed, "错误码：" + statusCode);
                }

                @Override
                public void onPostError(Request request, IOException e) {
                    // An I/O error shows a fixed failure message.
                    setLoadStatus(loadView, StatusEnum.failed, "请检查请求资源是否可用");
                }
            });
        }


    }

    /**
     * Header data for one grouped-table column: a title and, for grouped columns only, the
     * sub-cell labels in display order.
     */
    public class TabChartHeader {
        private String headline;
        /**
         * Stays null for single-value columns, which getView treats as a sub-headline count of 0.
         */
        private List<String> subHeadline;

        public String getHeadline() {
            return headline;
        }

        public void setHeadline(String headline) {
            this.headline = headline;
        }

        public List<String> getSubHeadline() {
            return subHeadline;
        }

        public void setSubHeadline(List<String> subHeadline) {
            this.subHeadline = subHeadline;
        }
    }

    /**
     * Plain table for all other classifications: the columns are the activity's headers, each cell
     * shows one value, and a passed-in convertView is reused instead of inflating a new one.
     */
    class TabChartAdapter extends BaseTableAdapter {

        /**
         * 顶部表头
         */
        private static final int HEADER_TOP = 0;
        /**
         * 左边
         */
        private static final int HEADER_LEFT = 1;
        /**
         * 奇数行
         */
        private static final int BODY_ODD = 2;
        /**
         * 偶数行
         */
        private static final int BODY_EVEN = 3;
        /**
         * Screen density, used to turn dp sizes into pixels.
         */
        private final float density;

        private final LayoutInflater inflater;
        /**
         * The reply rows as passed in, not copied.
         */
        private List<Map<String, String>> datas;

        TabChartAdapter(Context context, List<Map<String, String>> datas) {

            this.density = context.getResources().getDisplayMetrics().density;
            this.inflater = LayoutInflater.from(context);

            this.datas = datas;
        }

        /**
         * Inflates a view only when none is passed in; top and left headers share one layout, and
         * body rows alternate between the odd and even layouts.
         */
        @Override
        public View getView(int row, int column, View convertView, ViewGroup parent) {

            if (convertView == null) {
                switch (getItemViewType(row, column)) {
                    case HEADER_TOP:
                        convertView = inflater.inflate(R.layout.item_tabchart_header, parent, false);
                        break;
                    case HEADER_LEFT:
                        convertView = inflater.inflate(R.layout.item_tabchart_header, parent, false);
                        break;
                    case BODY_ODD:
                        convertView = inflater.inflate(R.layout.item_tabchart_odd, parent, false);
                        break;
                    case BODY_EVEN:
                        convertView = inflater.inflate(R.layout.item_tabchart_even, parent, false);
                        break;
                }
            }

            // The text view is looked up on every call, whether or not the view was reused.
            TextView tabChartItem = (TextView) convertView.findViewById(R.id.tv_tabchart_item);
            switch (getItemViewType(row, column)) {
                case HEADER_TOP:
                    if (tabChartItem != null) {
                        // Top header cells show the key name itself, shifted by one because
                        // headers.get(0) belongs to the left column.
                        tabChartItem.setText(headers.get(column + 1));
                    }
                    break;
                case HEADER_LEFT:
                    if (tabChartItem != null) {
                        // Left cells show this row's value for headers.get(0).
                        tabChartItem.setText(datas.get(row).get(headers.get(column + 1)));
                    }
                    break;
                case BODY_ODD:
                case BODY_EVEN:
                    // Body cells show this row's value for the key at column + 1, e.g. column 0
                    // reads headers.get(1).
                    if (datas.size() != 0) {
                        tabChartItem.setText(datas.get(row).get(headers.get(column + 1)));
                    }
                    break;
            }
            return convertView;
        }

        /**
         * One column per key except the first, which is the fixed left column.
         */
        @Override
        public int getColumnCount() {
            return headers.size() - 1;
        }

        @Override
        public int getRowCount() {
            return (datas == null ? 0 : datas.size());
        }

        @Override
        public int getViewTypeCount() {
            return 4;
        }

        /**
         * Width comes from the byte length of the column's key, clamped to 6 to 10, and returns 0
         * when headers is null.
         */
        @Override
        public int getWidth(int column) {
            int width = 0;
            if (headers != null) {
                // String.getBytes uses the platform charset, UTF-8 on Android, so each Chinese
                // character counts as 3 bytes and each ASCII letter as 1.
                int size = headers.get(column + 1).getBytes().length;
                if (size > 10) {
                    size = 10;
                } else if (size < 6) {
                    size = 6;
                }
                // Lengths under 8 use 10dp per byte, 8 and above 8dp per byte: 6→60, 7→70, 8→64,
                // 10→80. Example: 总分 is 6 bytes and gives 60dp, while a four-character Chinese key
                // is 12 bytes, clamped to 10, and gives 80dp.
                if (size < 8) {
                    width = Math.round((size * 10) * density);
                } else {
                    width = Math.round((size * 8) * density);
                }
            }

            return width;
        }

        /**
         * Every row, the header row included, is 45dp tall.
         */
        @Override
        public int getHeight(int row) {
            return Math.round(45 * density);
        }

        /**
         * The corner cell (-1, -1) counts as HEADER_TOP because the row is checked first, so it
         * shows headers.get(0) as a title.
         */
        @Override
        public int getItemViewType(int row, int column) {
            if (row == -1) {
                return HEADER_TOP;
            } else if (column == -1) {
                return HEADER_LEFT;
            } else {
                return row % 2 == 1 ? BODY_EVEN : BODY_ODD;
            }
        }

        /**
         * Returns the first row's keys minus unitCode, or null for an empty classification name or
         * when there are no rows; it builds its own list and leaves the activity's headers field
         * unchanged.
         */
        public List<String> getHeaders(String classity) {

            List<String> headers = null;
            switch (classity) {
                case "":
                    break;
                default:
                    if (datas != null && datas.size() > 0) {
                        headers = new ArrayList<>(datas.get(0).keySet());
                    }
                    break;
            }
            if (headers != null) {
                // List removal matches the key exactly, case included, so only a key spelled
                // unitCode is dropped here.
                headers.remove("unitCode");
            }
            return headers;
        }
    }
}
