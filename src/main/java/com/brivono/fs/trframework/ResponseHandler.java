package com.brivono.fs.trframework;

/**
 * A callback interface for handling HTTP responses
 */
interface ResponseHandler {

    /**
     * <p>Handles the response</p>
     * @param response The response to handle
     */
    void onResponse(HttpResponse response);


}
