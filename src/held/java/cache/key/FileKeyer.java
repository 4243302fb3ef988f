/*
 * Builds a cache key from a file's path, optionally followed by ':' and its last-modified time, so
 * that editing the file yields a new key.
 */
package cache.key;

import coil.request.k_2;

import java.io.File;

public final class FileKeyer implements Keyer<File> {
  public final boolean includeLastModified;

  public FileKeyer(boolean includeLastModified) {
    this.includeLastModified = includeLastModified;
  }

  @Override
  public String key(File data, k_2 options) {
    return includeLastModified
            ? data.getPath() + ':' + data.lastModified()
            : data.getPath();
  }
}
