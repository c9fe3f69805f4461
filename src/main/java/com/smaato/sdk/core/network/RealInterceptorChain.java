/*
 * Immutable chain link that records a position in the interceptor list along with the request,
 * call and timeouts. proceed builds the next link one position further on and hands it to the
 * interceptor at the current position, which continues the chain by calling proceed on that link.
 * A null response, or a response with a null body, becomes an IOException.
 */
package com.smaato.sdk.core.network;

import com.google.auto.value.AutoValue;

import java.io.IOException;
import java.util.List;

@AutoValue.CopyAnnotations
@AutoValue
abstract class RealInterceptorChain implements Interceptor.Chain {

    static Builder builder() {
        // New chains start at the first interceptor.
        return new AutoValue_RealInterceptorChain.Builder().index(0);
    }

    abstract List<Interceptor> interceptors();

    abstract int index();

    @Override
    public Response proceed(Request request) throws IOException {

        // Calling proceed on the link past the last interceptor throws, so the final interceptor
        // must produce a response itself rather than proceed.
        if (index() >= interceptors().size()) {
            throw new IndexOutOfBoundsException("index = " + index() + ", interceptors = " + interceptors().size());
        }

        final RealInterceptorChain next = builder()
                .readTimeoutMillis(readTimeoutMillis())
                .connectTimeoutMillis(connectTimeoutMillis())
                .interceptors(interceptors())
                .index(index() + 1)
                .request(request)
                .call(call())
                .build();

        final Interceptor currentInterceptor = interceptors().get(index());

        final Response response = currentInterceptor.intercept(next);
        if (response == null) {
            throw new IOException("interceptor " + currentInterceptor + " returned null");
        }

        if (response.body() == null) {
            throw new IOException("interceptor " + currentInterceptor + " returned response with null body");
        }

        return response;
    }

    @AutoValue.Builder
    abstract static class Builder {

        abstract Builder index(int index);

        abstract Builder readTimeoutMillis(long timeout);

        abstract Builder connectTimeoutMillis(long timeout);

        abstract Builder interceptors(List<Interceptor> interceptors);

        abstract Builder call(Call call);

        abstract Builder request(Request request);

        abstract RealInterceptorChain build();
    }
}
