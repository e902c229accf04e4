/*
 * Four plain constants with no fields or methods, NONE among them.
 */
package com.baidu.xunta.zxing.android;

public enum IntentSource {

    NATIVE_APP_INTENT,

  PRODUCT_SEARCH_LINK,

  ZXING_LINK,

  NONE

}
