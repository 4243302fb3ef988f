package util.function;

/**
 * A function that produces results or throws a Throwable
 */
public interface ThrowingSupplier<T> {
  /**
   * Like Supplier.get, but may throw any Throwable, including checked exceptions, so callers must
   * catch or declare Throwable.
   */
  T get() throws Throwable;
}
