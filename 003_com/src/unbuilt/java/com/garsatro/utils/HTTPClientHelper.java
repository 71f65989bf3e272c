/*
 * Wraps the Apache HttpClient library so that a URL can be fetched with one GET and its body,
 * stream, headers, Content-Length or Content-Type returned. Each public fetch method builds its
 * own client from getHttpParams, executes the request and checks for status 200. On any other
 * status it passes the URL and the status to L.e and returns null, or 0 for the length. Every
 * client is discarded after one request, except when getInputStream succeeds. The PARAMS constants
 * supply the timeouts, buffer size, redirect flag, user agent and charset.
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
import org.apache.http.util.EntityUtils;

public class HTTPClientHelper {

	/**
	 * get string from URLS
	 * @param URL the request URL
	 * @return the result String, return NULL if failure
	 * @throws Exception 
	 */
	@SuppressWarnings("deprecation")
	public static String getString(String URL) throws Exception{
	    // Stays null unless the final status is exactly 200. Because redirects are followed, a
	    // redirect that ends on a 200 page still yields its body.
	    String result= null;  
	    HttpGet request = new HttpGet(URL);	    
	    HttpClient client = getHttpClient(getHttpParams());
	    HttpResponse response = client.execute(request);
	    int status = response.getStatusLine().getStatusCode();   	    
	    if ( status == HttpStatus.SC_OK  ) {
		    // UTF-8 is only the fallback charset, used when the response's Content-Type names
		    // none.
		    result = EntityUtils.toString(response.getEntity(), PARAMS.CHARSET);	    
	    }else{
	    	L.e(URL);
	    	L.e(U.toString(status));
	    }   
	    // The whole body is already in the string by this point, so closing the client here loses
	    // nothing.
	    client.getConnectionManager().shutdown();
		return result;
	}
	/**
	 * get inputstream from URLS
	 * @param URL the request URL
	 * @return the result InputStream, return NULL if failure
	 * @throws Exception 
	 */
	public static InputStream getInputStream(String URL) throws Exception{
		InputStream result= null;
		HttpGet request = new HttpGet(URL);	    
	    HttpClient client = getHttpClient(getHttpParams());
	    HttpResponse response = client.execute(request);
	    int status = response.getStatusLine().getStatusCode();   	    
	    if ( status == HttpStatus.SC_OK  ) {
	    	// The stream reads from the live connection, so the client is not shut down on this
	    	// path and the caller must close the stream.
	    	result = response.getEntity().getContent();	    	
	    }
	    else{
	    	L.e(URL);
	    	L.e(U.toString(status));
	    	// The client is shut down here only because no stream is handed out on failure.
	    	client.getConnectionManager().shutdown();
	    }   
		return result;	
	}
	
	/**
	 * get header from URLS
	 * @param URL the request URL
	 * @return the result header array, return NULL if failure
	 * @throws Exception 
	 */
	public static Header[] getHeader(String URL) throws Exception{
		Header[] result = (Header[])null;
		HttpGet request = new HttpGet(URL);	    
	    HttpClient client = getHttpClient(getHttpParams());
	    HttpResponse response = client.execute(request);
	    // execute has already parsed the status line and headers, so the checks below read data
	    // held in memory.
	    client.getConnectionManager().shutdown();
	    int status = response.getStatusLine().getStatusCode();   	    
	    if ( status == HttpStatus.SC_OK  ) {
	    	// Returns every response header, including repeated names, in the order received.
	    	result = response.getAllHeaders();
	    }
	    else{
	    	L.e(URL);
	    	L.e(U.toString(status));
	    }  
		return result;		
	}	
	
	/**
	 * 生成一个HTTP请求Client
	 */
	public static HttpClient getHttpClient(BasicHttpParams httpParams){
		//DefaultHttpClient() with SingleClientConnManager 
		return new DefaultHttpClient(httpParams);
	}
	/**
	 * 获得HTTP请求头参数
	 */
	public static BasicHttpParams getHttpParams(){
		// The connect and read timeouts are each 5000 ms. Redirects are followed, and the socket
		// buffer is 5120 bytes.
		final BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, PARAMS.SOCKET_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, PARAMS.CONNECTION_TIMEOUT);
		HttpConnectionParams.setSocketBufferSize(httpParams, PARAMS.SOCKET_BUFFER_SIZE);
		HttpClientParams.setRedirecting(httpParams, PARAMS.REDIRECT);
		HttpProtocolParams.setUserAgent(httpParams, PARAMS.USER_AGENT);
		return httpParams;
	}
	/**
	 * 获取指定URL下文件长度，即Content-Length大小，单位:字节
	 * @param URL
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("deprecation")
	public static long getHttpContentLength(String URL) throws Exception{
		// Stays 0 when the status is not 200 or the response has no Content-Length header.
		long result= 0;  
	    HttpGet request = new HttpGet(URL);	    
	    HttpClient client = getHttpClient(getHttpParams());
	    HttpResponse response = client.execute(request);
	    client.getConnectionManager().shutdown();
	    int status = response.getStatusLine().getStatusCode();   	    
	    if ( status == HttpStatus.SC_OK  ) {
	    	// If the header appears more than once, the last occurrence wins.
	    	Header header = response.getLastHeader("Content-Length");
	    	if (U.notNull(header)){
	    		result = U.toLong(header.getValue());
	    	}
	    }else{
	    	L.e(URL);
	    	L.e(U.toString(status));
	    }   
	    
		return result;
	}
	
	/**
	 * 获取指定URL文件类型，即Content-Type
	 * @param URL
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("deprecation")
	public static String getHttpContentType(String URL) throws Exception{
		String result= null;  
	    HttpGet request = new HttpGet(URL);	    
	    HttpClient client = getHttpClient(getHttpParams());
	    HttpResponse response = client.execute(request);
	    client.getConnectionManager().shutdown();
	    int status = response.getStatusLine().getStatusCode();   	    
	    if ( status == HttpStatus.SC_OK  ) {
	    	// The raw value is returned unparsed, so it may carry parameters such as "text/html;
	    	// charset=UTF-8".
	    	Header header = response.getLastHeader("Content-Type");
	    	if (U.notNull(header)){
	    		result = header.getValue();
	    	}
	    }else{
	    	L.e(URL);
	    	L.e(U.toString(status));
	    }   
	    
		return result;
	}
	
	/**
	 * 自定义的请求参数
	 */
	public static class PARAMS{
		public static final boolean REDIRECT = true;//默认启动重定向
		public static final String GET_METHOD = "GET";//HTTP GET方式
		/**
		 * This value is passed as the connect timeout and CONNECTION_TIMEOUT as the read timeout;
		 * since both are 5000 ms, the two limits are equal either way.
		 */
		public static final int SOCKET_TIMEOUT = 5000;//连接服务器超时
		public static final int SOCKET_BUFFER_SIZE = 5120;// 套接字缓冲区大小
		public static final int CONNECTION_TIMEOUT = 5000;//数据连接超时
		public static final String CHARSET = "UTF-8";//默认编码格式--UTF8
		/**
		 * Sent as the User-Agent header on every request whose client is built from getHttpParams.
		 */
		public static final String USER_AGENT = "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6";//默认浏览器标识
	}	
	


}
