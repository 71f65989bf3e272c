/*
 * Fetches a URL with one HTTP GET and returns a single part of the reply: the body as a stream or
 * as text, all headers, or the Content-Length or Content-Type value. Each fetch method builds a
 * new DefaultHttpClient from getHttpParams, so calls share no connection state. Any status other
 * than 200 counts as failure: the method logs the URL and the code through L.e and returns null,
 * or 0 for the length. The PARAMS constants supply the timeouts, buffer size, redirect flag, user
 * agent and text charset.
 */
package com.garsatro.utils;

import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import com.meldara.gpsmanager.rio.U;

public class HTTPClientHelper {
    /**
     * On 200 the client is left running and the live entity stream is returned, so the caller
     * reads the body from it. On any other status the client is shut down and null is returned.
     * Exceptions thrown by execute reach the caller.
     */
    public static InputStream getInputStream(String url) throws Exception {
        InputStream inputStream = null;
        HttpGet request = new HttpGet(url);
        HttpClient client = getHttpClient(getHttpParams());
        HttpResponse httpResponse = client.execute(
            request);
        int returnCode = httpResponse.getStatusLine().getStatusCode();
        // Only an exact 200 counts as success, so a 204 or 206 reply takes the error branch.
        if (returnCode == HttpStatus.SC_OK) {
            inputStream = httpResponse.getEntity().getContent();
        }
        else {
            L.e(url);
            L.e(U.toString(returnCode));
            client.getConnectionManager().shutdown();
        }
        return inputStream;
    }
    
    public static String getString(String url) throws Exception {
        String res = null;
        HttpGet request = new HttpGet(url);
        HttpClient client = getHttpClient(getHttpParams());
        HttpResponse httpResponse = client.execute(
            request);
        int returnCode = httpResponse.getStatusLine().getStatusCode();
        if (returnCode == HttpStatus.SC_OK) {
            // PARAMS.CHARSET (UTF-8) is used only when the reply names no charset of its own. The
            // whole body is read into memory before the client is shut down.
            res = EntityUtils.toString(httpResponse.getEntity(), PARAMS.CHARSET);
        }
        else {
            L.e(url);
            L.e(U.toString(returnCode));
        }
        client.getConnectionManager().shutdown();
        return res;
    }
    
    public static Header[] getHeader(String url) throws Exception {
        Header[] header = null;
        HttpGet request = new HttpGet(url);
        HttpClient client = getHttpClient(getHttpParams());
        HttpResponse httpResponse = client.execute(
            request);
        int returnCode = httpResponse.getStatusLine().getStatusCode();
        if (returnCode == HttpStatus.SC_OK) {
            // Repeated header names each appear as their own entry.
            header = httpResponse.getAllHeaders();
        }
        else {
            L.e(url);
            L.e(U.toString(returnCode));
        }
        client.getConnectionManager().shutdown();
        return header;
    }
    
    public static HttpClient getHttpClient(BasicHttpParams httpParams) {
        HttpClient client = new DefaultHttpClient(httpParams);
        return client;
    }
    
    /**
     * Each call builds a fresh parameter set, so clients never share one. With the PARAMS values,
     * the connect and read timeouts are both 5000 ms and the socket buffer is 5120 bytes.
     */
    public static BasicHttpParams getHttpParams() {
        BasicHttpParams httpParams = new BasicHttpParams();
        // 连接超时
        HttpConnectionParams.setConnectionTimeout(httpParams,
            PARAMS.CONNECTION_TIMEOUT);
        // 请求超时
        HttpConnectionParams.setSoTimeout(httpParams, PARAMS.SOCKET_TIMEOUT);
        // 设置socket缓冲区
        HttpConnectionParams.setSocketBufferSize(httpParams,
            PARAMS.SOCKET_BUFFER_SIZE);
        // 重定向
        HttpClientParams.setRedirecting(httpParams, PARAMS.REDIRECT);
        // user agent
        HttpProtocolParams.setUserAgent(httpParams, PARAMS.USER_AGENT);
        return httpParams;
    }
    
    /**
     * Sends a full GET, not a HEAD, and reads only the header. It returns 0 both on failure and
     * when the server sends no Content-Length, and the result does not tell these two cases apart.
     */
    public static long getHttpContentLength(String url) throws Exception {
        long length = 0;
        HttpGet request = new HttpGet(url);
        HttpClient client = getHttpClient(getHttpParams());
        HttpResponse httpResponse = client.execute(
            request);
        int returnCode = httpResponse.getStatusLine().getStatusCode();
        if (returnCode == HttpStatus.SC_OK) {
            // If the header is repeated, getLastHeader takes its last occurrence.
            Header contentLength = httpResponse.getLastHeader("Content-Length");
            if (U.notNull(contentLength)) {
                length = U.toLong(contentLength.getValue());
            }
        }
        else {
            L.e(url);
            L.e(U.toString(returnCode));
        }
        client.getConnectionManager().shutdown();
        return length;
    }
    
    public static String getHttpContentType(String url) throws Exception {
        String type = null;
        HttpGet request = new HttpGet(url);
        HttpClient client = getHttpClient(getHttpParams());
        HttpResponse httpResponse = client.execute(
            request);
        int returnCode = httpResponse.getStatusLine().getStatusCode();
        if (returnCode == HttpStatus.SC_OK) {
            // The value comes back as sent, parameters included, e.g. "text/html; charset=UTF-8".
            Header contentType = httpResponse.getLastHeader("Content-Type");
            if (U.notNull(contentType)) {
                type = contentType.getValue();
            }
        }
        else {
            L.e(url);
            L.e(U.toString(returnCode));
        }
        client.getConnectionManager().shutdown();
        return type;
    }
    
    /**
     * Shared request settings; the timeouts are in milliseconds and the buffer size is in bytes.
     */
    public static class PARAMS {
        public static final int CONNECTION_TIMEOUT = 5 * 1000;
        public static final int SOCKET_TIMEOUT = 5 * 1000;
        public static final int SOCKET_BUFFER_SIZE = 5 * 1024;
        public static final boolean REDIRECT = true;
        public static final String USER_AGENT = "Mozilla/5.0 " +
            "(Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) " +
            "Gecko/20100115 Firefox/3.6";
        public static final String CHARSET = HTTP.UTF_8;
        public static final String GET_METHOD = "GET";
    }
    
}
