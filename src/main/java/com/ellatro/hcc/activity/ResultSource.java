/*
 * Only the four constants are defined, with no fields or methods.
 */
package com.ellatro.hcc.activity;

/**
 * Possible kinds of scan result, with NONE for none of the others.
 */
enum ResultSource {
    NATIVE_APP_INTENT,
    PRODUCT_SEARCH_LINK,
    ZXING_LINK,
    NONE;
}
