// Stand-in for RxHttp's plugins holder (RxHttpPlugins; rxhttp is on JitPack only) under its shrunk name: the client and the hook every request's params pass.
package rxhttp;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.OkHttpClient;

public final class d_2 {
    public static final d_2 f = new d_2();

    /** The OkHttp client all requests use. */
    public OkHttpClient a;

    /** Runs on every request's params before it is sent. */
    public Function1<t5.o_2, Unit> b;

    private d_2() {}

    public static OkHttpClient client() {
        if (f.a == null) f.a = new OkHttpClient();
        return f.a;
    }
}
