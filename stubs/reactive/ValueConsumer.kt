// Stand-in for RxJava's Consumer under the shrunk name the code uses.
package reactive

typealias ValueConsumer = io.reactivex.functions.Consumer<Any?>
