// Stand-in for RxHttp's form-post params factory (Param.postForm; rxhttp is on JitPack only) under its shrunk name.
package t5;

public final class p_2 {
    private p_2() {}

    public static o_2 b(String url) {
        return new o_2(o_2.Method.POST, url);
    }
}
