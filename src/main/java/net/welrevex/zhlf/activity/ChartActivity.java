/*
 * Shows a server-computed statistical breakdown for the record and unit passed in the launching
 * intent, either as a pie chart over one field or as a fixed-header table over two fields.
 * onCreate reads the intent extras, and init binds the views, presets the first field and calls
 * getDatas. getDatas posts the request asynchronously, and its success callback parses the rows
 * and hands them to fillChartData, which reduces them with formatDatas and picks the pie or table
 * path. The chosen fields are kept as Statistics tags on the two field TextViews, and the filter
 * returned by QueryActivity is kept in whereSQL; getDatas reads both on every fetch.
 */
package net.welrevex.zhlf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.lorvotor.adapter.SimpleTableAdapter;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.dao.DictDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.model.Statistics;
import com.lorvotor.pojo.BeanCode;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.Unit;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;

import de.greenrobot.dao.query.Query;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.PieChartView;

import net.welrevex.zhlf.R;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;

public class ChartActivity extends BaseActivity {

	/**
	 * Set from the launching intent; it is serialized to JSON for the request and its title heads
	 * the screen.
	 */
	private Statistics record;
	private Unit unit;

	private RelativeLayout contentRl;

	private PieChartView contentPcv;
	private TextView totalTv;

	private TableFixHeaders contentTfh;

	private TextView mainFieldTv;
	private TextView auxiliaryFieldTv;
	private Button selCondBtn;

	private SimpleTableAdapter adapter;

	/**
	 * Stays null until QueryActivity returns a result; when non-empty it is sent encrypted with
	 * each fetch.
	 */
	private String whereSQL;

