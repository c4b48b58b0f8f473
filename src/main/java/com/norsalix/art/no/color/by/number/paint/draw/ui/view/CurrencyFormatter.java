package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.util.Currency;

/** Currency symbols for the ISO 4217 codes the store reports, e.g. "EUR" gives "€". */
public final class CurrencyFormatter {
    public static final CurrencyFormatter INSTANCE = new CurrencyFormatter();
    public static final CurrencyFormatter instance = INSTANCE;

    private CurrencyFormatter() {
    }

    /** The symbol in the default locale; an unknown code is returned as it is, null as "". */
    public String getSymbol(String currencyCode) {
        if (currencyCode == null) {
            return "";
        }
        try {
            return Currency.getInstance(currencyCode).getSymbol();
        } catch (IllegalArgumentException e) {
            return currencyCode;
        }
    }
}
