/*
 * Holds a login result: user id, access and refresh tokens, expiry time, mobile number, tenant id
 * and a first-login flag. Only mobile turns null into ""; the other reference fields read back
 * null when unset.
 */
package com.zalnenia.lovelink.bean;

import java.io.Serializable;

public class LoginInfo implements Serializable {


    private Integer userId;
    private String accessToken;
    private String refreshToken;
    /**
     * A Long with no unit or reference point fixed here; unboxing a null value throws
     * NullPointerException.
     */
    private Long expiresTime;
    private String mobile;
    private String tenantId;
    /**
     * A primitive boolean, so it reads false until setFirst(true) is called.
     */
    private boolean isFirst;//是第一次登录还是已经登录过了

    public String getAccessToken() {
        return accessToken;
    }

    public Long getExpiresTime() {
        return expiresTime;
    }

    /**
     * Returns "" even when the field was never set, since the null check is repeated here as well
     * as in the setter.
     */
    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTenantId() {
        return tenantId;
    }

    public Integer getUserId() {
        return userId;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpiresTime(Long expiresTime) {
        this.expiresTime = expiresTime;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile == null ? "" : mobile;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
