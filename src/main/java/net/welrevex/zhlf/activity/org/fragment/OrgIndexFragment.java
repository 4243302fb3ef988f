/*
 * Shows the home menu with four tiles and opens an activity chosen from the tapped tile and the
 * user's role group. onCreateView reads the user from the application, wires all tiles to one
 * shared listener and, for role group "9", relabels the title and hides the org info and
 * statistics tiles. At click time the listener picks the org or PPc variant of the list and query
 * screens by role group "5", and passes a funcModule extra.
 */
package net.welrevex.zhlf.activity.org.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvotor.base.BaseFragment;
import com.lorvotor.bean.User;
import com.lorvotor.manager.AppApplication;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.org.OrgDisListActivity;
import net.welrevex.zhlf.activity.org.OrgInfoActivity;
import net.welrevex.zhlf.activity.org.OrgQueryActivity;
import net.welrevex.zhlf.activity.org.OrgStatisticsActivity;
import net.welrevex.zhlf.activity.ppc.PPcDisListActivity;
import net.welrevex.zhlf.activity.ppc.PPcQueryActivity;

public class OrgIndexFragment extends BaseFragment {

	private LinearLayout disManagerLl, infoQueryLl, orgInfoLl, orgstatLl;
	/**
	 * Read in onCreateView and used again by the listener on every click, so clicks see the user
	 * fetched at view creation.
	 */
	private User user;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_org_index, container, false);
		AppApplication application = (AppApplication) getActivity().getApplication();
		// The user and its role must be non-null here, since the role group is read straight away
		// and on each click.
		user = application.getUser_2();
		disManagerLl = (LinearLayout) view.findViewById(R.id.ll_dis_manager);
		disManagerLl.setOnClickListener(clickListener);
		infoQueryLl = (LinearLayout) view.findViewById(R.id.ll_info_query);
		infoQueryLl.setOnClickListener(clickListener);
		orgInfoLl = (LinearLayout) view.findViewById(R.id.ll_org_info);
		orgInfoLl.setOnClickListener(clickListener);		
		orgstatLl = (LinearLayout) view.findViewById(R.id.ll_org_stat);
		orgstatLl.setOnClickListener(clickListener);
		
		// 根据角色设置显示信息
		if (user.getRole().getRoleGroup().equals("9")) {
			TextView tv_name = (TextView)view.findViewById(R.id.tv_name);
			tv_name.setText("残疾人服务");
			// INVISIBLE rather than GONE keeps the hidden tiles' space, so the remaining tiles do
			// not move.
			orgInfoLl.setVisibility(View.INVISIBLE);
			orgstatLl.setVisibility(View.INVISIBLE);
		} 
		
		return view;
	}

	/**
	 * Created when the fragment is constructed, before onCreateView, which is fine because it
	 * reads user only inside onClick.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		// Both fields belong to the listener; cls keeps its value between clicks. funcModule is
		// cleared on each click and set only on the dis-manager path for role group "5".
		// An unknown id leaves cls as it was.
		String funcModule;
		Class<?> cls;

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			funcModule = null;
			switch (v.getId()) {
			case R.id.ll_org_info:
				cls = OrgInfoActivity.class;
				break;
			case R.id.ll_dis_manager:
				// Role group "5" gets the org list, tagged "org_dis_manager". Every other role
				// gets the PPc list with a null funcModule.
				if (user.getRole().getRoleGroup().equals("5")) {
					funcModule = "org_dis_manager";
					cls = OrgDisListActivity.class;
				} else {
					cls = PPcDisListActivity.class;
				}
				break;
			case R.id.ll_info_query:
				if (user.getRole().getRoleGroup().equals("5")) {
					cls = OrgQueryActivity.class;
				} else {
					cls = PPcQueryActivity.class;
				}
				
				break;
			case R.id.ll_org_stat:
				cls = OrgStatisticsActivity.class;
				break;
			default:
				break;
			}
			// cls is null only until the first click on a known tile. After that it always starts
			// an activity, and the funcModule extra may be null.
			if (cls != null) {				
				intent.setClass(getActivity(), cls);
				intent.putExtra("funcModule", funcModule);
				startActivity(intent);
			}
		}
	};
}
