/*
 * Turns a filter enum constant into its lowercase name. Locale.US keeps the result independent of
 * the device language, for example under Turkish casing rules.
 */
package com.beldarex.tuiwo.redirect.resolverB.interface4.xjg;

import java.util.Locale;

/**
 * Names of the camera filters, as the beauty SDK takes them and the filter list shows them.
 */
public class FilterTypeHelper {
    public static String FilterType2FilterName(GPUCamImgOperator.GPUImgFilterType type) {
        return type.name().toLowerCase(Locale.US);
    }
}
