/*
 * Empty activity extending BaseActivity with no members of its own.
 */
package net.welrevex.zhlf.activity;

import com.lorvotor.base.BaseActivity;

public class BarChartActicity extends BaseActivity {
}
