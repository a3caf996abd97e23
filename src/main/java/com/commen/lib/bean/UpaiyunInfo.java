package com.commen.lib.bean;

/** Answer of /v1/upyun/getSignData: the signed upload policy and the folder. */
public class UpaiyunInfo {
    private String policy;
    private String operator;
    private String sign;
    private String dir;

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }
}
