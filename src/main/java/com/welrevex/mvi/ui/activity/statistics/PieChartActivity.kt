/*
 * Lets the user pick one or two statistic fields from spinners, requests grouped counts for them,
 * and shows the result as a pie chart or as a cross table. initView reads the StatNode from the
 * intent, and initListeners then loads the field list and fills both spinners. Each spinner
 * selection calls loadInitialData, which sends the request, and onDataLoaded draws the reply. The
 * field list disCodes is read by every helper that turns a spinner label into a request code, a
 * dictionary type or a display name, so it must be loaded before any of them run.
 */
package com.welrevex.mvi.ui.activity.statistics

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import com.welrevex.mvi.http.DataRequest
import com.bin.david.form.data.style.FontStyle
import com.bin.david.form.data.table.MapTableData
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.utils.ColorTemplate
import com.google.gson.reflect.TypeToken
import com.jaredrummler.materialspinner.MaterialSpinner
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.dao.bean.DisCode
import com.welrevex.mvi.databinding.ActivityPieChartBinding
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.ui.adapter.node.StatNode
import com.welrevex.mvi.ui.adapter.node.UnitNode
import com.welrevex.mvi.util.DaoProvider
import com.welrevex.mvi.util.JsonUtil
import java.text.DecimalFormat
import java.util.Locale

class PieChartActivity : BaseCommonVmActivity<ActivityPieChartBinding>() {

    /**
     * Set only when the launching intent carries a StatNode under STAT_NODE; otherwise the title,
     * request JSON and table title fall back to null or empty values.
     */
    private var statNode: StatNode? = null
    /**
     * Filled in initListeners; setupSpinner, getSelectedCode and translateValue all read it, so
     * calling them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var disCodes: List<DisCode>

    companion object {
        const val STAT_NODE = "StatNode"
    }

    override fun initView() {
        intent?.getParcelableExtra<StatNode>(STAT_NODE)?.let {
            statNode = it
        }
    }

    override fun initListeners() {
        binding.toolbar.tvHeaderTitle.text = statNode?.title
        stateContainer = binding.multiStateContainer

        unitView = binding.tvUnit

        // The field codes come from the pie_chart_files array resource, and only the DisCode rows
        // with those codes become spinner choices.
        disCodes =
            DaoProvider.getDisCodeDao2().getDisCodeListInCodes(resources.getStringArray(R.array.pie_chart_files).toList())

        disCodes.forEach {
            // The age field is given a fixed dictionary type here, so translateValue and the table
            // branch look its labels up in that dictionary.
            if (it.code == "age") it.dictType = "36"
        }

        binding.linearLayout.visibility = View.VISIBLE
        // Both spinners are filled only after disCodes is loaded, because their items are the
        // DisCode names.
        setupSpinner(binding.spinner1)
        setupSpinner(binding.spinner2)

        val tfRegular = Typeface.createFromAsset(assets, "OpenSans-Regular.ttf")

        val chart = binding.chart

        chart.apply {
            // With percent values on, the slices show shares of the total, and the
            // PercentFormatter set in onDataLoaded renders them.
            setUsePercentValues(true)
            description.isEnabled = false
            setExtraOffsets(5f, 2f, 5f, 5f)
            dragDecelerationFrictionCoef = 0.95f
            rotationAngle = 0f
            isRotationEnabled = true
            isHighlightPerTapEnabled = true
            animateY(1400, Easing.EaseInOutQuad)
            setDrawEntryLabels(true)
            setEntryLabelColor(Color.BLACK)
            setEntryLabelTypeface(tfRegular)
            setEntryLabelTextSize(10f)
            //设置饼状图中间的圈的半径大小
            isDrawHoleEnabled = true
            holeRadius = 58f
            //设置饼图圆环的半径大小
            transparentCircleRadius = 61f
            //设置圆环的颜色
            setTransparentCircleColor(Color.WHITE)
            //设置圆环的透明度
            setTransparentCircleAlpha(110)
            //设置饼图中心的圆圈的颜色
            setHoleColor(Color.WHITE)
            //设置饼图中心文字
            setDrawCenterText(true)
            setCenterTextTypeface(Typeface.createFromAsset(assets, "OpenSans-Light.ttf"))
            // A value of 0f makes buildCenterText show only the first spinner's label until data
            // arrives.
            centerText = buildCenterText(0f)

            legend.apply {
                isEnabled = true
                verticalAlignment = Legend.LegendVerticalAlignment.TOP
                horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
                orientation = Legend.LegendOrientation.VERTICAL
                xEntrySpace = 7f
                yEntrySpace = 0f
                yOffset = 0f
                textSize = 12f
                setDrawInside(false)
            }
        }
    }

    /**
     * Builds the hole caption from the first spinner's label, and adds a second line with the
     * total count only when value is positive. For example, with label "Age" and value 120 the
     * text is "Age\n总数:120人", 11 chars long. The whole text is scaled by 1.5, the part from index
     * 3 is shrunk to 0.65, and indexes 7 to 10 ("120") are set in italic blue. The offset of 4
     * skips the newline and the three chars "总数:", and length - 1 leaves the trailing "人"
     * unstyled.
     */
    private fun buildCenterText(value: Float?): SpannableString {

        var s =
            SpannableString(binding.spinner1.text)

        if (value != null && value > 0f) {
            s = SpannableString("${binding.spinner1.text}\n总数:${value.toInt()}人")
        }
        s.setSpan(RelativeSizeSpan(1.5f), 0, s.length, 0)

        if (s.length > binding.spinner1.text.length) {
            val lenth = binding.spinner1.text.length
            s.setSpan(RelativeSizeSpan(0.65f), lenth, s.length, 0)
            s.setSpan(StyleSpan(Typeface.ITALIC), lenth + 4, s.length - 1, 0)
            s.setSpan(ForegroundColorSpan(ColorTemplate.getHoloBlue()), lenth + 4, s.length - 1, 0)
        }

        return s
    }

