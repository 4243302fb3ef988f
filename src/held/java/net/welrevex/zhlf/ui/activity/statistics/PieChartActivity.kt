/*
 * Shows statistics for one statistics node, either as a pie chart or as a cross table, depending
 * on the two field spinners. initView reads the node from the intent, loads the configured field
 * codes into disCodes, fills both spinners from them and sets up the chart. Any spinner selection
 * calls requestData, which sends the node, the unit and the selected field codes to the view
 * model. Emissions from the view model go to handleData, and renderData then draws the result.
 * disCodes is the shared lookup that spinner text, field codes and dictionary types are all
 * resolved through, so it must be filled before any of these run.
 */
package net.welrevex.zhlf.ui.activity.statistics

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.utils.ColorTemplate
import kotlinx.android.synthetic.main.activity_pie_chart.*
import kotlinx.android.synthetic.main.layout_condition.*
import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.section.node.ItemUnitNode
import net.welrevex.zhlf.adapter.section.node.StatisticsNode
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.dao.DictDao
import net.welrevex.zhlf.dao.DisCodeDao
import net.welrevex.zhlf.factory.DaoFactory
import net.welrevex.zhlf.model.bean.GetData
import net.welrevex.zhlf.model.daobean.DisCode
import net.welrevex.zhlf.view.UnitView
import report.StatisticsCellFormat
import report.StatisticsTable
import utils.JsonUtils
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale

class PieChartActivity : BaseVmCommonActivity() {
    /**
     * Set in initView and applied to the slice value labels in renderData.
     */
    private var typeface: Typeface? = null
    /**
     * Assigned only when the intent carries a "StatisticsNode" extra; requestData and the table
     * branch read it.
     */
    private lateinit var statisticsNode: StatisticsNode
    /**
     * Kept in the order of the pie_chart_files array, so it sets the order of both spinners.
     */
    private var disCodes = mutableListOf<DisCode>()

    override fun getLayoutId(): Int {
        return R.layout.activity_pie_chart
    }

    override fun initView() {
        val statisticsNode = intent?.getParcelableExtra<StatisticsNode>("StatisticsNode")
        statisticsNode?.run {
            this@PieChartActivity.statisticsNode = this
            Typeface.createFromAsset(assets, "OpenSans-Regular.ttf")
            Typeface.createFromAsset(assets, "OpenSans-Light.ttf")
            tvHeaderTitle.text = title
            multipleStatusView = findViewById(R.id.multipleStatusView)
            unitView =
                LayoutInflater.from(this@PieChartActivity).inflate(R.layout.unit_view, null) as UnitView
            val conditionView =
                LayoutInflater.from(this@PieChartActivity)
                    .inflate(R.layout.layout_condition, null)
            ll_condition.apply {
                addView(unitView)
                addView(conditionView)
            }
            spinner3.visibility = View.GONE
            // Each configured code is looked up as a unique DisCode in group "disBase".
            disCodes.let {
                val codes = resources.getStringArray(R.array.pie_chart_files)
                for (code in codes) {
                    val qb = DaoFactory.getInstance().disCodeDao.queryBuilder()
                    val disCode =
                        qb.where(
                            DisCodeDao.Properties.Grp.eq("disBase"),
                            DisCodeDao.Properties.Code.eq(code)
                        )
                            .build().unique()
                    // Overrides the dictionary type of the age code, so later dictionary lookups
                    // for it use type "36".
                    if (disCode.code == "age")
                        disCode.dictType = "36"
                    it.add(disCode)
                }
            }
            val mainField = mutableListOf<String>()
            for (it in disCodes) {
                mainField.add(it.name)
            }
            // Spinner items are display names; getSelectedCode maps the shown text back to a code.
            spinner1.setItems(mainField)
            spinner1.setOnItemSelectedListener { view, position, id, item ->
                requestData()
            }
            val auxiliaryField = mutableListOf<String>()
            // The placeholder comes first, so auxiliary positions are shifted by one against
            // disCodes. renderData treats this text as "no auxiliary field".
            auxiliaryField.add("未选择")
            for (it in disCodes) {
                auxiliaryField.add(it.name)
            }
            spinner2.setItems(auxiliaryField)
            spinner2.setOnItemSelectedListener { view, position, id, item ->
                requestData()
            }
            typeface = Typeface.createFromAsset(this@PieChartActivity.assets, "OpenSans-Regular.ttf")
            // Slice values are shown as percentages, while the entry labels carry the absolute
            // counts.
            chart.setUsePercentValues(true)
            chart.description.isEnabled = false
            chart.setExtraOffsets(5f, 2f, 5f, 5f)
            chart.dragDecelerationFrictionCoef = 0.95f
            chart.rotationAngle = 0f
            chart.isRotationEnabled = true
            chart.isHighlightPerTapEnabled = true
            chart.animateY(1400, p1.b_2.a);
            chart.setDrawEntryLabels(true)
            chart.setEntryLabelColor(Color.BLACK)
            chart.setEntryLabelTextSize(10f)
            chart.isDrawHoleEnabled = true
            chart.holeRadius = 58f
            chart.transparentCircleRadius = 61f
            chart.setTransparentCircleColor(Color.WHITE)
            chart.setTransparentCircleAlpha(110)
            chart.setHoleColor(Color.WHITE)
            chart.setDrawCenterText(true)
            chart.setCenterTextTypeface(
                Typeface.createFromAsset(
                    this@PieChartActivity.getAssets(),
                    "OpenSans-Light.ttf"
                )
            )
            // A count of 0 gives only the main field name, with no total line.
            chart.centerText = buildCenterText(0.0f)
            val l: Legend = chart.legend
            l.isEnabled = true
            l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
            l.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
            l.orientation = Legend.LegendOrientation.VERTICAL
            l.xEntrySpace = 7f
            l.yEntrySpace = 0f
            l.xOffset = 0f
            l.yOffset = 12f
            l.isWordWrapEnabled = false
        }
    }

