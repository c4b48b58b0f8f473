/*
 * Converts between JSON array text and typed lists through one shared Gson instance; both methods
 * reject null arguments and null Gson results through Kotlin intrinsics, which throw rather than
 * return null.
 */
package app.billing4;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import app.billing.StringDecoder;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public final class JsonUtils {

    public static final Gson gson = new Gson();

    public static final JsonUtils INSTANCE = new JsonUtils();
    public final <T> List<T> fromJsonList(String json, Class<T> clazz) {
        Intrinsics.checkNotNullParameter(json, StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(clazz, StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
        // A parameterized List of clazz keeps the element type at runtime, so Gson builds clazz
        // objects rather than generic maps.
        Type type = TypeToken.getParameterized(List.class, clazz).getType();
        Object parsed = gson.fromJson(json, type);
        // Empty input makes Gson return null, so this check throws instead of handing back a null
        // list.
        Intrinsics.checkNotNullExpressionValue(parsed, StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
        return (List) parsed;
    }

    public final <T> String toJsonList(List<? extends T> list) {
        Intrinsics.checkNotNullParameter(list, StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
        String json = gson.toJson(list);
        Intrinsics.checkNotNullExpressionValue(json, StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
        return json;
    }
}
