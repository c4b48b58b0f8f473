/*
 * An empty final class that declares no fields, constructors or methods.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Response;

import kotlin.jvm.internal.Intrinsics;

public final class CacheControlInterceptor implements Interceptor {
    
    public final int maxAgeHours = 12;
    
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Response proceed = chain.proceed(chain.request());
        // maxAge and maxStale both take 12 hours, which the header renders in seconds as 43200.
        CacheControl build = new CacheControl.Builder().maxAge(this.maxAgeHours, TimeUnit.HOURS).maxStale(this.maxAgeHours, TimeUnit.HOURS).build();
        return proceed.newBuilder().removeHeader("Pragma").header("Cache-Control", build.toString()).build();
    }
}
