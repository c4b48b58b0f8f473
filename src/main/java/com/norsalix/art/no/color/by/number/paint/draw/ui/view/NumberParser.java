/*
 * Parses a string into a Double, returning null instead of throwing when the string fails the
 * preceding check or is not a valid number.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public class NumberParser extends h03 {
	public static final Double toDoubleOrNull(String $this$toDoubleOrNull) {
		y51.e($this$toDoubleOrNull, "<this>");
		try {
			if (bq2.b.b($this$toDoubleOrNull) ) {
				return Double.parseDouble($this$toDoubleOrNull);
			}
			return null;
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
