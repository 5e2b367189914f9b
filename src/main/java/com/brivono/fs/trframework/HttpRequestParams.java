package com.brivono.fs.trframework;

import java.net.Proxy;
import java.util.HashMap;

/**
 * HTTP Request Parameters
 */
final class HttpRequestParams {

    //region Public Members

    /**
     * <summary>URL encoded parameters</summary>
     */
    protected HashMap<String, String> parameters;
    /**
     * <summary>The URL to be used for the request</summary>
     */
    protected String url;
    /**
     * <summary>The body to be sent with the request</summary>
     */
    protected String body;
    /**
     * <summary>The data to be sent with the request</summary>
     */
    protected byte[] data;
    /**
     * <summary>The proxy for the http request.</summary>
     */
    protected Proxy proxy;
    /**
     * <summary>The HTTP method of the request</summary>
     */
    protected String method;

    /**
     * <summary>Request header values to send with the request</summary>
     */
    protected HashMap<String, String> headers;

    /**
     * <summary>The timeout to be used for the request</summary>
     */
    protected int timeout;

    //endregion

    //region Public Properties

    /**
     * <summary>Sets the URL encoded parameters</summary>
     */
    public void setParameters(HashMap<String, String> parameters) {
        // Stores the caller's map itself, so later changes to that map show up in the request.
        this.parameters = parameters;
    }

    /**
     * <summary>Sets the HTTP method of the request</summary>
     */
    public void setMethod(String method) {
        // Stored as given, with no check that it names a valid HTTP method.
        this.method = method;
    }

    /**
     * <summary>Sets the URL to be used for the request</summary>
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * <summary>Gets the HTTP method of the request</summary>
     */
    public String getMethod() {
        return method;
    }

    /**
     * <summary>Gets the proxy for the request</summary>
     * @return {@link Proxy}
     */
    public Proxy getProxy() {
        // There is no setter, so this is null unless the field is assigned directly within the
        // package.
        return proxy;
    }

    /**
     * <summary>Gets the request header values to send with the request</summary>
     * @return {@link HashMap<String, String>}
     */
    public HashMap<String, String> getHeaders() { return this.headers; }

    /**
     * <summary>Gets the timeout to be used for the request</summary>
     * @return {@link Integer}
     */
    public int getTimeout() {
        // This is 0 until setTimeout is called.
        return this.timeout;
    }

    /**
     * <summary>Gets the URL to be used for the request</summary>
     * @return {@link String}
     */
    public String getUrl() {
        return url;
    }

    /**
     * <summary>Sets the timeout to be used for the request</summary>
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * <summary>Sets the request header values to send with the request</summary>
     */
    public void setHeaders(HashMap<String, String> headers) { this.headers = headers; }

    /**
     * <summary>Gets the URL encoded parameters</summary>
     * @return {@link HashMap<String, String>}
     */
    public HashMap<String, String> getParameters() {
        // Returns the stored map itself, so changes through it alter this request.
        return parameters;
    }

    /**
     * <summary>Sets the body to be sent with the request</summary>
     */
    public void setBody(String body) {
        // body and data are independent fields, and nothing here stops both from being set.
        this.body = body;
    }

    /**
     * <summary>Gets the body to be sent with the request</summary>
     * @return {@link String}
     */
    public String getBody() {
        return this.body;
    }

    /**
     * <summary>Gets the data to be sent with the request</summary>
     * @return byte[]
     */
    public byte[] getData() {
        return data;
    }

    /**
     * <summary>Sets the data to be sent with the request</summary>
     */
    public void setData(byte[] data) {
        // Stores the caller's array itself, so later writes to that array change what is sent.
        this.data = data;
    }

    //endregion
}