	/**
	 * Shared by both field TextViews and both buttons, and dispatches on the clicked view's id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			switch (v.getId()) {
			case R.id.tv_main_field:
			case R.id.tv_auxiliary_field:
				// The option list is rebuilt on every tap. The first entry has an empty field
				// name, so choosing it as the first field makes getDatas refuse to fetch, while
				// choosing it as the second field leads to the pie path.
				List<Statistics> stats = new ArrayList<Statistics>();
				new BeanCode();
				Statistics stat;
				stat = new Statistics("请选择", "", null);
				stats.add(stat);
				stat = new Statistics("年龄", "Age", "36");
				stats.add(stat);
				stat = new Statistics("性别", "Sex", "3");
				stats.add(stat);
				stat = new Statistics("残疾类别", "DisableKind", "1");
				stats.add(stat);
				stat = new Statistics("残疾等级", "DisableLevel",
						"2");
				stats.add(stat);
				stat = new Statistics("残疾原因", "DisableReason",
						"40");
				stats.add(stat);
				stat = new Statistics("户口类别", "HukouKind", "7");
				stats.add(stat);
				stat = new Statistics("婚姻状况", "Marriage", "6");
				stats.add(stat);
				stat = new Statistics("教育程度", "Education", "5");
				stats.add(stat);
				CommonAdapter<Statistics> statsAdapter = new CommonAdapter<Statistics>(
						ChartActivity.this, stats,
						R.layout.item_dialog_rad_default) {
					@Override
					public void convert(ViewHolder holder, Statistics t,
							View itemView, ViewGroup parent, int position) {
						holder.setText(R.id.chk_dialog_rad_item, t.getTitle());
					}
				};
				// The choice is stored as both the text and the tag of the tapped view, and
				// getDatas reads the tag, so the label and the request stay in step.
				DialogUtil.createRadDefault(ChartActivity.this, statsAdapter,
						new DialogUtil.OnResultCallback<Statistics>() {
							@Override
							public void onResult(Statistics result) {
								((TextView) v).setText(result.getTitle());
								((TextView) v).setTag(result);
							}
						}).show();
				break;
			case R.id.btn_sel_cond:
				Intent intent = new Intent(ChartActivity.this,
						QueryActivity.class);
				// The request code is also passed as an extra for QueryActivity to read, and
				// onActivityResult matches on it.
				intent.putExtra("requestCode", QUERY_STAT);
				startActivityForResult(intent, QUERY_STAT);
				break;
			// Refetches using the current field tags and filter.
			case R.id.btn_reserve:
				getDatas();
				break;
			default:
				break;
			}
		}
	};

	public static final int QUERY_STAT = 21;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chart);
		// Both extras are required: a missing record fails at getTitle below, and a missing unit
		// fails at getUnitCode in getDatas.
		record = (Statistics) getIntent().getSerializableExtra("record");
		unit = (Unit) getIntent().getSerializableExtra("unit");

		TextView headTitleTv = (TextView) findViewById(R.id.tv_head_title);
		headTitleTv.setText(record.getTitle());
		
		Button reserveBtn = (Button) findViewById(R.id.btn_reserve);
		reserveBtn.setOnClickListener(clickListener);

		init();
	}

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

	public void init() {
		contentRl = (RelativeLayout) findViewById(R.id.rl_content);
		contentPcv = (PieChartView) findViewById(R.id.pcv_content);
		totalTv = (TextView) findViewById(R.id.tv_total);
		contentTfh = (TableFixHeaders) findViewById(R.id.tfh_content);

		mainFieldTv = (TextView) findViewById(R.id.tv_main_field);
		auxiliaryFieldTv = (TextView) findViewById(R.id.tv_auxiliary_field);
		selCondBtn = (Button) findViewById(R.id.btn_sel_cond);

		// Makes the second field selectable, which is the only way to reach the table view.
		auxiliaryFieldTv.setVisibility(View.VISIBLE);

		mainFieldTv.setOnClickListener(clickListener);
		auxiliaryFieldTv.setOnClickListener(clickListener);
		selCondBtn.setOnClickListener(clickListener);

		// Presets a valid first field so the initial getDatas call passes its first-field check.
		Statistics defaultStat = new Statistics("性别", "Sex", "3");
		mainFieldTv.setTag(defaultStat);
		mainFieldTv.setText(defaultStat.getTitle());
		
		getDatas();
	}

	/**
	 * Both return paths return null; the rows are only delivered through the asynchronous callback
	 * to fillChartData.
	 */
	public List<Map<String, Object>> getDatas() {
		Map<String, String> args = new HashMap<String, String>();
		args.put("statsicJson", JsonUtil.toJson(record));
		args.put("unitCode", unit.getUnitCode());
		final Statistics mainStat=(Statistics) mainFieldTv.getTag();
		// Stops with a toast when no first field is chosen or the placeholder with an empty field
		// name is chosen.
		if(mainStat==null||CharSeqUtil.isNullOrEmpty(mainStat.getClassity())){
			Toast.makeText(this, "第一统计项必选", Toast.LENGTH_SHORT).show();
			return null;
		}
		args.put("mainField", mainStat.getClassity());
		final Statistics auxiliaryStat=(Statistics) auxiliaryFieldTv.getTag();
		// The placeholder is sent here too; fillChartData later treats it as no second field.
		if(auxiliaryStat!=null){
			args.put("auxiliaryField", auxiliaryStat.getClassity());
		}
		if (!CharSeqUtil.isNullOrEmpty(whereSQL)) {
			args.put("whereSQL", AESOUtil.encrypt(whereSQL));
		}
		args.put("param", GetDataParam.Get_Statsic_Data.name());
		
		for (Map.Entry<String, String> entry:args.entrySet()) {
			Log.i(entry.getKey(), entry.getValue());
		}
		// mainStat and auxiliaryStat are captured before the call, so the response is drawn with
		// the fields that were sent, even if the user changes a selection while it is in flight.
		HttpUtil.getInstance().doPostAsyncRefresh(args,
				new HttpUtil.ResponseListener(ChartActivity.this) {
					@Override
					public void onPostSuccess(GetData getData) {
						// A null response is ignored with no message to the user.
						if (getData == null) {
							return;
						}
						Log.i("getData.getData()", getData.getData()+"getData.getData()");
						if (getData.isSuccess()) {
							List<Map<String, Object>> datas = JsonUtil
									.jsonToMaps(getData.getData(), Object.class);
							fillChartData(datas,mainStat,auxiliaryStat);
						} else {
							Toast.makeText(ChartActivity.this,
									getData.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				});
		return null;
	}

	/**
	 * 填充图表数据
	 * 
	 * @param datas
	 * @param mainStat
	 * @param auxiliaryStat
	 */
	public void fillChartData(List<Map<String, Object>> datas,Statistics mainStat,Statistics auxiliaryStat) {
		// 第一统计项类型
		List<String> statFields = new ArrayList<String>();
		statFields.add(mainStat.getDictType());
		// There is a second field only when it is chosen, not the placeholder, and different from
		// the first. For example, Sex with Sex draws a pie chart, while Sex with Age draws a
		// table.
		if (auxiliaryStat != null
				&& !CharSeqUtil.isNullOrEmpty(auxiliaryStat.getClassity())
				&& !mainStat.getClassity()
						.equals(auxiliaryStat.getClassity())) {
			statFields.add(auxiliaryStat.getDictType());
		}

		// Single mode drops the second field from the keys, so only first-field values are used.
		Map<String, Object> formatDatas = formatDatas(datas,mainStat,auxiliaryStat,statFields.size() <= 1);

		contentRl.setVisibility(statFields.size() <= 1 ? View.VISIBLE
				: View.GONE);
		contentPcv.setVisibility(statFields.size() <= 1 ? View.VISIBLE
				: View.GONE);
		contentTfh.setVisibility(statFields.size() <= 1 ? View.GONE
				: View.VISIBLE);

		if (statFields.size() <= 1) {
			// 饼状图
			fillPieChartData(formatDatas, mainStat);
		} else {
			// 表格
			fillTabChartData(formatDatas, mainStat, auxiliaryStat);
		}
	}

	/**
	 * 填充饼状图数据
	 * 
	 * @param formatDatas
	 * @param mainStat
	 */
	public void fillPieChartData(Map<String, Object> formatDatas,
			Statistics mainStat) {
		// Builds a map from value to display name for the first field's dict type, used to label
		// the slices.
		BasicDaoMaster svDaoMaster = DaoFactory.getBasicDaoMaster(this);
		BasicDaoSession basicDaoSession = svDaoMaster.newSession();
		DictDao dictDao = basicDaoSession.getDictDao();
		Query<Dict> query = dictDao.queryBuilder()
				.where(DictDao.Properties.DataType.in(mainStat.getDictType())).build();
		List<Dict> dicts = query.list();
		Map<String, String> dictValNameMap = new HashMap<String, String>();
		for (Dict dict : dicts) {
			dictValNameMap.put(dict.getDataValue(), dict.getDataName());
		}

		// The total covers every entry, including unnamed ones, so the percentages are shares of
		// the grand total. A null count would make parseFloat throw.
		float total = 0;
		for (Map.Entry<String, Object> entry : formatDatas.entrySet()) {
			total += Float.parseFloat(String.valueOf(entry.getValue()));
		}
		float unKnowValue = 0;
		List<SliceValue> values = new ArrayList<SliceValue>();
		for (Map.Entry<String, Object> entry : formatDatas.entrySet()) {
			SliceValue value;
			String key = dictValNameMap.get(entry.getKey());
			// Values with no dict entry are pooled into one unknown slice instead of getting their
			// own slice.
			if (key == null) {
				unKnowValue += Float.parseFloat(String.valueOf(entry.getValue()));
				continue;
			} else {
				value = new SliceValue();
				value.setColor(ChartUtils.nextColor());
				String v = String.valueOf(entry.getValue());
				// A zero total omits the percentage, which avoids dividing by zero.
				if (total == 0) {
					value.setLabel(key + ":" + v);
				} else {
					// 保留两位小数点
					DecimalFormat df = new DecimalFormat("#0.00");
					// For example, a value of 10 with a total of 40 gives 10 * 100 / 40, formatted
					// as "25.00%".
					String new_d = df.format(Float.valueOf(v) * 100
							/ Float.valueOf(total));
					new_d=new_d+"%";
					value.setLabel(key + ":" + v+" "+"占比:"+new_d + "");
				}
				value.setValue(Float.parseFloat(v));
				values.add(value);
			}
		}
		
		// The unknown slice is added last, and only when it holds a positive count. Its label
		// prints the float as is, for example 3.0.
		if ( unKnowValue > 0) {
			SliceValue sv=new SliceValue();
			sv.setColor(ChartUtils.nextColor());
			sv.setLabel("未知:" + unKnowValue + "");
			sv.setValue(unKnowValue);
			values.add(sv);
		}
		

		PieChartData data = new PieChartData(values);
		data.setHasCenterCircle(true);
		data.setHasLabels(true);

		data.setCenterCircleScale(0.4f);
		data.setCenterText1(mainStat.getTitle() + "统计");
		data.setCenterText1FontSize(15);
		data.setValueLabelBackgroundAuto(true);

		data.setSlicesSpacing(1);
		data.setHasLabelsOutside(true);

		contentPcv.setPieChartData(data);

		// The total is truncated to an int for display, so 12.0 shows as 12.
		if (total > 0) {
			totalTv.setText("合计：" + (int) total + " 人");
			totalTv.setTextColor(Color.parseColor("#F27474"));
		} else {
			totalTv.setText("");
		}
	}

	/**
	 * 填充表格图表数据
	 * 
	 * @param formatDatas
	 * @param mainStat
	 * @param auxiliaryStat
	 */
	public void fillTabChartData(Map<String, Object> formatDatas,
			Statistics mainStat, Statistics auxiliaryStat) {
		// A new adapter replaces the old one on every fetch; all table layout is left to
		// SimpleTableAdapter.
		contentTfh.setAdapter(new SimpleTableAdapter(this,formatDatas,mainStat,auxiliaryStat));
	}

	/**
	 * 格式化数据
	 * 
	 * @param datas
	 * @param mainStat
	 * @param auxiliaryStat
	 * @param isSingleStat
	 */
	public Map<String, Object> formatDatas(List<Map<String, Object>> datas,
			Statistics mainStat, Statistics auxiliaryStat, boolean isSingleStat) {
		// 将数据转换为以统计项取值为键的映射
		Map<String, Object> formatDatas = new HashMap<String, Object>();
		// One builder is reused for every row and cleared at the start of each iteration.
		StringBuilder key = new StringBuilder();
		for (Map<String, Object> data : datas) {
			key.setLength(0);
			// A row that lacks the field appends "null" to the key.
			key.append(data.get(mainStat.getClassity()));
			if (!isSingleStat) {
				// For example, the row {Sex: 1, Age: 20, value: 5} becomes the key "1|20" with the
				// value 5.
				key.append("|" + data.get(auxiliaryStat.getClassity()));
			}
			// Rows with the same key overwrite each other, so the later row's count wins.
			formatDatas.put(key.toString(), data.get("value"));
		}
		return formatDatas;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled query keeps the previous filter and does not refetch.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case QUERY_STAT:
				// The returned extra replaces any earlier filter before the refetch.
				whereSQL = data.getStringExtra("whereSQL");
				getDatas();
				break;
			default:
				break;
			}
		}
	}

}
