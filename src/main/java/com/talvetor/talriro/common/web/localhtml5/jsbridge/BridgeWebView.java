package com.talvetor.talriro.common.web.localhtml5.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvetor.talriro.common.web.handler.NativeHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView with a JS bridge: the page (assets/WebViewJavascriptBridge.js) queues its calls and asks
 * the app to fetch them through a yy:// navigation; the app runs the registered handler and sends
 * the answer back with WebViewJavascriptBridge._handleMessageFromNative.
 */
@SuppressLint("SetJavaScriptEnabled")
public class BridgeWebView extends WebView {

    /**
     * Receives the new vertical scroll offset on every scroll change.
     */
    public interface IScrollChanged {
        void webViewScroll(int y);
    }

    static final String SCHEME = "yy://";
    static final String QUEUE_HAS_MESSAGE = SCHEME + "__QUEUE_MESSAGE__/";
    static final String RETURN_DATA = SCHEME + "return/";
    /**
     * Key under which flushMessageQueue stores its callback; the page's reply comes back addressed
     * to this name in the return url.
     */
    static final String FETCH_QUEUE = "_fetchQueue";
    static final String JS_FETCH_QUEUE = "javascript:WebViewJavascriptBridge._fetchQueue();";
    /**
     * The %s sits inside a single-quoted JavaScript string, which is why dispatchMessage escapes
     * quotes and backslashes first.
     */
    static final String JS_HANDLE_MESSAGE = "javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');";
    static final String BRIDGE_JS = "WebViewJavascriptBridge.js";

