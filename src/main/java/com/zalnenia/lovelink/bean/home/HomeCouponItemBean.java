/*
 * Holds one coupon record as thirteen fields: seven strings, four ints and two booleans, each read
 * and written directly with no validation and no derived values. Nothing here computes whether the
 * coupon can still be received; callers work that out from the stored counts and flags.
 */
package com.zalnenia.lovelink.bean.home;

import java.io.Serializable;

public class HomeCouponItemBean implements Serializable {
    private String id;
    private String couponName;
    /**
     * couponValue and minAmount are text, so numeric comparison needs parsing first: compared as
     * strings, "10.00" sorts before "9.50" because '1' precedes '9'.
     */
    private String couponValue;
    private String minAmount;
    /**
     * Primitive ints default to 0, so a couponType or count that was never set cannot be told
     * apart from an explicit 0.
     */
    private int couponType;
    /**
     * The counts are not checked against each other: totalLimitNum 5 with receivedNum 7 is stored
     * exactly as given.
     */
    private int totalLimitNum;
    private int memberReceivedNum;
    private int receivedNum;
    /**
     * Both flags default to false when never set, and neither is derived from the counts or any
     * time field.
     */
    private boolean isuse;
    private boolean timeout;
    private String productsId;
    /**
     * sellerId and sellersId are independent fields; setting one leaves the other as it was.
     */
    private String sellerId;
    private String sellersId;

    public String getCouponName() {
        return couponName;
    }

    public int getCouponType() {
        return couponType;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public String getId() {
        return id;
    }

    public int getMemberReceivedNum() {
        return memberReceivedNum;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public String getProductsId() {
        return productsId;
    }

    public int getReceivedNum() {
        return receivedNum;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getSellersId() {
        return sellersId;
    }

    public int getTotalLimitNum() {
        return totalLimitNum;
    }

    /**
     * For a primitive boolean, the is prefix exposes a JavaBeans property named isuse.
     */
    public boolean isIsuse() {
        return isuse;
    }

    public boolean isTimeout() {
        return timeout;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsuse(boolean isuse) {
        this.isuse = isuse;
    }

    public void setMemberReceivedNum(int memberReceivedNum) {
        this.memberReceivedNum = memberReceivedNum;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public void setProductsId(String productsId) {
        this.productsId = productsId;
    }

    public void setReceivedNum(int receivedNum) {
        this.receivedNum = receivedNum;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setSellersId(String sellersId) {
        this.sellersId = sellersId;
    }

    public void setTimeout(boolean timeout) {
        this.timeout = timeout;
    }

    public void setTotalLimitNum(int totalLimitNum) {
        this.totalLimitNum = totalLimitNum;
    }
}
