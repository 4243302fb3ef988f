// Stand-in for RxHttp's GET params factory (Param.get; rxhttp is on JitPack only) under its shrunk name.
package t5;

public final class q_2 {
    private q_2() {}

    public static o_2 b(String url) {
        return new o_2(o_2.Method.GET, url);
    }
}
