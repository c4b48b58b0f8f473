/*
 * Singleton Kotlin function object that configures a JsonBuilder. JsonResponseConverter passes
 * INSTANCE when it builds its shared json instance.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

    public final class JsonConfigurer extends Lambda implements Function1 {
        public static final JsonConfigurer INSTANCE = new JsonConfigurer();

        public JsonConfigurer() {
            // Arity 1 tells the Kotlin runtime that this lambda takes one parameter.
            super(1);
        }

        @Override
        public Object invoke(Object arg) {
            // The generic entry casts its argument to JsonBuilder, so any other type throws
            // ClassCastException. It returns Unit, as Kotlin's Function1 contract requires.
            invoke((JsonBuilder) arg);
            return Unit.INSTANCE;
        }

        public final void invoke(JsonBuilder $this$Json) {
            // A null builder is rejected before any setting is applied.
            Intrinsics.checkNotNullParameter($this$Json, "");
            $this$Json.f(true);
            $this$Json.d(true);
            $this$Json.e(false);
            $this$Json.c(true);
        }
    }
