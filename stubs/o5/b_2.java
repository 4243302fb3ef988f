// Stand-in for RxHttp's converter interface (IConverter; rxhttp is on JitPack only) under its shrunk name.
package o5;

import java.io.IOException;
import java.lang.reflect.Type;
import okhttp3.ResponseBody;

public interface b_2 {
    <T> T convert(ResponseBody body, Type type, boolean needDecodeResult) throws IOException;
}
