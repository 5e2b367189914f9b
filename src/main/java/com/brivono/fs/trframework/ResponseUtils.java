package com.brivono.fs.trframework;

final class ResponseUtils {
    private ResponseUtils() {
    }

    /** The URL the response came from, for error messages. */
    static String describe(HttpResponse response) {
        return response.getFinalUrl() != null ? response.getFinalUrl() : response.getRequest().getUrl();
    }
}
