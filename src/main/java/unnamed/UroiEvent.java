/*
 * Collects an ad event's fields as string pairs through a fluent Builder, then freezes them into
 * an UroiEvent for UroiUploader. Each setter writes one fixed key. Enum values are stored by
 * name() and the boolean as the text true or false. Setting the same field twice keeps the last
 * value.
 */
package unnamed;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次上报给 UROI 的广告事件
 */
public class UroiEvent {

    /**
     * UroiUploader reads it through getParams, which returns this map itself.
     */
    private final Map<String, String> params;

    private UroiEvent(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public static class Builder {
        private final Map<String, String> params = new HashMap<>();

        public Builder productId(String productId) {
            params.put("product_id", productId);
            return this;
        }

        public Builder operate(UROIAdEnum.Operate operate) {
            // A null enum argument throws NullPointerException at name(); the same holds for adn
            // and unionType.
            params.put("operate", operate.name());
            return this;
        }

        public Builder adn(UROIAdEnum.ADN adn) {
            params.put("adn", adn.name());
            return this;
        }

        public Builder isShow(boolean isShow) {
            params.put("is_show", String.valueOf(isShow));
            return this;
        }

        public Builder adPositionId(String adPositionId) {
            params.put("ad_position_id", adPositionId);
            return this;
        }

        public Builder sdkVersion(String sdkVersion) {
            params.put("sdk_version", sdkVersion);
            return this;
        }

        public Builder extMd5(String extMd5) {
            params.put("ext_md5", extMd5);
            return this;
        }

        public Builder unionType(UROIAdEnum.UnionType unionType) {
            params.put("union_type", unionType.name());
            return this;
        }

        public Builder ecpm(String ecpm) {
            params.put("ecpm", ecpm);
            return this;
        }

        public UroiEvent build() {
            // build copies the map, so later builder calls leave events already built unchanged. A
            // field that was never set is simply absent from the map.
            return new UroiEvent(new HashMap<>(params));
        }
    }
}
