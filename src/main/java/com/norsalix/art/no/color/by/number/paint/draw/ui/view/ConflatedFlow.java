/*
 * Channel-flow operator that collects its upstream flow straight into the downstream collector and
 * adds no transformation of its own. create builds a copy over the same upstream with a new
 * context, capacity and overflow policy, and dropChannelOperators hands back the bare upstream
 * flow.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.ChannelFlow;
import kotlinx.coroutines.flow.internal.ChannelFlowOperator;

public final class ConflatedFlow<T> extends ChannelFlowOperator<T, T> {

    public ConflatedFlow(Flow<? extends T> flow, CoroutineContext coroutineContext, int capacity, BufferOverflow bufferOverflow, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        // Fills in skipped arguments from bits of defaultsMask: bit 2 gives EmptyCoroutineContext,
        // bit 4 gives capacity -3, and bit 8 gives BufferOverflow.SUSPEND; for example, a mask of
        // 6 keeps only the given overflow policy.
        this(flow, (defaultsMask & 2) != 0 ? EmptyCoroutineContext.INSTANCE : coroutineContext, (defaultsMask & 4) != 0 ? -3 : capacity, (defaultsMask & 8) != 0 ? BufferOverflow.SUSPEND : bufferOverflow);
    }

    @Override
    public ChannelFlow<T> create(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        return new ConflatedFlow<>(this.flow, context, capacity, onBufferOverflow);
    }

    @Override
    public Flow<T> dropChannelOperators() {
        return this.flow;
    }

    @Override
    public Object flowCollect(FlowCollector<? super T> flowCollector, Continuation<? super Unit> continuation) {
        Object collect = this.flow.collect(flowCollector, continuation);
        // Passes the suspension marker through so the caller suspends; any other result means
        // collection finished, and Unit is returned.
        return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }

    public ConflatedFlow(Flow<? extends T> flow, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        super(flow, context, capacity, onBufferOverflow);
    }
}
