package net.welrevex.zhlf.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorvotor.factory.DaoFactory;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.UIUtils;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.staff.StaffIndexActivity;

import org.minetec.util.ThreadPool;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Signs in through the Java generation's login screen against the server stand-in and opens its home's menu items. */
public final class JavaLogin {
    private JavaLogin() {
    }

    /** Lets the main looper run until done holds (replies come on OkHttp's threads). */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Drops what a previous test left in static fields (one JVM runs the tests; a device starts a new process). */
    static void freshProcess() {
        DaoFactory.basicDaoMaster = null;
        DaoFactory.staffDaoMaster = null;
        DaoFactory.disDaoMaster = null;
        try {
            for (String f : new String[]{"basicDaoSession", "staffDaoSession"}) {
                Field session = DaoFactory.class.getDeclaredField(f);
                session.setAccessible(true);
                session.set(null, null);
            }
            Field last = UIUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the replies and background tasks still on their way reach the main looper within the test (one JVM runs the tests: the next test's set-up would run them). */
    public static void settle() throws ReflectiveOperationException {
        Field client = HttpUtil.class.getDeclaredField("client");
        client.setAccessible(true);
        com.squareup.okhttp.Dispatcher calls = ((com.squareup.okhttp.OkHttpClient) client.get(HttpUtil.getInstance())).getDispatcher();
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) ThreadPool.getExecutor();
        await(() -> calls.getRunningCallCount() == 0 && tasks.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Lets 600 ms pass, so the next tap is not taken for a double tap (UIUtils.isFastClick). */
    public static void later() {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    /** The app's start: the splash (which copies the databases of assets/db); returns the screen it opens. */
    public static Intent splash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** The push of an application's audit (sys_audit, BA1) reaches the app with that action. */
    public static void auditPush(String action) {
        Intent push = new Intent(action);
        push.putExtra("cn.jpush.android.EXTRA", "{\"sys_audit\":\"{\\\"key\\\":\\\"BA1\\\",\\\"group\\\":\\\"sys_audit\\\",\\\"groupName\\\":\\\"业务办理\\\",\\\"summary\\\":\\\"审核通过\\\"}\"}");
        new com.lorvotor.receiver.PushReceiver().onReceive(org.robolectric.RuntimeEnvironment.getApplication(), push);
    }

    /** Logs in as a platform user or a disabled person; returns the screen the login opens. */
    public static Intent login(String user, String password, boolean disabled) {
        freshProcess();
        server.MobiServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((RadioButton) login.findViewById(disabled ? R.id.rb_disabler : R.id.rb_platuser)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_user_name)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Logs in as a platform user and taps the staff home's menu item; returns the screen it opens. */
    public static Intent staffMenu(String user, String label) {
        login(user, "Abc12345", false);
        return menu(Robolectric.buildActivity(StaffIndexActivity.class).setup().get(), label);
    }

    /** Taps the home grid's item of that label. */
    public static Intent menu(Activity home, String label) {
        later();
        AdapterView<?> grid = home.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(grid.getAdapter().getItem(i)))) {
                grid.performItemClick(grid, i, i);
                break;
            }
        }
        return shadowOf(home).getNextStartedActivity();
    }

    /** First column of the first row of a query on the server stand-in's data (null when none). */
    public static String sql(String query) {
        try {
            return server.MobiServer.query(query);
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the screen an intent names with the server's reply held until it is up (a device shows a screen before a reply comes). */
    public static <T extends Activity> T openHolding(Intent intent) {
        java.util.concurrent.atomic.AtomicReference<T> screen = new java.util.concurrent.atomic.AtomicReference<>();
        server.MobiServer.holding(() -> {
            try {
                screen.set(open(intent));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        return screen.get();
    }

    /** Starts the screen an intent names. */
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the list an intent starts; returns its rows once they are in. */
    public static ListView list(Intent start) throws ClassNotFoundException {
        ListView rows = open(start).findViewById(R.id.lv_content);
        await(() -> rows.getAdapter().getCount() > 0);
        return rows;
    }

    /** Opens the list's first person's record (reply held until the screen is up); waits for the record. */
    public static Activity record(ListView rows) throws ReflectiveOperationException {
        later();
        rows.performItemClick(rows, 0, 0);
        Intent next = shadowOf((Activity) rows.getContext()).getNextStartedActivity();
        Field record = Class.forName(next.getComponent().getClassName()).getField("record");
        record.set(null, null);
        Activity screen = openHolding(next);
        await(() -> {
            try {
                return record.get(null) != null;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        later();
        return screen;
    }

    /** Asks the home's 信息查询 for the age 90 and over; returns the rows of the list it opens. */
    public static ListView query(String user) throws ClassNotFoundException {
        Activity query = open(staffMenu(user, "信息查询"));
        ((EditText) query.findViewById(R.id.et_age_min)).setText("90");
        query.findViewById(R.id.btn_reserve).performClick();
        return list(shadowOf(query).getNextStartedActivity());
    }

    /** Shows the record's tab (page), taps its row of that code; returns the screen it opens. */
    public static Intent tab(Activity record, int page, String code) {
        ((RadioButton) ((android.widget.RadioGroup) record.findViewById(R.id.rg_nav)).getChildAt(page)).setChecked(true);
        later();
        ListView rows = null;
        for (android.app.Fragment f : record.getFragmentManager().getFragments()) {
            if (f.getUserVisibleHint()) rows = f.getView().findViewById(R.id.lv_content);
        }
        int i = 0;
        while (!code.equals(((BusinessCode) rows.getAdapter().getItem(i)).getCode())) i++;
        rows.performItemClick(rows, i, i);
        return shadowOf(record).getNextStartedActivity();
    }

    /** Records the service tab's item 1AB of group 1A (month 1, 300 yuan, 已上门); returns the saved row by the query saved. */
    public static String recordService(String user, String label, String saved) throws ReflectiveOperationException {
        serviceDialog(user, label, "300").findViewById(R.id.btn_ensure).performClick();
        await(() -> sql(saved) != null);
        return sql(saved);
    }

    /** Opens the service dialog of the service tab's item 1AB of group 1A and fills it in (month 1, 已上门, the fund where its row shows); not yet confirmed. */
    public static Activity serviceDialog(String user, String label, String fund) throws ReflectiveOperationException {
        Activity one = open(tab(record(list(staffMenu(user, label))), 2, "1A"));
        ListView items = one.findViewById(R.id.lv_content);
        items.getAdapter().getView(1, null, items).findViewById(R.id.chk_item).performClick();
        Activity detail = open(shadowOf(one).getNextStartedActivity());
        detail.findViewById(R.id.tv_value3).performClick();
        ListView months = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_rad);
        months.performItemClick(months, 0, 0);
        EditText fundRow = detail.findViewById(R.id.tv_value4);
        if (fundRow.isShown() && fundRow.isEnabled()) fundRow.setText(fund);
        ((EditText) detail.findViewById(R.id.ed_ser_result)).setText("已上门");
        return detail;
    }

    /** The texts a view shows, each followed by |. */
    public static String texts(View v) {
        StringBuilder all = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) all.append(texts(((ViewGroup) v).getChildAt(i)));
        return all.toString();
    }
}
