/*
 * One purchasable item parsed from JSON, with its prices kept as strings. isDefault is the only
 * writable field, so the default mark can be moved on the objects themselves.
 */
package com.commen.lib.bean;

/** One VIP or diamond goods item. */
public class VIPAndDiamondInfo {
    private String goodsId;
    private String name;
    private String descri;
    private String tag;
    private String realAmount;
    private String pricePerDay;
    /**
     * isDefault is an int flag, not a boolean.
     */
    private int isDefault;

    public String getGoodsId() {
        return goodsId;
    }

    public String getName() {
        return name;
    }

    public String getDescri() {
        return descri;
    }

    public String getTag() {
        return tag;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public String getPricePerDay() {
        return pricePerDay;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
