// Stand-in for the QianXun SDK common library (com.cyrenex.android; not served, a host that is not rebuilt): the client of the QianXun service server. That server is not here: every call on a
// service proxy fails with a WzException (code NO_SERVER).
package com.cyrenex.android.net;

import android.content.Context;

import com.qx.wz.exception.WzException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class POPClient {
    public static final int NO_SERVER = -1001;

    private final POPClientPolicy mPolicy;

    public POPClient(Context context, POPClientPolicy policy) {
        mPolicy = policy;
    }

    @SuppressWarnings("unchecked")
    public <T> T getProxy(final Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                throw new WzException(NO_SERVER, "no " + mPolicy.protocol + " server for " + service.getSimpleName());
            }
        });
    }
}
