/*
 * Four callbacks, taking nothing, a String, a ByteString, or a code and reason.
 */
package okhttp3;

import javax.annotation.Nullable;

import okio.ByteString;

public interface ab {
  void a();

  boolean a(String content);

  boolean a(ByteString bytes);

  boolean a(int code, @Nullable String reason);
}
