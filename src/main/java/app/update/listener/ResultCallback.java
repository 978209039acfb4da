package app.update.listener;

/**
 * 结果
 */
public interface ResultCallback {
    /**
     * 结果回调
     *
     * @param code : 操作结果编号
     * @param msg  : 消息描述
     */
    void onResult(String code, String msg);
}
