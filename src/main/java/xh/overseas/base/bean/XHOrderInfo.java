/*
 * Holds one order's trade number, goods id, the cewm and ewm strings and an int stype code, set
 * together by the constructor and all rendered by toString.
 */
package xh.overseas.base.bean;

public class XHOrderInfo {

    private String trade_no; //统一订单号
    private String goods_id; //商品id
    private String cewm;
    private String ewm;
    private int stype;

    /**
     * Argument order matches field order, so the five values map one to one.
     */
    public XHOrderInfo(String trade_no, String goods_id, String cewm, String ewm, int stype) {
        this.trade_no = trade_no;
        this.goods_id = goods_id;
        this.cewm = cewm;
        this.ewm = ewm;
        this.stype = stype;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getCewm() {
        return cewm;
    }

    public void setCewm(String cewm) {
        this.cewm = cewm;
    }

    public String getEwm() {
        return ewm;
    }

    public void setEwm(String ewm) {
        this.ewm = ewm;
    }

    public int getStype() {
        return stype;
    }

    public void setStype(int stype) {
        this.stype = stype;
    }

    @Override
    public String toString() {
        // Single quotes surround the four String fields but not stype; a null String appears as
        // 'null' inside quotes, for example trade_no='null'.
        return "XHOrderInfo{" +
                "trade_no='" + trade_no + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", cewm='" + cewm + '\'' +
                ", ewm='" + ewm + '\'' +
                ", stype=" + stype +
                '}';
    }
}
