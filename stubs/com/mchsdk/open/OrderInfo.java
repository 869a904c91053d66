package com.mchsdk.open;

/** Part of the stand-in for the channel sign-in and billing SDK (see MCApiFactory). */
public class OrderInfo {
    private String productName, productDesc, serverName, gameServerId, roleName, roleId, roleLevel, extra_param,
            extendInfo;
    private int amount;

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    /** In cents. */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setExtra_param(String extra_param) {
        this.extra_param = extra_param;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    @Override
    public String toString() {
        return "amount=" + amount + " product=" + productName + " desc=" + productDesc + " server=" + gameServerId
                + "/" + serverName + " role=" + roleId + "/" + roleName + "/" + roleLevel + " extra_param="
                + extra_param + " extendInfo=" + extendInfo;
    }
}
