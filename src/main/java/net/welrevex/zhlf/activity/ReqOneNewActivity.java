/*
 * Shows the child codes of one parent requirement code as a pinned-section checklist, lets the
 * user select or clear them, and writes the selections back into the shared record held by
 * DisRecordActivity. Codes flow from the code table through getDatas into the adapter and into
 * ableCodes, the set of codes the user may operate. Clicks go through itemClickEvent, which edits
 * codeMap (the static DisRecordActivity.ReqMap itself) and sometimes DisRecordActivity.IndMap;
 * reqCorr then re-runs the correlation rules and redraws the list. Each row's color and check
 * state are recomputed from ableCodes and codeMap whenever it is bound, so the maps, not the
 * checkbox widgets, hold the real state. saveModify serializes both maps into the record's serReq
 * and serInd strings; it runs from preset_Onclick, from onBackPressed and again in onDestroy.
 */
package net.welrevex.zhlf.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.controller.GetTip;
import com.lorvotor.controller.ReqCorr;
import com.lorvotor.dao.BusinessCodeDao;
import com.lorvotor.dao.SerCodeDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.util.DialogUtil;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.welrevex.zhlf.R;

import org.minetec.adapter.SectionAdapter;
import org.minetec.bean.IdentNum;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.view.PinnedSectionListView;
import org.minetec.view.SweetDialog;

/**
 * <p>
 * 需求项选择
 * </p>
 */
public class ReqOneNewActivity extends BaseActivity {

	private PinnedSectionListView contentSlv;
	/**
	 * Rows whose type is "section" become pinned header rows (view type 1); all other rows are
	 * selectable items (view type 0).
	 */
	private SectionAdapter<BusinessCode> adapter;

	/**
	 * Parent code passed in the intent under "record"; its code is the prefix used to query the
	 * children and the key suffix used in saveModify.
	 */
	private BusinessCode record;//当前需求子项
	/**
	 * Assigned the same map object as DisRecordActivity.ReqMap, so every put or remove here
	 * changes the shared map at once. Keys are codes; values are the typed text for "inp" items or
	 * "t" for confirmed items.
	 */
	private Map<String, String> codeMap; //需求项集合

	/**
	 * Seeded with every queried code in getDatas and then narrowed or widened by correlation and
	 * ReqCorr. Rows outside this set draw gray and reject clicks.
	 */
	private Set<String> ableCodes = new HashSet<String>(); //可操作项集合

	private boolean isHideInnovate = false;

	/**
	 * Scratch map for correlation, which clears it on every call, so each rule batch starts from
	 * an empty map.
	 */
	private Map<String, String> cvMap = new HashMap<String, String>();

