// Stand-in for RxHttp's Simple XML converter (XmlConverter; rxhttp is on JitPack only) under its shrunk name.
package p5;

import java.io.IOException;
import java.lang.reflect.Type;
import okhttp3.ResponseBody;
import org.simpleframework.xml.Serializer;

public final class b_2 implements o5.b_2 {
    private final Serializer serializer;

    public b_2(Serializer serializer) {
        this.serializer = serializer;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T convert(ResponseBody body, Type type, boolean needDecodeResult) throws IOException {
        try {
            T value = serializer.read((Class<T>) type, body.charStream(), false);
            if (value == null) throw new IllegalStateException("Could not deserialize body as " + type);
            return value;
        } catch (IOException | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            body.close();
        }
    }
}
