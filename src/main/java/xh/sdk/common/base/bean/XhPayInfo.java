/*
 * Plain mutable holder for an order to be paid: goods id, trade number, amount and goods name.
 * Each is a public String with a matching getter and setter.
 */
package xh.sdk.common.base.bean;

public class XhPayInfo {
    /**
     * 商品ID
     */
    public String goodsId;
    /**
     * 交易号
     */
    public String tradeNo;
    /**
     * 支付金额
     */
    public String amount;
    /**
     * 商品名称
     */
    public String goodsName;

    public XhPayInfo() {
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * The amount is stored as text, so no numeric parsing or range check happens here. Whatever
     * string is set is passed on as it is.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }
}
