package com.briravio.wmlib.bean;

/**
 * Tells the goods list the stock left of the goods item just redeemed.
 */
public class RefreshGoodsListMsg {
    private final String commoditynums;

    public RefreshGoodsListMsg(String commoditynums) {
        this.commoditynums = commoditynums;
    }

    public String getCommoditynums() {
        return commoditynums;
    }
}
