package com.lansavik.belroto.bean;

/**
 * An order placed for payment: the Alipay order string or the WeChat pay request.
 */
public class PayOrderBean {
    private String order_id;
    private String alipay;
    private WeChatPayBean wechat;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public WeChatPayBean getWechat() {
        return wechat;
    }

    public void setWechat(WeChatPayBean wechat) {
        this.wechat = wechat;
    }

}
