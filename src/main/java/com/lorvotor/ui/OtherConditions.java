/*
 * Builds a composite filter panel: a unit picker, two business selector pairs (a name chosen from
 * a fixed list and a value chosen from a tree popup), and two query-condition pairs (a condition
 * name and a value that depends on the condition's type). Each field keeps its chosen object in
 * its view tag and shows only a display name as text. Click handlers open radio dialogs or tree
 * popups, and their callbacks write both text and tag. Picking a new unit rebuilds both trees so
 * they use that unit. getConditionMap reads the tags back into a string map, turning unset
 * optional tags into empty strings.
 */
package com.lorvotor.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorvotor.adapter.BCodeTreeAdapter;
import com.lorvotor.bean.User;
import com.lorvotor.dao.BeanCodeDao;
import com.lorvotor.dao.DictDao;
import com.lorvotor.dao.DisCodeDao;
import com.lorvotor.dao.SerCodeDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.pojo.BeanCode;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.Unit;
import com.lorvotor.util.DialogUtil;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.adapter.CommonAdapter;
import org.minetec.adapter.ITreeAdapter;
import org.minetec.common.ViewHolder;

public class OtherConditions extends FrameLayout implements View.OnClickListener {
    /**
     * The tag holds the selected Unit object; both tree builders and getConditionMap read the unit
     * from this tag rather than from the text.
     */
    @ViewInject(R.id.tv_unit)
    private UnitTextView unitTv;
    /**
     * serName tags hold the BeanCode picked from data1 or data2; serValue tags hold the
     * BusinessCode picked in the matching tree popup.
     */
    @ViewInject(R.id.et_ser_name1)
    private EditText serName1;
    @ViewInject(R.id.et_ser_value1)
    private EditText serValue1;
    @ViewInject(R.id.et_ser_name2)
    private EditText serName2;
    @ViewInject(R.id.et_ser_value2)
    private EditText serValue2;


    // 查询条件
    @ViewInject(R.id.et_cond_name1)
    private EditText condName1;
    /**
     * A condition value tag holds either a dictionary value String or a typed CharSequence, so
     * getConditionMap reads it as Object and calls toString.
     */
    @ViewInject(R.id.et_cond_value1)
    private EditText condValue1;
    @ViewInject(R.id.et_cond_name2)
    private EditText condName2;
    @ViewInject(R.id.et_cond_value2)
    private EditText condValue2;

    private Context mContext;
    private User user;
    /**
     * Condition-name choices, one per entry of the show_query_files resource, in resource order.
     */
    private List<BeanCode> datas = null;
    /**
     * Option lists for the two business-name dialogs; the first entry of each is also preselected
     * in initView.
     */
    private List<BeanCode> data1 = null;
    private List<BeanCode> data2 = null;

    /**
     * Both popups are replaced every time createSerTree1 or createSerTree2 runs; onClick reads
     * these fields at click time, so it always uses the newest popup.
     */
    private Solve7PopupWindow serPopupWindow1;
    private Solve7PopupWindow serPopupWindow2;

