package com.baidu.xunta.api.response;

/**
 * 接口统一返回格式：code 为 200 时成功，data 为数据，additional 为附加信息
 */
public class GeneralResponse<T> extends BaseResponse {
    private int code;
    private String msg;
    private T data;
    private Additional additional;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    Object data() {
        return data;
    }

    public Additional getAdditional() {
        return additional;
    }

    /**
     * 附加信息，num 为还可创建的圈子数
     */
    public static class Additional {
        public int num;
    }
}

/**
 * getData 放在非泛型的父类里：返回类型按调用处推断（如 HttpCallback 的 success(T)），
 * 在原始类型 GeneralResponse 上调用也不会被擦除成 Object。
 */
abstract class BaseResponse {
    abstract Object data();

    @SuppressWarnings("unchecked")
    public <D> D getData() {
        return (D) data();
    }
}
