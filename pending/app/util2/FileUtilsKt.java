/*
 * Exposes three static file helpers (copying a tree, reading a file's text, resolving a relative
 * path), each passing its arguments unchanged to the same-named FileUtilsBase method.
 */
package app.util2;

import java.io.File;
import java.io.IOException;

public final class FileUtilsKt extends FileUtilsBase {
   public static File copyRecursively(File source, File target, boolean overwrite, int bufferSize, int defaultsMask, Object marker) throws IOException {
      return FileUtilsBase.copyRecursively(source, target, overwrite, bufferSize, defaultsMask, marker);
   }

   public static String readText(File file) {
      return FileUtilsBase.readText(file);
   }

   public static File resolve(File parent, String relative) {
      return FileUtilsBase.resolve(parent, relative);
   }
}