    override fun loadInitialData() {
        // The cast assumes unitView, set in initListeners, carries a UnitNode tag; a missing tag
        // makes it throw.
        val unitNode = unitView?.tag as UnitNode
        extras["statsicJson"] = JsonUtil.toJson2(statNode)
        extras["unitCode"] = unitNode.unitCode
        // The main and auxiliary fields are sent as capitalised codes from getSelectedCode, and an
        // unmatched spinner label sends an empty string.
        extras["mainField"] = getSelectedCode(binding.spinner1)
        extras["auxiliaryField"] = getSelectedCode(binding.spinner2)
        extras["param"] = "Get_Statsic_Data"
        DataRequest.getData(extras, false, viewModel)
    }

    override fun onDataLoaded(result: GetData) {
        // A single field, meaning the second spinner is on the placeholder or repeats the first,
        // gives a pie chart; two different fields give the cross table.
        val isPieChart = ((binding.spinner1.text == binding.spinner2.text) || (binding.spinner2.text == "未选择"))
        if (isPieChart) {
            // Malformed JSON is logged and treated as no rows, so the chart is drawn empty instead
            // of crashing.
            val rows: List<Map<String, Any>> = try {
                JsonUtil.gson.fromJson(result.data, object : TypeToken<List<Map<String, Any>>>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }


            val field = getSelectedCode(binding.spinner1)

            var totalPerson = 0F

            val entries = rows.map {
                // Keeps only the integer part of the count, so a Gson double such as 12.0 becomes
                // "12" and then 12f.
                val value = it["value"].toString().split(".")[0].toFloat()
                totalPerson += value
                // The row's field value is translated to its dictionary name for the label, so a
                // row {"Age":"2","value":5.0} can become "<name>:5人".
                val fieldVo = it[field] as String? ?: ""
                val xValue = translateValue(fieldVo)
                val label = "${xValue}:${value.toInt()}人"
                PieEntry(value, label)
            }

            val dataSet = PieDataSet(entries, "").apply {
                sliceSpace = 2f
                selectionShift = 10f
                // The colour list joins several templates; the dataset reuses the colours in order
                // when there are more slices than colours.
                colors = ArrayList<Int>().apply {
                    ColorTemplate.VORDIPLOM_COLORS.forEach { add(it) }
                    ColorTemplate.JOYFUL_COLORS.forEach { add(it) }
                    ColorTemplate.COLORFUL_COLORS.forEach { add(it) }
                    ColorTemplate.LIBERTY_COLORS.forEach { add(it) }
                    ColorTemplate.PASTEL_COLORS.forEach { add(it) }
                    add(ColorTemplate.getHoloBlue())
                }
                valueLinePart1OffsetPercentage = 80f
                valueLinePart1Length = .2f
                valueLinePart2Length = 0.4f
                yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
            }

            val pieData = PieData(dataSet)
            pieData.setDrawValues(true)
            pieData.setValueTextColor(Color.BLACK)
            pieData.setValueTextSize(12f)
            // Formats the percentage with two decimals, so 5 of 120 shows as 4.17.
            pieData.setValueFormatter(PercentFormatter().apply { mFormat = DecimalFormat("#0.00") })

            binding.chart.apply {
                this.data = pieData
                this.centerText = buildCenterText(totalPerson)
                // Clears any slice highlight left from the previous data.
                highlightValues(null)
                invalidate()
            }
        } else {
            //表格统计， 先简单统计并生成表格，实体属性待定
            val rows: List<MutableMap<String, String>> = try {
                JsonUtil.gson.fromJson(result.data, object : TypeToken<List<MutableMap<String, String>>>() {}.type  )
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }

            // Makes one row per dictionary entry of the main field. Each row holds that entry's
            // name under the main field's label, plus one column for each auxiliary dictionary
            // entry. A column stays "" unless a reply row matches both the main value and the
            // auxiliary value, and then it takes that row's count. Any exception, such as a null
            // dictType, yields an empty table.
            val nialuliao = try {
                var field = ""
                var fieldName = ""
                var auxiliaryField = ""
                // Maps each spinner's label back to its DisCode to get the dictionary types, and
                // keeps the main field's display name as the first column key.
                disCodes.forEach {
                    if (it.name == binding.spinner1.text) {
                        fieldName = it.name
                        field = it.dictType!!
                    }
                    if (it.name == binding.spinner2.text) auxiliaryField = it.dictType!!
                }

                val dictList1 = DaoProvider.getDictDao2().getDictListFromDataType(field)

                val dictList = DaoProvider.getDictDao2().getDictListFromDataType(field)

                val dictLists = DaoProvider.getDictDao2().getDictListFromDataType(auxiliaryField)

                dictList.map {
                    val row = mutableMapOf<String, String>()
                    row[fieldName] = it.dataName!!
                    dictLists.forEach { d ->
                        val main1 = getSelectedCode(binding.spinner1)
                        val va =  translateValue(main1)
                        row[d.dataName!!] = ""
                        rows.forEach { rm ->
                            val mainVa = getSelectedCode(binding.spinner2)
                            if (rm[va] == it.dataValue && rm[mainVa] == d.dataValue) row[d.dataName!!] = rm["value"].toString()
                        }
                    }
                    row

                }
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }
            val table = binding.table
            FontStyle.setDefaultTextSize(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f, resources.displayMetrics).toInt()
            )
            table.config.contentCellBackgroundFormat =
                ActivityCellColorProvider(this@PieChartActivity)
            // The sequence rows and column titles are hidden, so the first map column, which holds
            // the main field's names, serves as the row header.
            table.config.columnTitleGridHeight = 20
            table.config.isShowXSequence = false
            table.config.isShowYSequence = false
            table.config.isShowColumnTitle = false

            table.setZoom(true, 3f, .5f)
            table.invalidate()
            table.tableData = MapTableData.create(
                statNode?.title.toString(),
                nialuliao, statNode?.classity ?: ""
            )

        }
        // Only one of the chart and the table is visible, matching the branch taken above.
        binding.chart.visibility = if (isPieChart) View.VISIBLE else View.GONE
        binding.table.visibility = if (isPieChart) View.GONE else View.VISIBLE
    }

