/*
 * Base type for one ad platform source: subclasses supply the type string and init, and report the
 * init outcome through initSucceed or initFailed, which set the flag that isReady returns. The
 * other hooks (version, caching, video support, privacy toggle, activity start) have defaults that
 * a source may override.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.adcore.core.AdConfig;
import com.telmeno.core.base.utils.log.LogUtils;

/** 聚合广告源基类，用于聚合和管理各个平台广告源
 * AdSource 仅用于处理较底层的工作，比如初始化等
 */
public abstract class AdSource {

    protected boolean needHandleActivityStart = true;
    /**
     * Volatile so that a ready check on one thread sees an outcome recorded on another; it stays
     * false until initSucceed runs.
     */
    private volatile boolean initialized = false;

    /**
     * 获取广告源类型
     * @return 广告源类型
     */
    public abstract String getSourceType();
    /**
     * Defaults to the declared type; setRealSourceType ignores its argument here, so the two
     * differ only in an overriding subclass.
     */
    public String getRealSourceType() {
        return getSourceType();
    }

    public void setRealSourceType(String realSourceType) {
    }

    /**
     * 广告源是否支持视频播放, 默认是false, 各个广告源按实际情况覆盖此方法
     */
    @Deprecated
    public boolean isVideoAd(int posId) {
        return false;
    }

    /**
     * 获取广告SDK版本号
     */
    public int getVersionCode() {
        return 0;
    }

    public String getVersionName() {
        return null;
    }

    public abstract void init(Context context, AdConfig adConfig);

    public void initSucceed() {
        initialized = true;
    }

    protected void initFailed() {
        initialized = false;
    }

    public boolean isReady() {
        return initialized;
    }

    /**
     * 当涉及隐私相关的API调用时，检查允许状态，false说明用户选择不开放隐私数据
     */
    public void personalEnable(boolean enable) {
        // The default only logs a warning tagged with the source type; the flag is not stored.
        LogUtils.logw(null, getSourceType() + StringResolver.resolve(""));
    }

    /**
     * 获取该广告源是否可以（在聚合广告cache时)缓存广告，默认为true
     *
     * @return true - 在cache时保留该数据，false - 在cache时废弃该数据
     * 对于刷新式的广告单元应返回false,针对窗口显示的情况可返回true
     */
    @Deprecated
    public boolean canCache(int adType) {
        return true;
    }

    /**
     * 该方法会在Activity调度start时被回调，默认不做任何处理
     * 实现类自行决定是否重写该方法
     * @param activity
     */
    public void initWhenActivityStart(Activity activity) {

    }
}
