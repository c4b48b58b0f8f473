/*
 * Abstract sq1 subclass for a Vungle SDK metric type that carries two Long values. Each value can
 * be read and written on its own.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.vungle.ads.internal.protos.Sdk$SDKMetric;

public abstract class DualValueMetric extends sq1 {
    /**
     * Both values are null until set, and a caller can set either one without the other.
     */
    private Long valueFirst;
    private Long valueSecond;

    public DualValueMetric(Sdk$SDKMetric.b type) {
        super(type);
        y51.e(type, "metricType");
    }

    public final Long getValueFirst() {
        return valueFirst;
    }

    public final Long getValueSecond() {
        return valueSecond;
    }

    public final void setValueFirst(Long value) {
        valueFirst = value;
    }

    public final void setValueSecond(Long value) {
        valueSecond = value;
    }
}