    /**
     * One handler per name; registering a name again replaces the earlier handler.
     */
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<String, BridgeHandler>();
    /**
     * Callbacks waiting for an answer, keyed by callback id or FETCH_QUEUE; each is removed when
     * used, so it fires at most once.
     */
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<String, CallBackFunction>();
    /**
     * Non-null until the first onPageFinished and null from then on, so later messages are
     * dispatched at once.
     */
    private List<BridgeMessage> startupMessages = new ArrayList<BridgeMessage>();
    private final List<IWVCallBack> loadPageListeners = new ArrayList<IWVCallBack>();
    private IScrollChanged scrollChangeListener;
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new BridgeWebViewClient());
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void registerHandler(NativeHandler handler) {
        registerHandler(handler.name(), handler);
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        BridgeMessage m = new BridgeMessage();
        m.data = data;
        m.handlerName = handlerName;
        if (callBack != null) {
            // The third call made at millisecond 5000 gets "JAVA_CB_3_5000"; the counter keeps ids
            // apart when two calls share a millisecond.
            String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
            responseCallbacks.put(callbackId, callBack);
            m.callbackId = callbackId;
        }
        queueMessage(m);
    }

    public void addLoadPageListener(IWVCallBack listener) {
        if (listener != null) {
            loadPageListeners.add(listener);
        }
    }

    public void setScrollChangeListener(IScrollChanged listener) {
        this.scrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            scrollChangeListener.webViewScroll(t);
        }
    }

    private void queueMessage(BridgeMessage m) {
        // Messages sent before the page has the bridge script wait until onPageFinished.
        if (startupMessages != null) {
            startupMessages.add(m);
        } else {
            dispatchMessage(m);
        }
    }

    void dispatchMessage(BridgeMessage m) {
        // A backslash followed by anything but u, t, r or n is doubled, every double quote not
        // already after a backslash gains one, and every single quote becomes \'. So it's becomes
        // it\'s and no longer ends the literal.
        String messageJson = m.toJson().replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2")
                .replaceAll("(?<=[^\\\\])(\")", "\\\\\"")
                .replaceAll("'", "\\\\'");
        String javascriptCommand = String.format(JS_HANDLE_MESSAGE, messageJson);
        // loadUrl is issued only when running on the main thread, the thread WebView calls belong
        // on.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            loadUrl(javascriptCommand);
        }
    }

    void flushMessageQueue() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // Each flush replaces the previous FETCH_QUEUE callback; the page's reply arrives
            // through handlerReturnData, which removes that callback and passes the queue JSON to
            // handleMessages.
            responseCallbacks.put(FETCH_QUEUE, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    handleMessages(data);
                }
            });
            loadUrl(JS_FETCH_QUEUE);
        }
    }

    void handleMessages(String data) {
        List<BridgeMessage> list = BridgeMessage.toArrayList(data);
        for (BridgeMessage m : list) {
            // An answer to a call the app made: the stored callback is removed and run with
            // responseData, and an unknown id is dropped.
            if (m.responseId != null) {
                CallBackFunction function = responseCallbacks.remove(m.responseId);
                if (function != null) {
                    function.onCallBack(m.responseData);
                }
                continue;
            }
            CallBackFunction responseFunction;
            final String callbackId = m.callbackId;
            if (callbackId != null) {
                // The page waits for an answer, so the reply becomes a message whose responseId
                // echoes the page's callbackId and goes out like any other message.
                responseFunction = new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        BridgeMessage response = new BridgeMessage();
                        response.responseId = callbackId;
                        response.responseData = data;
                        queueMessage(response);
                    }
                };
            } else {
                // Without a callbackId nobody is waiting, so replies are discarded.
                responseFunction = new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                    }
                };
            }
            // A missing or unregistered handler name drops the call, and any page callback waiting
            // on it never fires.
            BridgeHandler handler = m.handlerName != null ? messageHandlers.get(m.handlerName) : null;
            if (handler != null) {
                handler.handler(m.data, responseFunction);
            }
        }
    }

    void handlerReturnData(String url) {
        String rest = url.substring(RETURN_DATA.length());
        int slash = rest.indexOf('/');
        String functionName = slash < 0 ? rest : rest.substring(0, slash);
        String data = slash < 0 ? "" : rest.substring(slash + 1);
        CallBackFunction f = responseCallbacks.remove(functionName);
        if (f != null) {
            f.onCallBack(data);
        }
    }

    private void loadBridgeScript() {
        try {
            // Reads assets/WebViewJavascriptBridge.js and runs it in the current page as one
            // javascript: url; a read failure is only logged and leaves the page without the
            // bridge.
            InputStream in = getContext().getAssets().open(BRIDGE_JS);
            StringBuilder sb = new StringBuilder();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) > 0) {
                sb.append(new String(buf, 0, len, "UTF-8"));
            }
            in.close();
            loadUrl("javascript:" + sb.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    class BridgeWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String decoded = url;
            try {
                // If decoding fails, the raw url is matched instead.
                decoded = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            if (decoded.startsWith(RETURN_DATA)) {
                handlerReturnData(decoded);
                return true;
            } else if (decoded.startsWith(SCHEME)) {
                flushMessageQueue();
                return true;
            }
            boolean handled = false;
            // Every listener is asked with the raw url, even after one has claimed it, and the
            // navigation is cancelled if any of them returns true.
            for (IWVCallBack listener : loadPageListeners) {
                handled |= listener.shouldOverrideUrlLoading(url);
            }
            return handled;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            for (IWVCallBack listener : loadPageListeners) {
                listener.onPageStarted(url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Injected on every finished page, because navigating to a new page replaces the
            // JavaScript context.
            loadBridgeScript();
            if (startupMessages != null) {
                // The list is detached before dispatch, so queueMessage sends straight through
                // from here on.
                List<BridgeMessage> pending = startupMessages;
                startupMessages = null;
                for (BridgeMessage m : pending) {
                    dispatchMessage(m);
                }
            }
            for (IWVCallBack listener : loadPageListeners) {
                listener.onPageFinished(url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            for (IWVCallBack listener : loadPageListeners) {
                listener.onReceivedError(failingUrl);
            }
        }
    }
}