    override fun requestData() {
        multipleStatusView?.e()
        // Assumes unitView's tag already holds an ItemUnitNode.
        var unitNode: ItemUnitNode = unitView?.tag as ItemUnitNode
        val json = JsonUtils.toJson(statisticsNode)
        params["statsicJson"] = json
        params["unitCode"] = unitNode.unitCode
        params["mainField"] = getSelectedCode(spinner1)
        // When the placeholder is selected, no DisCode name matches, so an empty string is sent.
        params["auxiliaryField"] = getSelectedCode(spinner2)
        params["param"] = "Get_Statsic_Data"
        vm.loadData(params)
    }

    override fun observeData() {
        super.observeData()
        // Each emission goes to handleData.
        vm.dataLiveData.observe(this, Observer { picChartData ->
            run {
                handleData(picChartData)
            }
        })
    }

    override fun renderData(data: GetData) {
        // Takes the cross-table path only when a real auxiliary field is chosen and it differs
        // from the main field. Otherwise it falls through to the pie chart.
        if (spinner2.text != "未选择" && spinner1.text != spinner2.text) {
            chart.visibility = View.GONE
            this.table.visibility = View.VISIBLE
            val res = JsonUtils.fromJson(data.data, List::class.java).orEmpty()
            var main = ""//主字典
            var mainName = ""//主字典name
            var viceDictType = ""//副字典
            // Resolves the dictionary types of both spinner selections by name. If several entries
            // share a name, the last one wins.
            for (it in this.disCodes) {
                if (it.name == spinner1.text) {
                    mainName = it.name
                    main = it.dictType
                }
                if (it.name == spinner2.text) {
                    viceDictType = it.dictType
                }
            }
            val tabList = mutableListOf<Map<String, String>>()
            val mainDicts =
                DaoFactory.getInstance().dictDao.queryBuilder()
                    .where(DictDao.Properties.DataType.eq(main))
                    .list()
            val viceDicts =
                DaoFactory.getInstance().dictDao.queryBuilder()
                    .where(DictDao.Properties.DataType.eq(viceDictType))
                    .list()
            try {
                // Builds one ordered row per main-dictionary entry. The first key is the main
                // field name with the entry's display name. After it comes one column per
                // auxiliary-dictionary entry, which starts empty.
                for (itm in mainDicts) {
                    val map: MutableMap<String, String> = LinkedHashMap<String, String>()
                    map.put(mainName, itm.dataName)
                    for (item in viceDicts) {
                        val field = translateValue(getSelectedCode(spinner1))
                        map.put(item.dataName, "")
                        for (elem in res) {
                            elem as MutableMap<String, String>
                            val viceField = getSelectedCode(spinner2)

                            // A result element fills a cell when its main-field value equals the
                            // row's dataValue and its auxiliary-field value equals the column's
                            // dataValue. Cells with no match stay "".
                            if (elem["$field"] == itm.dataValue && elem["$viceField"] == item.dataValue) {
                                map.put(item.dataName, elem["value"].toString())
                            }
                        }
                    }
                    tabList.add(map)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            table.apply {
                c0.a_2.a = g0.a_2.a(this@PieChartActivity, 15f)
                config.contentCellBackgroundFormat = StatisticsCellFormat(this@PieChartActivity, tabList)
                config.minTableWidth = 20
                config.isShowYSequence = false
                config.isShowXSequence = false
                config.isShowTableTitle = false
                setZoom(true, 3f, .5f)
                // The table is rebuilt from tabList, titled with the node title and the classity
                // value, which defaults to "".
                tableData = StatisticsTable.create(statisticsNode.title.toString(), tabList, statisticsNode.classity ?: "")
            }
            return
        }
        table.visibility = View.GONE
        chart.visibility = View.VISIBLE
        var json = data.data
        val tableList = JsonUtils.toMapList(json)
        val field = getSelectedCode(spinner1)
        val entries = ArrayList<PieEntry>()
        var maxCount = 0f
        // Each result row becomes one slice. A value such as "12.0" is cut at the dot to "12",
        // giving a count of 12 and a label like "Male:12人" after translation.
        tableList.forEach {
            val value = it["value"].toString().split(".")[0]
            val v = value.length
            val count = value.toFloat()
            // Despite its name, maxCount ends up as the sum of all counts, and the center text
            // shows it as the total.
            maxCount += count
            entries.add(
                PieEntry(
                    count, (translateValue(
                        (it[field] ?: "") as String
                    )
                            + ":${count.toInt()}人")
                )
            )
        }
        val dataSet = PieDataSet(entries, "")
        dataSet.sliceSpace = 2f
        dataSet.selectionShift = 10f
        // Concatenates several library palettes plus one extra color, giving the slices a long run
        // of distinct colors.
        dataSet.colors = mutableListOf<Int>().apply {
            for (c in ColorTemplate.VORDIPLOM_COLORS) add(c)
            for (c in ColorTemplate.JOYFUL_COLORS) add(c)
            for (c in ColorTemplate.COLORFUL_COLORS) add(c)
            for (c in ColorTemplate.LIBERTY_COLORS) add(c)
            for (c in ColorTemplate.PASTEL_COLORS) add(c)
            add(Color.rgb(51, 181, 229))
        }
        dataSet.valueLinePart1OffsetPercentage = 80f
        dataSet.valueLinePart1Length = .2f
        dataSet.valueLinePart2Length = .4f
        dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        val pieData = PieData(dataSet)
        pieData.setDrawValues(true)
        // Values are formatted with two decimals.
        pieData.setValueFormatter(t1.f_2(DecimalFormat("#0.00")))
        pieData.setValueTextSize(12f)
        pieData.setValueTextColor(Color.BLACK)
        pieData.setValueTypeface(typeface)
        chart.apply {
            this.data = pieData
            centerText = buildCenterText(maxCount)
            // Clears any highlight left over from the previous data set before redrawing.
            highlightValues(null)
        }
        chart.invalidate()
    }

    /**
     * 建立中心文本
     */
    private fun buildCenterText(count: Float?): SpannableString {
        // Starts with the main field name only. A positive count adds a second line with the
        // total.
        var spannableString = SpannableString(spinner1.text)
        count?.let {
            if (it > 0)
                spannableString = SpannableString(
                    spinner1.text.toString() + "\n"
                            + "总数:${it.toInt()}人"
                )
        }
        spannableString.setSpan(RelativeSizeSpan(1.5f), 0, spannableString.length, 0);
        // Worked example: for spinner text "Age" and a count of 12 the string is "Age\n总数:12人",
        // length 10. The whole string is enlarged 1.5×, the part from index 3 is shrunk to 0.65×,
        // and italic and blue cover indices 7 to 9. That is just "12", since start+4 skips "\n总数:"
        // and length-1 drops the trailing "人".
        if (spannableString.length > spinner1.text.length) {
            val start = spinner1.text.length
            spannableString.setSpan(RelativeSizeSpan(.65f), start, spannableString.length, 0);
            spannableString.setSpan(StyleSpan(Typeface.ITALIC), start + 4, spannableString.length - 1, 0);
            spannableString.setSpan(
                ForegroundColorSpan(ColorTemplate.getHoloBlue()),
                start + 4,
                spannableString.length - 1,
                0
            )
        }
        return spannableString;
    }

    /**
     * 获取字段
     */
    private fun getSelectedCode(it: TextView): String {
        // Returns "" when no DisCode name matches the text. If several match, the last one wins.
        var f = ""
        for (code in disCodes) {
            if (code.name == it.text)
                // Capitalizes only the first letter of the code, for example "age" becomes "Age".
                // This is the key form used in the request params and the result rows.
                f = code.code.substring(0, 1).uppercase(Locale.getDefault()) + code.code.substring(1)
        }
        return f
    }

    /**
     * 将主字段转化为字典值
     */
    private fun translateValue(
        it: String
    ): String {
        // Falls back to the input when no dictionary entry matches.
        var dictValue: String? = it
        // Looks up the value in the dictionary type of the main spinner's field, matching on
        // DataValue, and returns its dataName.
        for (code in disCodes) {
            if (code.name == spinner1.text)
                dictValue =
                    DaoFactory.getInstance().dictDao.queryBuilder()
                        .where(
                            DictDao.Properties.DataType.eq(code.dictType),
                            DictDao.Properties.DataValue.eq(it)
                        )
                        .unique()?.dataName ?: dictValue
        }
        // A null or empty result is shown as the fallback label "未知".
        return if (dictValue.isNullOrEmpty()) "未知" else dictValue
    }

}
