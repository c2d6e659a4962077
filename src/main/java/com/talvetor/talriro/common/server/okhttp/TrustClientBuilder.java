/*
 * Builds the OkHttpClient used by OkHttpServerClientImpl, with TLS certificates checked against
 * the platform's default trust store and with fixed timeouts.
 */
package com.talvetor.talriro.common.server.okhttp;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class TrustClientBuilder {

    private OkHttpClient client;

    public OkHttpClient build(){
        SSLSocketFactory socketFactory = null;
        X509TrustManager trustManager = null;
        try {
            // server certificates are checked against the platform trust store
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default certificates.
            trustManagerFactory.init((KeyStore) null);
            // OkHttp needs the X509 trust manager together with the socket factory. The cast
            // expects the default algorithm's first manager to be X509.
            trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            SSLContext trustContext = SSLContext.getInstance("TLS");
            trustContext.init(null, trustManagerFactory.getTrustManagers(), null);
            socketFactory = trustContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // Failures are rethrown unchecked, so they surface where OkHttpServerClientImpl
            // creates its client.
            throw new RuntimeException(e);
        }
        // Connecting and writing time out after 10 seconds and reading after 30, giving a slow
        // reply more time than opening the connection.
        client = new OkHttpClient.Builder()
                .sslSocketFactory(socketFactory, trustManager)
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        return client;
    }
}
