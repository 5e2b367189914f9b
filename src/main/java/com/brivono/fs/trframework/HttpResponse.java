package com.brivono.fs.trframework;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Captures an HTTP response
 */
final class HttpResponse {

    //region Public Members

    /**
     * <summary>The URL that the response finally resulted from.</summary>
     */
    protected String finalUrl;
    /**
     * <summary>The request that generated the response</summary>
     */
    protected HttpRequestParams request;
    /**
     * <summary>If an exception occurred during the request, it will be held here</summary>
     */
    protected Exception exception;
    /**
     * <summary>The headers returned from the request</summary>
     */
    protected Map<String, List<String>> headers;
    /**
     * <summary>The returned object for the response</summary>
     */
    protected Object responseBody;
    /**
     * <summary>The numerical Http Status Code returned by the request</summary>
     */
    protected int statusCode;
    /**
     * <summary>The message from the http response that matches the statusCode.</summary>
     */
    protected String statusMessage;

    //endregion

    //region Public Properties

    /**
     * <summary>Sets the request that generated the response</summary>
     */
    public void setRequest(HttpRequestParams request) {
        // Stores a reference to the request, so later changes to that request show up here.
        this.request = request;
    }

    /**
     * <summary>Gets the message from the http response that matches the statusCode.</summary>
     * @return {@link String}
     */
    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * <summary>Gets the error that occurred during the request, if any.</summary>
     * @return {@link Exception}
     */
    public Exception getException() {
        // This can be set while statusCode is still 0, so isSuccessful is false for a request that
        // threw.
        return exception;
    }

    /**
     * <summary>Gets the numerical Http Status Code returned by the
     * request</summary>
     * @return {@link Integer}
     */
    public int getStatusCode() {
        return this.statusCode;
    }

    /**
     * <summary>Gets the returned object for the response</summary>
     * @return {@link Object}
     */
    public Object getResponseBody() {
        return responseBody;
    }

    /**
     * <summary>Gets the request that generated the response</summary>
     * @return {@link HttpRequestParams}
     */
    public HttpRequestParams getRequest() {
        return request;
    }

    /**
     * <summary>Gets a JSON object for the response and tries to deserialize the body if it is
     * a string</summary>
     * @return {@link JSONObject}
     */
    public JSONObject getJson() {

        // A JSONObject body is returned as the same instance. A String body is parsed again on
        // every call. Any other type, or a null body, gives null.
        JSONObject jsonObj = null;
        if (responseBody != null) {
            if (responseBody instanceof JSONObject) {
                jsonObj = (JSONObject) responseBody;
            } else if (responseBody instanceof String) {
                String response = (String) responseBody;
                jsonObj = JsonUtils.parseJsonObject(response);
            }
        }

        return jsonObj;
    }

    /**
     * <summary>Gets a boolean indicating if the status code is in the 2xx range.</summary>
     * @return {@link Boolean}
     */
    public boolean isSuccessful() {
        // Covers 200 through 299 only, so a 3xx response or the default status 0 counts as
        // unsuccessful.
        return statusCode >= 200 && statusCode < 300;
    }

    /**
     * <summary>Sets the error that occurred during the request.</summary>
     */
    public void setException(Exception exception) {
        this.exception = exception;
    }

    /**
     * <summary>Sets the URL that the response finally resulted from.</summary>
     */
    public void setFinalUrl(String finalUrl) {
        this.finalUrl = finalUrl;
    }

    /**
     * <summary>Sets the message from the http response that matches the statusCode.</summary>
     */
    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    /**
     * <summary>Sets the returned object for the response</summary>
     */
    public void setResponseBody(Object responseBody) {
        // getJson understands only JSONObject and String bodies. Any other type stored here makes
        // getJson return null.
        this.responseBody = responseBody;
    }

    /**
     * <summary>Sets the numerical Http Status Code returned by the
     * request</summary>
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * <summary>Gets the URL that the response finally resulted from.</summary>
     * @return {@link String}
     */
    public String getFinalUrl() {
        return finalUrl;
    }

    /**
     * <summary>Sets the headers returned from the request</summary>
     */
    public void setHeaders(Map<String, List<String>> headers) { this.headers = headers; }

    /**
     * <summary>Returns the first header value for given header or null if none was found</summary>
     */
    public String getHeader(String headerName) {

        // The lookup uses the supplied map's own key matching, so whether header names are
        // case-sensitive depends on that map.
        if (this.headers != null && this.headers.containsKey(headerName)) {
            List<String> values = this.headers.get(headerName);
            // A header with a null or empty value list is treated as absent.
            if (values != null && values.size() > 0) {
                return values.get(0);
            }
        }

        return null;
    }
    //endregion
}
