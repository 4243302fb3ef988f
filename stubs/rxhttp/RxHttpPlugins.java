// Stand-in for RxHttp's plugins holder (RxHttpPlugins; rxhttp is on JitPack only): the client and the hook every request's params pass.
package rxhttp;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.OkHttpClient;

public final class RxHttpPlugins {
    public static final RxHttpPlugins plugins = new RxHttpPlugins();

    /** The OkHttp client all requests use. */
    public OkHttpClient okClient;

    /** Runs on every request's params before it is sent. */
    public Function1<rxhttp.wrapper.param.Param, Unit> onParamAssembly;

    private RxHttpPlugins() {}

    public static OkHttpClient getOkHttpClient() {
        if (plugins.okClient == null) plugins.okClient = new OkHttpClient();
        return plugins.okClient;
    }
}
