/*
 * Empty activity that inherits all behaviour from BaseActivity and adds nothing.
 */
package net.welrevex.zhlf.activity.common;

import com.lorvotor.base.BaseActivity;

public class PieChartActivity extends BaseActivity {

}
