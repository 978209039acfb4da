package app.device;

/**
 * OAID回调接口
 */
public interface OaidCallback {
}
