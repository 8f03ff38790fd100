package com.calralix.game.sdkcommon;

/**
 * 商品查询监听: the products arrive through ProductsCallback.onProducts.
 */
public abstract class SDKQueryProductListener extends ProductsCallback {
}
