package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Where an ad goes: the rewarded slot of the lock flow (INSTANCE) or the main screen's banner.
 */
public final class AdSlot {
    public static final AdSlot INSTANCE = new AdSlot("reward");
    public static final AdSlot MAIN_BANNER = new AdSlot("main_banner");

    private final String name;

    private AdSlot(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
