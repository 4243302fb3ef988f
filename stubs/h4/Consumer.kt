// Stand-in for RxJava's Consumer under the shrunk name the code uses (h4.d_2).
package h4

typealias d_2<T> = io.reactivex.functions.Consumer<T>
