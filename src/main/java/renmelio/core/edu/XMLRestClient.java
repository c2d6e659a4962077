/*
 * Static front over one shared AsyncHttpClient. It passes GET and POST requests, with or without
 * parameters, straight through and hands each result to the caller's response handler.
 */
package renmelio.core.edu;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class XMLRestClient
{
    private static AsyncHttpClient mClient = new AsyncHttpClient();

    public static void get(String urlString, AsyncHttpResponseHandler res)   // 用一个完整url获取一个string对象
    {
        mClient.get(urlString, res);
    }

    /**
     * The timeout is set on the shared client, so it also applies to every later request made
     * through any method here.
     */
    public static void get(String urlString, int timeoutMS, AsyncHttpResponseHandler res)   // 用一个完整url获取一个string对象
    {
        // set request timeout
        mClient.setTimeout(timeoutMS);
        mClient.get(urlString, res);
    }

    public static void get(String urlString, RequestParams params, AsyncHttpResponseHandler res)   // 带参数的get请求
    {
        mClient.get(urlString, params, res);
    }

    public static void post(String urlString, RequestParams params, AsyncHttpResponseHandler res)   // 带参数的post请求
    {
        mClient.post(urlString, params, res);
    }

    public static void post(String urlString, AsyncHttpResponseHandler res)   // 不带参数的post请求
    {
        mClient.post(urlString, res);
    }

    public static void cancelRequests()
    {
        // Passing true lets requests already running be interrupted, as well as cancelling queued
        // ones.
        mClient.cancelAllRequests(true);
    }
}
