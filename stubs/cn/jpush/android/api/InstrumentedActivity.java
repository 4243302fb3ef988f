// Plain stand-in for JPush's InstrumentedActivity (cn.jpush, not on Maven Central): an Activity; no push statistics.
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
