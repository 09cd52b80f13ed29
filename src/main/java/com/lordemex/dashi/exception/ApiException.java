/*
 * Turns failed Retrofit responses and other throwables into one unchecked exception carrying an
 * optional response, a parsed Error and an optional LordemexProxyError. fromResponse reads and
 * closes the error body, picking a parse by content type and request path, while wrap covers
 * failures that have no response. The static helpers let callers inspect any Throwable: errorOf
 * and getError fall back to defaultError, and isNetworkError, isApiError and isNotModified
 * classify it.
 */
package com.lordemex.dashi.exception;

import com.google.gson.Gson;
import com.lordemex.dashi.data.model.LordemexProxyError;
import com.lordemex.ramen.data.api.proto.Error;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.HttpURLConnection;
import java.net.UnknownHostException;

import okhttp3.MediaType;

import logging.Logger;

import retrofit2.Response;
import retrofit2.Retrofit;

import formatting.ProxyErrorFormatter;

public class ApiException extends RuntimeException {
    /**
     * Shared fallback with code UNKNOWN, returned wherever no parsed Error is available.
     */
    public static final Error defaultError = new Error.Builder()
            .code(Error.Code.UNKNOWN)
            .message("Unknown error")
            .build();
    private final Response<?> response;
    private final Error error;
    private final LordemexProxyError proxyError;

    /**
     * Used only by wrap: with all three fields null, getError yields defaultError, getStatusCode
     * gives 0, getUrl gives an empty string, and getMessage falls back to the message Throwable
     * builds from the cause.
     */
    private ApiException(Throwable cause) {
        super(cause);
        this.response = null;
        this.error = null;
        this.proxyError = null;
    }

    public static Error errorOf(Throwable e) {
        if (e instanceof ApiException) {
            return ((ApiException) e).getError();
        } else {
            return defaultError;
        }
    }

    public static ApiException fromResponse(Response<?> response, Retrofit retrofit,
                                            Gson gson) {
        // Returning before the try keeps the finally block, which dereferences response, from
        // running when response is null.
        if (response == null || response.errorBody() == null) {
            return new ApiException(response, defaultError);
        }
        try {
            MediaType mediaType = response.errorBody().contentType();
            // JSON bodies are read once into a string so that the same text can be parsed twice;
            // other content types go through the Retrofit converter registered for Error.
            if (MediaType.Companion.get("application/json").equals(mediaType)) {
                String body = response.errorBody().string();
                // Only paths under /v1/lordemex/ try the proxy error shape first. If it has a null
                // result, the same body is reparsed as Error.
                if (response.raw().request().url().uri().getPath().startsWith("/v1/lordemex/")) {
                    // Gson returns null for an empty body, so the getResult call then throws and
                    // the catch below produces defaultError.
                    LordemexProxyError lordemexProxyError = gson.fromJson(body, LordemexProxyError.class);
                    if (lordemexProxyError.getResult() != null) {
                        return new ApiException(response, lordemexProxyError);
                    }
                }
                Error error = gson.fromJson(body, Error.class);
                return new ApiException(response, error);
            } else {
                Error error = (Error) retrofit.responseBodyConverter(Error.class, new Annotation[0])
                        .convert(response.errorBody());
                return new ApiException(response, error);
            }
        } catch (Throwable t) {
            Logger.e(t, "Failed to parse error body");
            return new ApiException(response, defaultError);
        } finally {
            // The body is closed on each path through the try, so the underlying connection is
            // released whether parsing succeeded or not.
            response.errorBody().close();
        }
    }

    /**
     * Only exceptions built by wrap carry a cause, so one made by fromResponse never counts as a
     * network error.
     */
    public static boolean isNetworkError(Throwable throwable) {
        return throwable instanceof ApiException &&
                (throwable.getCause() instanceof IOException
                        || throwable.getCause() instanceof UnknownHostException);
    }

    /** An error the server answered with (not a network failure). */
    public static boolean isApiError(Throwable throwable) {
        // Any ApiException that is not a network error counts, so wrapping a non-I/O throwable
        // also lands here.
        return throwable instanceof ApiException && !isNetworkError(throwable);
    }

    /**
     * True only for a held response with HTTP 304; wrapped exceptions have no response and always
     * give false.
     */
    public static boolean isNotModified(Throwable throwable) {
        if (throwable instanceof ApiException) {
            ApiException apiException = ((ApiException) throwable);
            if (apiException.getResponse() != null && apiException.getResponse().code() == HttpURLConnection.HTTP_NOT_MODIFIED) {
                return true;
            }
        }
        return false;
    }

    public static LordemexProxyError proxyErrorOf(Throwable e) {
        if (e instanceof ApiException) {
            return ((ApiException) e).getProxyError();
        } else {
            return null;
        }
    }

    public static ApiException wrap(Throwable t) {
        return new ApiException(t);
    }

    public Error getError() {
        // Never null: instances from wrap, from the proxy constructor or with a null parse all
        // report defaultError.
        return error == null ? defaultError : error;
    }

    public LordemexProxyError getProxyError() {
        return proxyError;
    }

    public Response<?> getResponse() {
        return response;
    }

    public int getStatusCode() {
        return response == null ? 0 : response.code();
    }

    public String getUrl() {
        if (response == null) {
            return "";
        }
        return response.raw().request().url().toString();
    }

    @Override
    public String getMessage() {
        if (error != null) {
            return error.getMessage();
        }
        return response != null ? response.message() : super.getMessage();
    }

    private ApiException(Response<?> response, Error error) {
        // A null error is stored as null, so getError still returns defaultError.
        super(error != null ? error.getMessage() : "Error is null");
        this.response = response;
        this.error = error;
        this.proxyError = null;
    }

    private ApiException(Response<?> response, LordemexProxyError proxyError) {
        // The formatted text is only seen when response is null, since getMessage otherwise
        // returns the status message.
        super(ProxyErrorFormatter.format(proxyError));
        this.response = response;
        this.error = null;
        this.proxyError = proxyError;
    }
}
