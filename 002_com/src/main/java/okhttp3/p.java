/*
 * Base listener whose every callback is an empty method taking an e argument, so subclasses
 * override only the events they need. The other arguments include a domain name and InetAddress
 * list, an InetSocketAddress with Proxy and an optional Protocol or IOException, a Handshake, an
 * i, a w, a y, and long byte counts.
 */
package okhttp3;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import javax.annotation.Nullable;

public abstract class p {
  /**
   * Shared instance that ignores every callback.
   */
  public static final p a = new p(){};

  public interface a_2 {
    p a(e call);
  }

  public void a(e call){}

  public void a(e call, String domainName){}

  public void a(e call, String domainName, @Nullable List<InetAddress> inetAddressList){}

  public void a(e call, InetSocketAddress inetSocketAddress, Proxy proxy){}

  public void b(e call){}

  public void a(e call, @Nullable Handshake handshake){}

  public void a(e call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy,
      @Nullable Protocol protocol){}

  public void a(e call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy,
      @Nullable Protocol protocol, @Nullable IOException ioe){}

  public void a(e call, i connection){}

  public void b(e call, i connection){}

  public void c(e call){}

  public void a(e call, w request){}

  public void d(e call){}

  public void a(e call, long byteCount){}

  public void e(e call){}

  public void a(e call, y response){}

  public void f(e call){}

  public void b(e call, long byteCount){}

  public void g(e call){}

  public void a(e call, IOException ioe){}

  /**
   * Wraps a single listener in an a_2 that returns that same instance for every argument.
   */
  static p.a_2 a(final p listener){
    return new a_2() {
      @Override
      public p a(e call) {
        return listener;
      }
    };
  }
}