    /**
     * Both constructors run initView, so the context must be an Activity whose application is an
     * AppApplication with a logged-in user.
     */
    public OtherConditions(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public OtherConditions(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Throws ClassCastException if the context is not an Activity, or if its application is
        // not an AppApplication.
        AppApplication application = (AppApplication) ((Activity) mContext).getApplication();
        // 获取登录用户
        user = application.getUser_2();

        // Inflating with a null parent means the layout root's own layout params are not applied;
        // addView then gives it FrameLayout's default params.
        View mView = View.inflate(getContext(), R.layout.layout_other_conditions, null);
        // Injection must follow inflation and come before any use of the annotated fields, which
        // stay null until then.
        addView(mView);

        //  使用xUtils注解工具对当前的view对象进行注解
        ViewUtils.inject(this, mView);

        // 设置地区框
        unitTv.setText(user.getUnit().getUnitName());
        // Storing the Unit itself in the tag is what lets the tree adapters and getConditionMap
        // get the unit code later.
        unitTv.setTag(user.getUnit());

        // Runs after the user picks a new unit; the tag is updated first because the tree builders
        // read it. The rebuild discards both old popups, but any existing serValue text and tag
        // are left as they are.
        unitTv.setFinishCallBack(new UnitTextView.UnitCodeCallBack<Unit>() {
            @Override
            public void setCallBack(Unit unit) {
                unitTv.setText(unit.getUnitName());
                unitTv.setTag(unit);
                // 单位变化后按新单位重建业务树
                createSerTree1(serValue1, DaoFactory.getSerCodeDao(mContext));
                createSerTree2(serValue2, DaoFactory.getSerCodeDao(mContext));
            }
        });


        // 数据赋值
        data1 = new ArrayList<BeanCode>();
        // 创建默认选中的项目及其汇报类型
        BeanCode beanCode = new BeanCode("需求精准", "2");
        // Presetting text and tag means serName1 has a non-null tag before any dialog opens, which
        // getConditionMap depends on when it calls getCode directly.
        serName1.setText(beanCode.getName());
        serName1.setTag(beanCode);
        data1.add(beanCode);
        data1.add(new BeanCode("落实精准", "1"));
        data1.add(new BeanCode("落实未判定", "3"));
        data1.add(new BeanCode("需求未判定", "4"));

        data2 = new ArrayList<BeanCode>();
        // 创建默认选中的项目及其汇报类型
        BeanCode beanCode2 = new BeanCode("需求不精准", "2");
        serName2.setText(beanCode2.getName());
        serName2.setTag(beanCode2);
        data2.add(beanCode2);
        data2.add(new BeanCode("落实不精准", "1"));


        // 条件参数
        datas = new ArrayList<BeanCode>();
        // 获取资源
        String[] files = mContext.getResources().getStringArray(R.array.show_query_files);
        // 获取数据
        BeanCodeDao dao = DaoFactory.getDisCodeDao(mContext);
        // Runs one query per resource code, looking for the single row with grp "disBase" and that
        // code; unique expects at most one match.
        for (String code : files) {
            Query<BeanCode> query = dao.queryBuilder().where(DisCodeDao.Properties.Grp.eq("disBase"), DisCodeDao.Properties.Code.eq(code)).build();
            BeanCode data = query.unique();
            // 数据加入
            datas.add(data);
        }

        // 设置控件的监听事件
        condName1.setOnClickListener(this);
        condName2.setOnClickListener(this);
        condValue1.setOnClickListener(this);
        condValue2.setOnClickListener(this);
        serName1.setOnClickListener(this);
        serName2.setOnClickListener(this);
        serValue1.setOnClickListener(this);
        serValue2.setOnClickListener(this);

        // 创建业务树一
        createSerTree1(serValue1, DaoFactory.getSerCodeDao(mContext));

        // 创建业务树二
        createSerTree2(serValue2, DaoFactory.getSerCodeDao(mContext));

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.et_ser_name1: {
                serNameViewClickEvent(serName1, data1);
                break;
            }

            case R.id.et_ser_value1: {
                // A second click while the popup is showing closes it instead of opening it again.
                if (serPopupWindow1.isShowing()) {
                    serPopupWindow1.dismiss();
                    break;
                }
                showPopupWindow(serPopupWindow1, view);
                break;
            }

            case R.id.et_cond_name1: {
                condNameViewClickEvent(condName1, condValue1);
                break;
            }

            case R.id.et_cond_value1: {
                // The value picker depends on the condition name's tag; if no name has been chosen
                // it is null, and condValueViewClickEvent shows a toast instead.
                condValueViewClickEvent((BeanCode) condName1.getTag(), condValue1);
                break;
            }

            case R.id.et_cond_name2: {
                condNameViewClickEvent(condName2, condValue2);
                break;
            }

            case R.id.et_cond_value2: {
                condValueViewClickEvent((BeanCode) condName2.getTag(), condValue2);
                break;
            }

            case R.id.et_ser_name2: {
                serNameViewClickEvent(serName2, data2);
                break;
            }

            case R.id.et_ser_value2: {

                if (serPopupWindow2.isShowing()) {
                    serPopupWindow2.dismiss();
                    break;
                }

                showPopupWindow(serPopupWindow2, view);
                break;
            }

        }

    }

