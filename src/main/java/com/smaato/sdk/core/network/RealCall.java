/*
 * A single HTTP call that runs on the client's executor, either blocking through execute or
 * asynchronously through enqueue, and only once. The stored Future marks the call as started, and
 * a second start throws IllegalStateException. Running it copies the client's interceptors,
 * appends the HTTP interceptor, and passes the request through a chain starting at index zero.
 */
package com.smaato.sdk.core.network;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

class RealCall implements Call, Callable<Response> {

    private final HttpClient client;
    private final Request request;

    private Future<?> future;

    RealCall(@NonNull HttpClient client, @NonNull Request request) {
        this.client = client;
        this.request = request;
    }

    /**
     * Walks the cause chain and returns the first IOException, which unwraps wrappers such as the
     * ExecutionException thrown by Future.get. If no IOException is found, a generic one is made.
     */
    private static IOException toIoException(Throwable throwable) {
        while (throwable != null) {
            if (throwable instanceof IOException) {
                return (IOException) throwable;
            }
            throwable = throwable.getCause();
        }
        return new IOException(new Throwable("Unknown Error"));
    }

    @Override
    public Response call() throws Exception {
        final List<Interceptor> interceptors = new ArrayList<>(client.interceptors());
        // Appended last so that the final step of the chain is the one that performs the network
        // request.
        interceptors.add(HttpInterceptor.INSTANCE);

        final RealInterceptorChain interceptorChain = RealInterceptorChain.builder()
                .readTimeoutMillis(client.readTimeoutMillis())
                .connectTimeoutMillis(client.connectTimeoutMillis())
                .interceptors(interceptors)
                .request(request)
                .call(this)
                .build();
        return interceptorChain.proceed(request);
    }

    @Override
    public void cancel() {
        synchronized (RealCall.this) {
            if (future != null && !future.isCancelled()) {
                future.cancel(true);
            }
        }
    }

    @Override
    public void enqueue(@NonNull Callback responseCallback) {
        synchronized (RealCall.this) {
            if (future != null) {
                throw new IllegalStateException("Already enqueued");
            }
            future = client.executor().submit(() -> {
                // The response is closed once onResponse returns, and an exception thrown by
                // onResponse itself also ends up in onFailure.
                try (final Response response = call()) {
                    responseCallback.onResponse(RealCall.this, response);
                } catch (Exception e) {
                    responseCallback.onFailure(RealCall.this, toIoException(e));
                }
            });
        }
    }

    @NonNull
    @Override
    public Response execute() throws IOException {
        final Future<?> f;
        synchronized (RealCall.this) {
            if (future != null) {
                throw new IllegalStateException("Already executed");
            }
            f = future = client.executor().submit(this);
        }
        try {
            return (Response) f.get();
        } catch (Exception e) {
            throw toIoException(e);
        }
    }

    @NonNull
    @Override
    public Request request() {
        return request;
    }
}
