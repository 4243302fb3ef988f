/*
 * Text view for picking a region. Outside the layout editor it asks the server for the current
 * user's organisation record and splits its service-unit codes. Only then does it build a popup
 * tree of units and make itself clickable. Tapping toggles the popup below the view, and choosing
 * a node hands the Unit to the callback from setFinishCallBack and closes the popup. Until the
 * reply arrives, or when it carries no codes, taps do nothing.
 */
package com.lorvotor.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.lorvotor.adapter.OrgUnitTreeAdapter;
import com.lorvotor.bean.User;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.OrgInfo;
import com.lorvotor.pojo.Unit;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.HttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.minetec.R;
import org.minetec.adapter.Solve7ITreeAllAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;

public class OrgUnitTextView extends TextView {
    private User user;
    /**
     * Null until the server reply has been handled, which is why dismissPop checks it.
     */
    private Solve7PopupWindow popupWindow;
    private UnitCodeCallBack unitCallBack;

    public OrgUnitTextView(Context context) {
        this(context, null);
        // In the layout preview, isInEditMode is true, so the application cast and the network
        // request are skipped there.
        if (!isInEditMode()) {
            getSerUnitCode(context);
        }
    }


    public OrgUnitTextView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            getSerUnitCode(context);
        }
    }

    private void getSerUnitCode(final Context context) {
        Map<String, String> parameter = new HashMap<>();
        AppApplication app = (AppApplication) context.getApplicationContext();
        // The filter selects the organisation row by the signed-in user's id and is encrypted with
        // AESOUtil before sending; getUser_2 must not be null when the view is constructed.
        parameter.put("whereSQL", AESOUtil.encrypt("OrgUserID='" + app.getUser_2().getId() + "'"));  //服务地区查询使用的机构
        parameter.put("param", GetDataParam.Org_Get_OrgInfo_Record.name());
        HttpUtil.getInstance().doPostAsyncRefresh(parameter, new HttpUtil.ResponseListener(context) {
            @Override
            public void onPostSuccess(GetData getData) {
                // A null reply does nothing, an unsuccessful one shows the server's message, and
                // one that does not parse into OrgInfo is ignored without notice.
                if (getData != null) {
                    if (getData.isSuccess()) {
                        //序列化获取详情对象
                        OrgInfo orgInfo = JsonUtil.jsonToObj(getData.getData(), OrgInfo.class);
                        if (orgInfo == null) {
                            return ;
                        }
                        if (CharSeqUtil.isNullOrEmpty(orgInfo.getSerUnitCode())){
                            Toast.makeText(context, "没有服务地区,不能选择地区！",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The codes arrive as one comma-separated string, e.g. "a,b,c" gives three
                        // codes for the tree adapter; Arrays.asList yields a fixed-size list.
                        List<String> unitCodes = Arrays.asList(orgInfo.getSerUnitCode().split(","));
                        init(context,unitCodes);
                    } else {
                        Toast.makeText(context, getData.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onPostFailure(Request request, int statusCode) {
                // HTTP failure and I/O error both leave the view without a click listener, so the
                // picker cannot open.
                Toast.makeText(context, "获取服务地区失败,不能选择地区！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPostError(Request request, IOException e) {
                Toast.makeText(context, "获取服务地区失败,不能选择地区！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void init(final Context context, List<String> unitCodes) {
        AppApplication application = (AppApplication)context.getApplicationContext();
        user = application.getUser_2();
        user.getUnit().setRemark(null);
        //构造根地区对象
        Unit unit = new Unit("00000-00001", "四川省", "00000", "");

        createUnitTree(context,unit,unitCodes);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be an Activity for this cast. The keyboard is hidden first so
                // it does not cover the popup.
                InputMethodManager imm = (InputMethodManager) ((Activity) context).getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    showPopupWindow(popupWindow, v);
                }
            }
        });
    }

    public void showPopupWindow(PopupWindow popupWindow, View anchor) {
        // Below Android 7.0 the popup drops down with adjust-resize soft-input mode. From 7.0 on,
        // its height is set to the space between the anchor's bottom and the screen bottom: a
        // 1920-pixel screen with the anchor ending at 400 gives 1520, so the popup fills only the
        // area under the view.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAsDropDown(anchor);
        } else {
            Rect vr = new Rect();
            anchor.getGlobalVisibleRect(vr);
            int vh = anchor.getResources().getDisplayMetrics().heightPixels - vr.bottom;
            popupWindow.setHeight(vh);
            popupWindow.showAsDropDown(anchor, 0, 0);
        }
    }

    private void createUnitTree(final Context context, Unit unit, List<String> unitCodes){
        View view = LayoutInflater.from(context).inflate(R.layout.view_tree,null);
        // Created full-size; showPopupWindow may replace the height each time it is shown.
        popupWindow = new Solve7PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        ListView listView = (ListView) view.findViewById(R.id.lv_content);
        List<Unit> units = new ArrayList<>();
        units.add(unit);
        // The list holds only the root unit; the allowed codes go to OrgUnitTreeAdapter along with
        // it.
        Solve7ITreeAllAdapter<Unit> unitAdapter = new OrgUnitTreeAdapter(context, units, unitCodes) {
            @Override
            public void actionOnNodeBodyClick(ViewHolder holder, Unit data, View itemView, int position) {
                // setFinishCallBack must have been called before a node is tapped. The chosen Unit
                // is passed on unchanged, and the popup then closes.
                unitCallBack.setCallBack(data);
                popupWindow.dismiss();
            }
        };
        listView.setAdapter(unitAdapter);
    }


    public void setFinishCallBack(UnitCodeCallBack callBack) {
        unitCallBack = callBack;
    }

    public void dismissPop() {
        // The popup exists only once the server reply produced unit codes, so calling this earlier
        // does nothing.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * This view uses the interface raw, so implementers receive the selected Unit as T.
     */
    public interface UnitCodeCallBack<T> {
        void setCallBack(T data);
    }
}