    /**
     * Opens a radio dialog over the given list; picking an item writes its name as text and the
     * BeanCode as tag. The earlier tag is replaced, never cleared.
     */
    public void serNameViewClickEvent(final TextView condNameView, List<BeanCode> data) {

        CommonAdapter<BeanCode> mCommonAdapter = new CommonAdapter<BeanCode>(mContext, data, R.layout.item_dialog_rad_default) {
            @Override
            public void convert(ViewHolder holder, BeanCode item, View convertView, ViewGroup parent, int position) {
                holder.setText(R.id.chk_dialog_rad_item, item.getName());
            }
        };

        Dialog createRadDialog = DialogUtil.createRadDefault(mContext, mCommonAdapter,
                new DialogUtil.OnResultCallback<BeanCode>() {
                    @Override
                    public void onResult(BeanCode beanCode) {
                        condNameView.setText(beanCode.getName());
                        // 并将此值赋予该视图
                        condNameView.setTag(beanCode);
                    }
                });

        createRadDialog.show();

    }

    /**
     * 查询条件名称选择弹出框点击后触发的事件
     */
    public void condNameViewClickEvent(final TextView condNameView, final TextView condValueView) {

        // Lists the condition names from datas using the same radio dialog as the business-name
        // pickers.
        CommonAdapter<BeanCode> mCommonAdapter = new CommonAdapter<BeanCode>(mContext, datas, R.layout.item_dialog_rad_default) {
            @Override
            public void convert(ViewHolder holder, BeanCode item, View convertView, ViewGroup parent, int position) {
                holder.setText(R.id.chk_dialog_rad_item, item.getName());
            }
        };

        Dialog createRadDialog = DialogUtil.createRadDefault(mContext, mCommonAdapter,
                new DialogUtil.OnResultCallback<BeanCode>() {
                    @Override
                    public void onResult(BeanCode beanCode) {
                        condNameView.setText(beanCode.getName());
                        // 并将此值赋予该视图
                        condNameView.setTag(beanCode);
                        // 清除上一个条件的值
                        condValueView.setText("");
                        // The old value belonged to the previous condition, whose type and
                        // dictionary may differ, so it is cleared before the value picker for the
                        // new condition opens straight away.
                        condValueView.setTag(null);
                        // 条件值触发
                        condValueViewClickEvent(beanCode, condValueView);
                    }
                });

        createRadDialog.show();
    }