    /**
     * Looks the raw value up in the dictionary of the field chosen in the first spinner. When no
     * entry is found the raw value is kept, and an empty result becomes "未知".
     */
    private fun translateValue(value: String): String {
        var xValue: String? = value
        disCodes.forEach {
            if (it.name == binding.spinner1.text) {
                DaoProvider.getDictDao2().getDictFromDataValue(it.dictType!!, value)?.let { dict ->
                    xValue = dict.dataName!!
                }
            }
        }
        return if (xValue == null || xValue!!.isEmpty()) "未知" else xValue.toString()
    }

    /**
     * Returns the code of the DisCode whose name equals the spinner's text, with its first letter
     * upper-cased, so "age" becomes "Age". It returns "" when no name matches.
     */
    private fun getSelectedCode(spinner: MaterialSpinner): String {
        var code = ""
        disCodes.forEach { codes ->
            if (codes.name == spinner.text) {
                code = codes.code.let { it.substring(0, 1).uppercase(Locale.ROOT) + it.substring(1) }
            }
        }
        return code
    }

    private fun setupSpinner(spinner: MaterialSpinner) {
        val items = mutableListOf<String?>()
        // Only the second spinner gets the "未选择" placeholder first, which lets onDataLoaded treat
        // a single selection as the pie case.
        if (spinner.id == R.id.spinner2) items.add("未选择")
        disCodes.forEach { items.add(it.name) }
        spinner.setItems(items)
        // Any selection re-requests data at once; the chart and table are then cleared so the old
        // result is not shown until onDataLoaded redraws them.
        spinner.setOnItemSelectedListener { _, _, _, item ->
            loadInitialData()
            if (binding.spinner2.text == item || binding.spinner1.text == item) {
                binding.chart.clear()
                binding.table.tableData = null
            }
        }
    }

}