	/**
	 * Captured from the first bound checkbox and kept at -1 until then. It restores the default
	 * size on deeper section rows, because a recycled section view may still carry the 19sp size
	 * set for a top-level header.
	 */
	private float itemTextSize = -1; //列表项默认字号（像素）

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_section_list);
		// The intent must carry this extra; the next lines read its name and code without a null
		// check.
		record = (BusinessCode) getIntent().getSerializableExtra("record");
		codeMap = DisRecordActivity.ReqMap;
		TextView headTitle = (TextView) findViewById(R.id.tv_head_title);
		headTitle.setText(record.getName());
		// init has to run before reqCorr: it creates the adapter that reqCorr refreshes, and its
		// getDatas call seeds ableCodes before the rules narrow it.
		init();
		reqCorr();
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

		// Saves once more on destruction. Back and preset_Onclick have already saved the same
		// maps, so the second write repeats the same strings.
		saveModify();

	}

	public void init() {
		contentSlv = (PinnedSectionListView) findViewById(R.id.lv_content);

		// getDatas runs the code-table query synchronously here, and the resulting list is fixed
		// for the life of the adapter.
		adapter = new SectionAdapter<BusinessCode>(ReqOneNewActivity.this,
				getDatas(), R.layout.item_bussiness2) {

			@Override
			public int getItemViewType(int position) {
				return "section".equals(getItem(position).getType()) ? 1 : 0;
			}

			@Override
			public int getViewTypeCount() {
				return 2;
			}

			@Override
			public boolean isItemViewTypePinned(int viewType) {
				return 1 == viewType;
			}

			@Override
			public void convert(ViewHolder holder, final BusinessCode item,
								View convertView, ViewGroup parent, final int position) {
				final CheckBox checkBox = (CheckBox) holder.getView(R.id.chk_item);

				// Section rows stay non-clickable. For item rows, the later setOnClickListener
				// makes the box clickable again, as Android does for any view that receives a
				// click listener.
				checkBox.setClickable(false);
				if (itemTextSize < 0) {
					itemTextSize = checkBox.getTextSize();
				}
				String name = item.getName();
				boolean isChecked = false;
				int textColor = Color.LTGRAY;
				// Indentation follows code depth, for example "1BA" gets 15px, "1BDB" 50px and
				// "1BDBA" 90px. Other lengths keep whatever padding the recycled view already had.
				if (item.getCode().length() == 3) {
					checkBox.setPadding(15, 8, 8, 8);
				} else if (item.getCode().length() == 4) {
					checkBox.setPadding(50, 8, 8, 8);
				} else if (item.getCode().length() == 5) {
					checkBox.setPadding(90, 8, 8, 8);
				}
				if (getItemViewType(position) == 1) {
					checkBox.setBackgroundResource(R.color.gray_lighter);
					checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null,
							null, null);
					// Three-character codes are top-level headers: red at 19sp. Deeper headers are
					// magenta at the captured default pixel size.
					if (item.getCode().length() == 3) {
						textColor = Color.RED;
						checkBox.setTextSize(19);
					} else {
						textColor = Color.MAGENTA;
						checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
					}
				} else {
					// The item path sets a background, a check drawable and a click handler on
					// every bind, because recycled item views may come from any row.
					checkBox.setBackgroundResource(R.drawable.selector_bg_chk_item_default);
					checkBox.setCompoundDrawablesWithIntrinsicBounds(
							ReqOneNewActivity.this.getResources().getDrawable(
									R.drawable.selector_chk_type3), null, null,
							null);
					checkBox.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							itemClickEvent(item, checkBox);
						}
					});
					//这里需要处理 可操作项 和需求项的操作
					if (ableCodes.contains(item.getCode())) {
						textColor = Color.BLACK;
					}
					if (codeMap.containsKey(item.getCode())) {
						textColor = Color.BLUE;
						isChecked = true;
						// For "inp" items the "__" placeholder in the name is replaced by the
						// stored value in red; for example "Amount __" with stored "300" renders
						// "Amount <red>300</red>".
						if ("inp".equals(item.getType())) {
							name = name.replace("__",
									"<font color=\"red\">"
											+ codeMap.get(item.getCode())
											+ "</font>");
						}
					}
					final String tip = GetTip.getTip(item,
							GetTip.Tip.REQTIP);
					if (!CharSeqUtil.isNullOrEmpty(tip)) {
						ImageView condition = (ImageView) holder.getView(R.id.iv_condition);
						condition.setVisibility(View.VISIBLE);
						condition.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								Toast.makeText(ReqOneNewActivity.this, tip,
										Toast.LENGTH_LONG).show();
							}
						});
					} else {
						// Hidden explicitly because a recycled view may still show the icon from
						// an earlier row that had a tip.
						holder.getView(R.id.iv_condition).setVisibility(View.GONE);
					}
				}
				// Radio-group items are underlined on both header and item rows. The markup is
				// added before Html.fromHtml parses the name.
				if ("radTxtGrp".equals(item.getType())
						|| "radNumGrp".equals(item.getType())
						|| "radTexNumGrp".equals(item.getType())) { // 落实情况单选录入
					name = "<u>" + name + "</u>";
				}

				// This is a plain setChecked on a box that only has a click listener, so rebinding
				// never calls itemClickEvent.
				checkBox.setChecked(isChecked);
				checkBox.setText(Html.fromHtml(name));
				checkBox.setTextColor(textColor);
			}
		};

		contentSlv.setAdapter(adapter);
	}

	/**
	 * Android's CheckBox toggles itself before calling the click listener, so on entry
	 * checkBox.isChecked() already shows the new state. Each branch either reverts that toggle or
	 * leaves the final state to a dialog, and codeMap decides the state shown on the next redraw.
	 */
	public void itemClickEvent(final BusinessCode businessCode,
							   final CheckBox checkBox) {
		if (ableCodes.contains(businessCode.getCode())) {
			AppApplication application = (AppApplication) getApplication();
			User user = application.getUser_2();
			// The user may edit only when the role group is "1" and the unit code is longer than
			// 23 characters; in every other case the automatic toggle is undone and a warning is
			// shown.
			if (!"1".equals(user.getRole().getRoleGroup()) || user.getUnit().getUnitCode().length() <= 23) {
				checkBox.setChecked(checkBox.isChecked() ? false : true);
				Toast.makeText(this, "您没有对其进行操作的权限，请转换用户角色进行操作！", Toast.LENGTH_SHORT).show();
				return;
			}

			if ("inp".equals(businessCode.getType())) {
				// Undoes the automatic toggle; only the dialog result below decides whether the
				// item ends up checked.
				checkBox.toggle();
				final SweetDialog dialog = DialogUtil.createInpDefault(
						ReqOneNewActivity.this, new TextWatcher() {

							@Override
							public void onTextChanged(CharSequence s, int start,
													  int before, int count) {

							}

							@Override
							public void beforeTextChanged(CharSequence s,
														  int start, int count, int after) {

							}

							@Override
							public void afterTextChanged(Editable s) {

							}
						},
						new DialogUtil.OnResultCallback<CharSequence>() {
							@Override
							public void onResult(CharSequence charSequence) {
								// Non-empty input stores the text as the code's value. Empty input
								// or a cleared field removes the code, so an "inp" selection
								// always has a value.
								if (!CharSeqUtil.isNullOrEmpty(charSequence)) {
									checkBox.setChecked(true);
									codeMap.put(businessCode.getCode(),
											charSequence.toString());
								} else {
									checkBox.setChecked(false);
									codeMap.remove(businessCode.getCode());
								}
								reqCorr();
							}
						});

				dialog.show();
				// Runs immediately after the dialog opens, before any answer; the callback runs
				// reqCorr again once the user responds.
				reqCorr();
			} else {
				// True here means the box was unchecked before the click, so this is a selection
				// attempt. The box is reset and codeMap changes only if the user confirms with
				// "yes".
				if (checkBox.isChecked()) {
					checkBox.setChecked(false);
					showConfirmDialog(businessCode, checkBox);
				} else {
					if (businessCode.getType().equals("radTxtGrp")
							|| businessCode.getType().equals("radTexNumGrp")
							|| businessCode.getType().equals("radNumGrp")) {
						// A radio-group item that still has implementation data in IndMap is not
						// cleared directly. The box is re-checked and the warning dialog alone can
						// remove both entries.
						if (DisRecordActivity.IndMap.containsKey(businessCode.getCode())) {
							checkBox.setChecked(true);
							final SweetDialog dialog = showCancelFundsDialog(businessCode
									.getCode());
							// Cancel only closes the dialog, leaving codeMap, IndMap and the
							// re-checked box unchanged.
							dialog.setOnClickListener(R.id.btn_cancel,
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											dialog.dismiss();
										}
									});
						} else {
							// With no implementation data, the deselection applies at once and the
							// rules are recomputed.
							codeMap.remove(businessCode.getCode());
							reqCorr();
						}
					}else {
						codeMap.remove(businessCode.getCode());
						reqCorr();
					}
				}
			}
		} else {
			// Non-operable code: the automatic toggle is reverted and nothing in codeMap changes.
			checkBox.setChecked(checkBox.isChecked() ? false : true);
			Toast.makeText(this, "该项因关联限制不可操作！", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Shows the item's tip and, when present, its reqTip under a navigation-hint heading. The
	 * non-cancelable dialog offers yes, no and close, with the cancel button hidden.
	 */
	private void showConfirmDialog(final BusinessCode businessCode,
								   final CheckBox checkBox) {
		final SweetDialog dialog = new SweetDialog(this);
		dialog.setContentView(R.layout.dialog_inp_default_1);
		dialog.setCancelable(false);
		dialog.setText(R.id.title, businessCode.getName());
		String tip = GetTip.getTip(businessCode, GetTip.Tip.REQTIP);
		StringBuffer stringBuffer = new StringBuffer();
		if (!CharSeqUtil.isNullOrEmpty(tip)) {
			stringBuffer.append(tip);
		}
		if (!CharSeqUtil.isNullOrEmpty(businessCode.getReqTip())) {
			stringBuffer.append("\n导航提示：\n" + businessCode.getReqTip());
		}
		dialog.setText(R.id.et_dialog_inp, stringBuffer);
		dialog.getView(R.id.btn_cancel).setVisibility(View.INVISIBLE);
		dialog.show();
		dialog.setOnClickListener(R.id.yes, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Non-input items are stored with the value "t", since they carry no text.
				codeMap.put(businessCode.getCode(), "t");
				checkBox.setChecked(true);
				dialog.dismiss();
				// Each call clears the other members of one exclusive group, but only when the
				// confirmed code belongs to that group. Confirming "1BHB" drops "1BHA" and "1BHC"
				// from codeMap and IndMap; confirming a code in none of the four groups changes
				// nothing.
				getCodeList(businessCode, "1BHA|1BHB|1BHC".split("\\|"));
				getCodeList(businessCode,
						"1BDA|1BDBA|1BDBB|1BDBC|1BDCA|1BDCB".split("\\|"));
				getCodeList(businessCode, "1EBA|1EBB|1EBC|1EBD".split("\\|"));
				getCodeList(businessCode, "1ECA|1ECB|1ECC".split("\\|"));
				reqCorr();
			}
		});
		dialog.setOnClickListener(R.id.no, new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.setOnClickListener(R.id.iv_close, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 同组内只保留当前选中项，其余项从需求和落实中移除
	 */
	private void getCodeList(BusinessCode businessCode, String[] codes) {
		// The list view of the array is used only for its contains check on the confirmed code;
		// that check gives the same answer on every loop pass.
		List<String> codeList = Arrays.asList(codes);
		for (String code : codes) {
			if (codeMap.containsKey(code)
					&& !businessCode.getCode().equals(code)
					&& codeList.contains(businessCode.getCode())) {
				// Removed from both maps so a dropped requirement leaves no orphaned
				// implementation entry behind.
				codeMap.remove(code);
				DisRecordActivity.IndMap.remove(code);
			}
		}
	}

	/**
	 * Builds and shows the warning dialog and wires only the ensure button. The caller receives
	 * the dialog to attach its own cancel handler.
	 */
	private SweetDialog showCancelFundsDialog(final String code) {
		final SweetDialog saveDialog = new SweetDialog(this);
		saveDialog.setContentView(R.layout.dialog_msg_default);
		saveDialog.setCancelable(false);
		saveDialog.setText(R.id.tv_msg, "点击确定将取消需求，落实项及资金将会全部清空。");
		saveDialog.show();
		saveDialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					saveDialog.dismiss();
					// Clears the requirement and its implementation data together, then recomputes
					// the rules and redraws so the row loses its check and blue color.
					codeMap.remove(code);
					DisRecordActivity.IndMap.remove(code);
					reqCorr();
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		return saveDialog;
	}

	/**
	 * 从码表中获取当前大项下面的所有子项，按单位范围过滤
	 *
	 * @return
	 */
	public List<BusinessCode> getDatas() {
		// The record's own unit code is used when it has at least 17 characters; otherwise the
		// logged-in user's unit code replaces it.
		String unitCode = DisRecordActivity.record.getDisBase().getUnitCode();
		if (unitCode == null || unitCode.length() < 17) {
			AppApplication application = (AppApplication) getApplication();
			User user = application.getUser_2();
			unitCode = user.getUnit().getUnitCode();
		}

		BasicDaoMaster daoMaster = DaoFactory
				.getBasicDaoMaster(ReqOneNewActivity.this);
		BasicDaoSession daoSession = daoMaster.newSession();

		BusinessCodeDao dao = daoSession.getSerCodeDao();
		StringBuffer stringBuffer = new StringBuffer();
		Query<BusinessCode> query;
		// Parents whose code contains "3" filter by unitScope '0' or the first 17 unit characters.
		// Otherwise, parents containing "4" use the first 23 characters when the unit code is long
		// enough. A code containing both digits takes the first branch.
		if (record.getCode().contains("3")&& unitCode.length() >= 17) {
			stringBuffer.append("(code LIKE ? AND " +
					"(unitScope='0' OR unitScope = ?))");
			query = dao.queryBuilder().where(new WhereCondition.
					StringCondition(stringBuffer.toString(), record.getCode() + "_%",
					unitCode.substring(0, 17))).build();
		}else if (record.getCode().contains("4")&& unitCode.length() >= 23){
			stringBuffer.append("(code LIKE ? AND " +
					"(unitScope='0' OR unitScope = ?))");
			query = dao.queryBuilder().where(new WhereCondition.
					StringCondition(stringBuffer.toString(), record.getCode() + "_%",
					unitCode.substring(0, 23))).build();
		}else {
			// Fallback with no unit filter, used when the code matches neither digit rule or the
			// unit code is too short for its branch.
			query = dao.queryBuilder().where(
					SerCodeDao.Properties.Code.like(record.getCode()
							+ "_%")).build();
		}

		List<BusinessCode> datas = query.list();
		for (BusinessCode businessCode : datas) {
			// Every queried code starts operable; the rules in reqCorr and correlation then remove
			// codes from the set.
			ableCodes.add(businessCode.getCode());
			if(record.getCode().equals("3A")){
				// When this flag is set for parent "3A", correlation gets enable=false,
				// required=false, so each code is taken out of ableCodes right after being added,
				// and any selection of it is dropped.
				if(isHideInnovate){
					cvMap.clear();
					cvMap.put(businessCode.getCode(), null);
					correlation(cvMap,!isHideInnovate,false);
				}
			}
		}
		return datas;
	}

	public void saveModify() {
		/**
		 需求项处理
		 */
		StringBuilder codeSb = new StringBuilder();
		// Each entry becomes "$code$/&value&" joined by "|"; for example {1BAA:"t", 1BKA:"300"}
		// gives "$1BAA$/&t&|$1BKA$/&300&", in HashMap iteration order.
		for (Map.Entry<String, String> entry : codeMap.entrySet()) {
			codeSb.append("|").append("$").append(entry.getKey()).append("$").append("/").append("&").
					append(entry.getValue()).append("&");
		}
		// Drops the leading "|"; an empty map leaves an empty string, which clears serReq.
		if(codeSb.length()>0){
			codeSb.deleteCharAt(0);

		}
		DisRecordActivity.record.getDisBase().setSerReq(codeSb.toString());

		// Stores the number of operable codes under "req" plus the parent code, for example
		// "req1B".
		DisRecordActivity.EnableCodesCountMap.put("req" + record.getCode(), ableCodes.size());
		/**
		 落实项处理
		 */
		StringBuilder indSb= new StringBuilder();
		Map<String,String> indMap = new HashMap<String, String>();
		// Iteration runs over the original map while removals go to the copy, which avoids a
		// ConcurrentModificationException.
		indMap.putAll(DisRecordActivity.IndMap);
		for (Map.Entry<String, String> entry : DisRecordActivity.IndMap.entrySet()) {
			// Implementation entries whose code is no longer a requirement are dropped from both
			// the copy and the serialized string.
			if(!codeMap.containsKey(entry.getKey())){
				indMap.remove(entry.getKey());
				continue;
			}
			indSb.append("|").append("$").append(entry.getKey()).append("$").append("/").append("&").
					append(entry.getValue()).append("&");
		}
		if(indSb.length()>0){
			indSb.deleteCharAt(0);

		}
		// Replaces the static reference, so later reads of DisRecordActivity.IndMap see the pruned
		// copy.
		DisRecordActivity.IndMap = indMap;
		DisRecordActivity.record.getDisBase().setSerInd(indSb.toString());
	}

	/**
	 * <p>
	 * 获取年龄
	 * </p>
	 *
	 * @return
	 */
	public int getAge() {
		int age = 0;
		String identNum = DisRecordActivity.record.getDisBase().getIdentNum();
		// Without an identity number the age stays 0, which falls below every lower age bound used
		// by the rules.
		if (!CharSeqUtil.isNullOrEmpty(identNum)) {
			AppApplication application = (AppApplication) getApplication();
			int currYear;
			if (application.getConfigYear() != null) {
				// The configured year must parse as an integer; without a configuration a fixed
				// year is used as the reference for the age calculation.
				currYear = Integer.parseInt(application.getConfigYear());
			} else {
				currYear = 2019;
			}
			IdentNum ident = new IdentNum(currYear, identNum);
			age = ident.getAge();
		}
		return age;
	}

	/**
	 需求项关联
	 */
	public void reqCorr() {
		// Passes the live ableCodes and codeMap collections; the adapter refresh afterwards
		// rebinds every row, so colors and checks reflect their current contents.
		new ReqCorr().reqCorr(this, DisRecordActivity.record.getDisBase(), record.getCode(),
				ableCodes, codeMap);
		adapter.notifyDataSetChanged();
	}

	/**
	 <p>根据关联结果设置需求项的可操作状态与选中状态</p>
	 */
	public void correlation(Map<String, String> cvMap, boolean enable, boolean required) {
		// enable adds or removes every key in ableCodes. required copies the entries, with their
		// values (null from these callers), into codeMap. When both are false the codes are also
		// deselected; enable without required leaves selections untouched.
		if (enable) {
			ableCodes.addAll(cvMap.keySet());
		} else {
			ableCodes.removeAll(cvMap.keySet());
		}
		if (required) {
			codeMap.putAll(cvMap);
		} else if (!required && !enable) {
			for (String key : cvMap.keySet()) {
				codeMap.remove(key);
			}
		}
		// Clearing here lets callers reuse the field cvMap for the next batch without clearing it
		// themselves.
		cvMap.clear();

	}

	private void reqCorr1A() {

		// parseInt falls back to -1, so a missing or non-numeric card status counts as "not 1" and
		// blocks every card-dependent code.
		int cardStatus = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase()
				.getCardStatus(), -1);
		CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase()
				.getInfoStatus(), -1);
		String disableLevel = DisRecordActivity.record.getDisBase().getDisableLevel();
		String isPoor = DisRecordActivity.record.getDisBase().getIsPoor();
		String ecnomic = DisRecordActivity.record.getDisBase().getEcnomic();

		// 1AA
		if (cardStatus == 1) {
			cvMap.put("1AA",null);
			correlation(cvMap, false, false);
		}
		// 1AB
		if (cardStatus != 1|| (!CharSeqUtil.isEquals(disableLevel, "1|2")
				&& !CharSeqUtil.isEquals(isPoor, "1|2|3|5|6|7|4|8") && !CharSeqUtil
				.isEquals(ecnomic, "1|2"))) {
			// Both parts are tested, so with card status 1 the code is blocked only when all three
			// attribute checks fail.
			cvMap.put("1AB",null);
			correlation(cvMap, false, false);
		}
		// 1AC
		if (cardStatus != 1) {
			cvMap.put("1AC",null);
			correlation(cvMap, false, false);
		}

	}

	/**
	 * <p>
	 * 1B的关联
	 * </p>
	 */
	private void reqCorr1B() {

		int age = getAge();
		int cardStatus = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase()
				.getCardStatus(), -1);//残疾证办理状态
		int isLive = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getIsLive(), -1); //是否集中供养
		int hukouKind = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getHukouKind(),
				-1);
		int disKind = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase()
				.getDisableKind(), -1);
		int isWord = CharSeqUtil
				.parseInt(DisRecordActivity.record.getDisBase().getIsWord(), -1);
		int school = CharSeqUtil
				.parseInt(DisRecordActivity.record.getDisBase().getSchool(), -1);
		String sitCode = DisRecordActivity.record.getDisBase().getSitCode();
		String disableKind = DisRecordActivity.record.getDisBase().getDisableKind();
		String disableLevel = DisRecordActivity.record.getDisBase().getDisableLevel();
		String isPoor = DisRecordActivity.record.getDisBase().getIsPoor();
		String houseStatus = DisRecordActivity.record.getDisBase().getHouseStatus();

		String[] serCodeStr = "1BAA|1BACA|1BACB|1BACC".split("\\|");

		//不足16岁，1BAA和1BAC不可选
		if (age < 16) {
			for (String code : serCodeStr) {
				cvMap.put(code,null);
			}
			correlation(cvMap, false, false);
		}

		//1BACA
		cvMap.put("1BACA",null);
		// 1BACA and 1BAB depend on 1BAA: at age 30 with 1BAA selected, 1BACA is blocked and 1BAB
		// enabled; with 1BAA unselected the opposite holds. enable=true puts these codes back into
		// ableCodes even when an earlier rule removed them.
		if (!codeMap.containsKey("1BAA") && age >= 16) {
			correlation(cvMap, true, false);
		} else {
			correlation(cvMap, false, false);
		}
		//1BAB
		cvMap.put("1BAB",null);
		if (codeMap.containsKey("1BAA") && age >= 16 && age <= 59) {
			correlation(cvMap, true, false);
		} else {
			correlation(cvMap, false, false);
		}
		//1BBD
		if (cardStatus != 1) {
			cvMap.put("1BBD",null);
			correlation(cvMap, false, false);
		}
		//1BBE
		if (cardStatus != 1 || !CharSeqUtil.isEquals(disableLevel, "1|2")) {
			cvMap.put("1BBE",null);
			correlation(cvMap, false, false);
		}
		//1BC
		if (cardStatus != 1 || isLive == 1) {
			serCodeStr = "1BCA|1BCB|1BCC|1BCD".split("\\|");
			for (String code : serCodeStr) {
				cvMap.put(code,null);
			}
			correlation(cvMap, false, false);
		} else if (hukouKind == 2) {//1BCD|1BCC
			cvMap.put("1BCC",null);
			cvMap.put("1BCD",null);
			correlation(cvMap, false, false);
			if(CharSeqUtil.isEquals(houseStatus,"1|2")){
				cvMap.put("1BCB",null);
				correlation(cvMap, false, false);
			}
		} else {
			cvMap.put("1BCB",null);
			correlation(cvMap, false, false);
			if(CharSeqUtil.isEquals(houseStatus,"3|8")){
				cvMap.put("1BCC",null);
				correlation(cvMap, false, false);
			}
		}

		//1BDA
		if (age < 3 || age > 10) {
			cvMap.put("1BDA",null);
			correlation(cvMap, false, false);
		}

		//1BDB
		if (age < 6 || age > 25) {
			serCodeStr = "1BDBA|1BDBB|1BDBC".split("\\|");
			for (String code : serCodeStr) {
				cvMap.put(code,null);
			}
			correlation(cvMap, false, false);
		}
		//1BDC
		if (age < 14 || age > 27) {
			serCodeStr = "1BDCA|1BDCB".split("\\|");
			for (String code : serCodeStr) {
				cvMap.put(code,null);
			}
			correlation(cvMap, false, false);
		}
		//1BE
		if (age < 16 || age > 59) {
			serCodeStr = "1BEAA|1BEAB|1BEAC|1BEAD|1BEBA|1BEBB|1BEBC|1BEBD"
					.split("\\|");
			for (String code : serCodeStr) {
				cvMap.put(code,null);
			}
			correlation(cvMap, false, false);
		}
		//1BG
		if (cardStatus != 1 || hukouKind != 1) {
			cvMap.put("1BG",null);
			correlation(cvMap, false, false);
		}

		//1BH
		if (age < 16 || age > 60 || cardStatus != 1
				|| (!CharSeqUtil.isEquals(disableKind, "5|6|7") && !(disKind == 4
				&& CharSeqUtil.isEquals(disableLevel, "1|2")))) {
			serCodeStr = "1BHA|1BHB|1BHC".split("\\|");
			for (String code : serCodeStr) {
				cvMap.put(code,null);
			}
			correlation(cvMap, false, false);
		}

		//1BI
		if (age < 20 || school == -1) {
			cvMap.put("1BIA",null);
			correlation(cvMap, false, false);
		}
		//1BK
		if (age < 16 || age > 59) {
			cvMap.put("1BKA",null);
			correlation(cvMap, false, false);
		}
		// 1BKB follows 1BKA: operable only while 1BKA is selected, otherwise blocked and
		// deselected.
		cvMap.put("1BKB",null);
		if (codeMap.containsKey("1BKA")) {

			correlation(cvMap, true, false);
		} else {
			correlation(cvMap, false, false);
		}

		//1BL
		if (age < 16 || age > 59) {
			cvMap.put("1BL",null);
			correlation(cvMap, false, false);
		}
		//1BM

		if (cardStatus != 1 || hukouKind != 1
				|| !CharSeqUtil.isEquals(isPoor, "1|2|3|5|6|7")) {
			cvMap.put("1BG",null);
			correlation(cvMap, false, false);
		}

		if (cardStatus != 1 || hukouKind != 1) {
			cvMap.put("1BMB",null);
			correlation(cvMap, false, false);
		}

		//1BN
		if (cardStatus != 1 || hukouKind != 1) {
			cvMap.put("1BNA",null);
			cvMap.put("1BNB",null);
			correlation(cvMap, false, false);
		}

		//1BO
		if (age < 16 || age > 70 || cardStatus != 1 || hukouKind != 1
				|| sitCode.indexOf("$5CA$") < 0 && sitCode.indexOf("$5CB$") < 0) {
			cvMap.put("1BO",null);
			correlation(cvMap, false, false);
		}

		//1BP
		if (age < 15 || age > 50 || isWord != 0) {
			cvMap.put("1BP",null);
			correlation(cvMap, false, false);
		}
		//1BQ
		if (age < 16 || age > 75 || cardStatus != 1 || school != -1) {
			cvMap.put("1BQ",null);
			correlation(cvMap, false, false);
		}

		// 1BUB
		if (!CharSeqUtil.isEquals(disableLevel, "3|4")) {//false=隐藏
			cvMap.put("1BUB",null);
			correlation(cvMap, false, false);
		}

	}

	/**
	 * <p>
	 * 1C的关联
	 * </p>
	 */
	private void reqCorr1C() {
		int age = getAge();
		String disableKind = DisRecordActivity.record.getDisBase().getDisableKind();
		String disableLevel = DisRecordActivity.record.getDisBase().getDisableLevel();
		String isPoor = DisRecordActivity.record.getDisBase().getIsPoor();
		String ecnomic = DisRecordActivity.record.getDisBase().getEcnomic();

		//1CC
		if (!CharSeqUtil.isEquals(ecnomic, "1|2") && !CharSeqUtil.isEquals(isPoor, "1|2|3|5|6|7|4|8|9") && !CharSeqUtil.isEquals(disableLevel, "1|2")) {
			cvMap.put("1CC",null);
			correlation(cvMap, false, false);
		}
		//1CD
		if (!CharSeqUtil.isEquals(disableKind, "1|7")) {
			cvMap.put("1CD",null);
			correlation(cvMap, false, false);
		}
		//1CEA|1CEB
		if (!CharSeqUtil.isEquals(disableKind, "1|7") || !CharSeqUtil.isEquals(disableLevel, "3|4")) {
			cvMap.put("1CEB",null);
			correlation(cvMap, false, false);
		}
		if (!CharSeqUtil.isEquals(disableKind, "1|7") || !CharSeqUtil.isEquals(disableLevel, "1|2")) {
			cvMap.put("1CEA",null);
			correlation(cvMap, false, false);
		}
		//1CF
		String[] serCodeStr = "1CFA|1CFC".split("\\|");
		if (!CharSeqUtil.isEquals(disableKind, "2|3|7")) {
			for (String code : serCodeStr) {
				cvMap.put(code,null);
			}
			correlation(cvMap, false, false);
		}
		//1CG
		serCodeStr = "1CGA|1CGB".split("\\|");
		if (!CharSeqUtil.isEquals(disableKind, "4|7")) {
			for (String code : serCodeStr) {
				cvMap.put(code,null);
			}
			correlation(cvMap, false, false);
		}
		// 1CI
		if (!CharSeqUtil.isEquals(disableKind, "4|7") || age > 6) {
			cvMap.put("1CI",null);
			correlation(cvMap, false, false);
		}
		// 1CJ
		if (!CharSeqUtil.isEquals(disableKind, "5|7") || age > 6) {
			cvMap.put("1CJ",null);
			correlation(cvMap, false, false);
		}
		//1CK
		serCodeStr = "1CKA|1CKB|1CKC".split("\\|");
		if (!CharSeqUtil.isEquals(disableKind, "6|7")) {
			for (String code : serCodeStr) {
				cvMap.put(code,null);
			}
			correlation(cvMap, false, false);
		}
		//1CL
		if (age > 6) {
			cvMap.put("1CL",null);
			correlation(cvMap, false, false);
		}
		//1CM智残的比较特殊
		if (CharSeqUtil.isEquals(disableKind, "1|7")) {
			//1CMB 非3,4级不可选
			if (!CharSeqUtil.isEquals(disableLevel, "3|4")) {
				cvMap.put("1CMB",null);
				correlation(cvMap, false, false);
			}
			//1CMC
			if (CharSeqUtil.isEquals(disableLevel, "1|2")) {
				// For levels 1 and 2, only 1CMC has an age limit here, blocked under 6; for other
				// levels both 1CMA and 1CMC are blocked.
				if (age < 6) {
					cvMap.put("1CMC",null);
					correlation(cvMap, false, false);
				}
			} else {
				serCodeStr = "1CMA|1CMC".split("\\|");
				for (String code : serCodeStr) {
					cvMap.put(code,null);
				}
				correlation(cvMap, false, false);
			}
		}
		else {//非智残
			serCodeStr = "1CMA|1CMB|1CMC".split("\\|");
			for (String code : serCodeStr) {
				cvMap.put(code,null);
			}
			correlation(cvMap, false, false);
		}


		if (!CharSeqUtil.isEquals(disableKind, "4|7")) {
			serCodeStr = "1CMF|1CMG|1CMH|1CMI|1CMJ|1CMK".split("\\|");
			for (String code : serCodeStr) {
				cvMap.put(code,null);
			}
			correlation(cvMap, false, false);
		}
		//1CML
		if(!CharSeqUtil.isEquals(disableKind, "5|6|7")){
			cvMap.put("1CML",null);
			correlation(cvMap, false, false);
		}
	}

	/**
	 * <p>
	 * 1D的关联
	 * </p>
	 */
	private void reqCorr1D() {
		int cardStatus = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase()
				.getCardStatus(), -1);
		int isLive = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase()
				.getIsLive(), -1);
		String houseStatus=DisRecordActivity.record.getDisBase().getHouseStatus();
		String disableKind = DisRecordActivity.record.getDisBase().getDisableKind();

		String[] serCodes = "1DBA|1DBB|1DBC".split("\\|");
		if (cardStatus != 1) {
			for (String code : serCodes) {
				cvMap.put(code,null);
			}
			correlation(cvMap, false, false);
		}
		//1DC
		if (cardStatus != 1||!CharSeqUtil.isEquals(disableKind, "4|7")) {
			cvMap.put("1DC",null);
			correlation(cvMap, false, false);
		}
		//1DD
		if (isLive != 1&&!CharSeqUtil.isEquals(houseStatus,"6")) {
			// 1DDE
			if (!CharSeqUtil.isEquals(disableKind, "2|3|7")) {
				cvMap.put("1DDE",null);
				correlation(cvMap, false, false);
			}
			// 1DDF
			if (!CharSeqUtil.isEquals(disableKind, "1|7")) {
				cvMap.put("1DDF",null);
				correlation(cvMap, false, false);
			}
		}else {
			serCodes = "1DDA|1DDB|1DDC|1DDD|1DDE|1DDF".split("\\|");
			for (String code : serCodes) {
				cvMap.put(code,null);
			}
			correlation(cvMap, false, false);
		}

		//1DE
		if (cardStatus != 1) {
			cvMap.put("1DE",null);
			cvMap.put("1DF",null);
			correlation(cvMap, false, false);
		}
	}

	/**
	 * <p>
	 * 1E的关联
	 * </p>
	 */
	private void reqCorr1E() {

		int age = getAge();
		int cardStatus = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase()
				.getCardStatus(), -1);
		String disableLevel = DisRecordActivity.record.getDisBase().getDisableLevel();
		String isPoor = DisRecordActivity.record.getDisBase().getIsPoor();
		String disableKind = DisRecordActivity.record.getDisBase().getDisableKind();

		String[] serCodes = "1EAA|1EAB|1EAC|1EAD|1EAE".split("\\|");
		if (cardStatus != 1 || !CharSeqUtil.isEquals(disableLevel, "1|2") || !CharSeqUtil.isEquals(isPoor, "1|2|3|5|6|7|4|8|9") || CharSeqUtil.isEquals(disableKind, "5|6")) {
			for (String code : serCodes) {
				cvMap.put(code,null);
			}
			correlation(cvMap, false, false);
		}
		//1EB
		serCodes = "1EBA|1EBB|1EBC|1EBD".split("\\|");
		// Age windows: the 1EB codes need 10–79, 1ECA needs 10–49, 1ECB needs 10 or more and 1ECC
		// needs 8 or more, each also requiring card status 1.
		if (age < 10||age > 79
				|| cardStatus != 1 || CharSeqUtil.isEquals(disableKind, "5|6")) {
			for (String code : serCodes) {
				cvMap.put(code,null);
			}
			correlation(cvMap, false, false);
		}
		// 1ECA
		if (age < 10|| age > 49
				|| cardStatus != 1 || CharSeqUtil.isEquals(disableKind, "6")
				|| (CharSeqUtil.isEquals(disableLevel, "1|2") && CharSeqUtil.isEquals(
				disableKind, "5"))) {
			cvMap.put("1ECA",null);
			correlation(cvMap, false, false);
		}
		// 1ECB
		if (age < 10|| cardStatus != 1
				|| (CharSeqUtil.isEquals(disableLevel, "1|2") && CharSeqUtil.isEquals(
				disableKind, "6"))) {
			cvMap.put("1ECB",null);
			correlation(cvMap, false, false);
		}

		// 1ECC
		if (age < 8|| cardStatus != 1 || !CharSeqUtil.isEquals(disableKind, "5")) {
			cvMap.put("1ECC",null);
			correlation(cvMap, false, false);
		}
	}

	/**
	 * <p>
	 * 1X的关联
	 * </p>
	 */
	private void reqCorr1X() {

	}
	@Override
	public void preset_Onclick(View view) {
		// Saves before finishing so the parent screen reads updated serReq and serInd strings.
		// onDestroy then saves the same state again.
		saveModify();
		AppManager.getAppManager().finishActivity();
	}

	@Override
	public void onBackPressed() {
		// Does not call super; AppManager finishes the activity after the save.
		saveModify();
		AppManager.getAppManager().finishActivity();
	}
}