    /**
     * Picks a dialog by the condition's type: only "rad" and "inp" create one, while "date",
     * "tree", "chk" and any other type leave dialog null, so nothing is shown.
     */
    public void condValueViewClickEvent(BeanCode beanCode, final TextView condValueView) {

        if (beanCode == null) {
            Toast.makeText(mContext, "请选择查询条件", Toast.LENGTH_SHORT).show();
        } else {
            // 弹出层
            Dialog dialog = null;
            // 从数据库中查询数据字典
            BasicDaoMaster basicDaoMaster = DaoFactory.getBasicDaoMaster(mContext);
            // Opens a fresh session from the shared master on every call.
            BasicDaoSession session = basicDaoMaster.newSession();

            switch (beanCode.getType()) {

                case "date": {
                    break;
                }

                case "rad": {
                    // 查询数据字典树
                    DictDao dictDao = session.getDictDao();

                    List<Dict> list = new ArrayList<Dict>();

                    // 如果查询的是标记 则需要加入一行数据
                    if (beanCode.getCode().equals("deleteReason_Now")) {
                        // This extra row is added before the dictionary rows, so it appears at the
                        // top of the list.
                        list.add(new Dict("正常数据", "0"));
                    }

                    // 查询数据字典
                    List<Dict> datas = dictDao.queryBuilder().where(DictDao.Properties.DataType.eq(beanCode.getDictType())).build().list();

                    // At most one code-specific row is then added at the end; for example,
                    // "AuditSituation" gives the dictionary rows followed by 待审核 with value "2".
                    // Codes outside these four get only the dictionary rows.
                    list.addAll(datas);
                    if (beanCode.getCode().equals("AuditSituation")) {
                        list.add(new Dict("待审核", "2"));
                    } else if (beanCode.getCode().equals("surveyFlag")) {
                        list.add(new Dict("未调查", "3"));
                    } else if (beanCode.getCode().equals("setUpApp")) {
                        list.add(new Dict("未选择", ""));
                    } else if (beanCode.getCode().equals("cardStatus")) {
                        list.add(new Dict("全部", ""));
                    }

                    // 动态创建listview  来填充dialog的内容
                    CommonAdapter<Dict> mCommonAdapter = new CommonAdapter<Dict>(mContext, list, R.layout.item_dialog_rad_default) {
                        @Override
                        public void convert(ViewHolder holder, Dict item, View convertView, ViewGroup parent, int position) {
                            holder.setText(R.id.chk_dialog_rad_item, item.getDataName());
                        }
                    };

                    dialog = DialogUtil.createRadDefault(mContext, mCommonAdapter,
                            new DialogUtil.OnResultCallback<Dict>() {
                                @Override
                                public void onResult(Dict dict) {
                                    condValueView.setText(dict.getDataName());
                                    // The text shows the display name, while the tag keeps the
                                    // data value that getConditionMap sends.
                                    condValueView.setTag(dict.getDataValue());
                                }
                            });

                    break;
                }

                case "tree": {
                    break;
                }

                case "inp": {
                    // The watcher methods are empty, so typed text reaches this view only through
                    // the result callback.
                    dialog = DialogUtil.createInpDefault(mContext, new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    }, new DialogUtil.OnResultCallback<CharSequence>() {
                        @Override
                        public void onResult(CharSequence charSequence) {
                            condValueView.setText(charSequence);
                            // The CharSequence itself is stored as the tag; getConditionMap turns
                            // it into a String.
                            condValueView.setTag(charSequence);
                        }
                    });

                    break;
                }

                case "chk": {
                    break;
                }
            }

            // 只有创建了弹出层的条件类型才显示
            if (dialog != null) {
                dialog.show();
            }

        }

    }

    /**
     * 控制弹出层在指定的view下显示
     */
    public void showPopupWindow(PopupWindow popupWindow, View view) {
        // Below API 24 the popup is dropped under the anchor with resize-on-keyboard mode. From
        // API 24 on, its height is set explicitly to the space left below the anchor.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            // 7.0以前设置软键盘弹出时调整窗口大小
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAsDropDown(view);
        } else {
            //定义一个矩形rect，存放view控件在手机屏幕中的位置
            Rect visibleFrame = new Rect();
            //将view控件中的坐标信息保存到rect中
            view.getGlobalVisibleRect(visibleFrame);
            //手机屏幕高度 - 控件底部在屏幕中的纵坐标值
            int popHeight = view.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            //将该高度设置为popup的高度
            popupWindow.setHeight(popHeight);
            popupWindow.showAsDropDown(view, 0, 0);
        }
    }


    /**
     * 动态创建树控件
     */
    public void createSerTree1(final EditText editText, final SerCodeDao bCodeDao) {

        // Each call creates a new popup and overwrites serPopupWindow1; -1, -1 is MATCH_PARENT for
        // both width and height.
        View treeView = LayoutInflater.from(mContext).inflate(org.minetec.R.layout.view_tree, null);
        serPopupWindow1 = new Solve7PopupWindow(treeView, -1, -1);
        ListView contentLv = (ListView) treeView.findViewById(org.minetec.R.id.lv_content);

        // The roots are fixed section nodes with codes "0", "1" and, when the condition below
        // holds, "3". They are handed to the adapter together with the dao and the current unit.
        List<BusinessCode> roots = new ArrayList<>();
        BusinessCode businessCode = new BusinessCode(Long.valueOf(0), "0", "选择", "section", "", "", "", "false");
        roots.add(businessCode);

        BusinessCode businessCode_l = new BusinessCode(Long.valueOf(0), "1", "全省项目", "section", "", "", "", "false");
        roots.add(businessCode_l);

        // 单位编码长度大于11时才有此选项
        if (user.getUnit().getUnitCode().length() > 11) {
            BusinessCode businessCode_2 = new BusinessCode(Long.valueOf(0), "3", "市州创新", "section", "", "", "", "false");
            roots.add(businessCode_2);
        }

        // The adapter gets the unit from the tag as it is at build time, which is why the unit
        // callback rebuilds both trees.
        ITreeAdapter<BusinessCode> tree1Adapter = new BCodeTreeAdapter(mContext, roots, bCodeDao, (Unit) unitTv.getTag()) {

            @Override
            public void actionOnNodeBodyClick(ViewHolder holder, BusinessCode data, View view, int position) {
                // Picking a node writes its name as text and the BusinessCode as tag, then closes
                // the popup that this tree lives in.
                editText.setText(data.getName());
                // 将此值赋值给控件
                editText.setTag(data);

                serPopupWindow1.dismiss();
            }

        };

        contentLv.setAdapter(tree1Adapter);

    }

    /**
     * 动态创建树控件
     */
    public void createSerTree2(final EditText editText, final SerCodeDao bCodeDao) {

        // Same construction as createSerTree1, except that it replaces serPopupWindow2 and its
        // node click closes that popup.
        View treeView = LayoutInflater.from(mContext).inflate(org.minetec.R.layout.view_tree, null);
        serPopupWindow2 = new Solve7PopupWindow(treeView, -1, -1);
        ListView contentLv = (ListView) treeView.findViewById(org.minetec.R.id.lv_content);

        List<BusinessCode> roots = new ArrayList<>();
        BusinessCode businessCode = new BusinessCode(Long.valueOf(0), "0", "选择", "section", "", "", "", "false");
        roots.add(businessCode);

        BusinessCode businessCode_l = new BusinessCode(Long.valueOf(0), "1", "全省项目", "section", "", "", "", "false");
        roots.add(businessCode_l);

        // 单位编码长度大于11时才有此选项
        if (user.getUnit().getUnitCode().length() > 11) {
            BusinessCode businessCode_2 = new BusinessCode(Long.valueOf(0), "3", "市州创新", "section", "", "", "", "false");
            roots.add(businessCode_2);
        }

        ITreeAdapter<BusinessCode> tree1Adapter = new BCodeTreeAdapter(mContext, roots, bCodeDao, (Unit) unitTv.getTag()) {

            @Override
            public void actionOnNodeBodyClick(ViewHolder holder, BusinessCode data, View view, int position) {
                editText.setText(data.getName());
                // 将此值赋值给控件
                editText.setTag(data);

                // Reads the field when the node is clicked, which is the popup created in the same
                // call, because any rebuild also replaces the adapter.
                serPopupWindow2.dismiss();
            }

        };

        contentLv.setAdapter(tree1Adapter);

    }


    /**
     * 该方法是专门用来获取条件参数的容器
     */
    public Map<String, String> getConditionMap() {
        // The unit and both serName tags are set in initView and are only ever replaced with
        // non-null values, so they are used directly. Every other tag falls back to "" when unset;
        // for example, with no condition chosen, condNameVal1 and condTree1Val are both "".
        Unit unitVal = (Unit) unitTv.getTag();
        BeanCode selServer1Val = (BeanCode) serName1.getTag();
        BeanCode selServer2Val = (BeanCode) serName2.getTag();
        BusinessCode serTree1Val = (BusinessCode) serValue1.getTag();
        BusinessCode serTree2Val = (BusinessCode) serValue2.getTag();
        BeanCode condNameVal1 = (BeanCode) condName1.getTag();
        BeanCode condNameVal2 = (BeanCode) condName2.getTag();
        Object condTree1Val = condValue1.getTag();
        Object condTree2Val = condValue2.getTag();

        Map<String, String> map = new HashMap<String, String>();

        map.put("unitCode", unitVal.getUnitCode());
        map.put("selServer1Val", selServer1Val.getCode());
        map.put("selServer2Val", selServer2Val.getCode());
        map.put("serTree1Val", serTree1Val == null ? "" : serTree1Val.getCode());
        map.put("serTree2Val", serTree2Val == null ? "" : serTree2Val.getCode());
        map.put("condNameVal1", condNameVal1 == null ? "" : condNameVal1.getCode());
        map.put("condTree1Val", condTree1Val == null ? "" : condTree1Val.toString());
        map.put("condNameVal2", condNameVal2 == null ? "" : condNameVal2.getCode());
        map.put("condTree1Va2", condTree2Val == null ? "" : condTree2Val.toString());

        return map;
    }
}
