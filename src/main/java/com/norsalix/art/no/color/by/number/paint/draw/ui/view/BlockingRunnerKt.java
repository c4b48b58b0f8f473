package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class BlockingRunnerKt {
    public static final Object SUSPENDED_RESULT;

    static {
        SUSPENDED_RESULT = vk2.b(IntrinsicsKt.getCOROUTINE_SUSPENDED());
    }

    public static final <T, R> R runBlocking(RecursiveFunction<T, R> $this$runBlocking, T arg) {
        y51.e($this$runBlocking, "<this>");
        return new RecursiveRunner<>($this$runBlocking.getBlock(), arg).run();
    }

    public static final Object getSuspended() {
        return SUSPENDED_RESULT;
    }
}
