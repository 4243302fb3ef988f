// Stand-in for RxHttp's Simple XML converter (XmlConverter; rxhttp is on JitPack only).
package rxhttp.wrapper.converter;

import java.io.IOException;
import java.lang.reflect.Type;
import okhttp3.ResponseBody;
import org.simpleframework.xml.Serializer;
import rxhttp.wrapper.callback.IConverter;

public final class XmlConverter implements IConverter {
    private final Serializer serializer;

    public XmlConverter(Serializer serializer) {
        this.serializer = serializer;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T convert(ResponseBody body, Type type, boolean needDecodeResult) throws IOException {
        try {
            // This stub ignores needDecodeResult; when true, RxHttp first passes the body to its
            // result decoder.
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
