/*
 * Plain data model of the outgoing bid request, whose public fields fastjson serializes under the
 * names given in each @JSONField. It nests App, Impression (with Video), Device (with Geo and
 * DeviceExt) and BidExtension. AdRequestClient fills the fields it knows and leaves the rest null.
 * By default fastjson leaves null fields out of the output, while primitive int fields are always
 * written.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class BidRequest {
    /**
     * Not set by AdRequestClient, so no id key appears in the serialized request.
     */
    @JSONField(name = "id")
    public String requestId;
    @JSONField(name = "imp")
    public List<Impression> impressions;
    @JSONField(name = "app")
    public App app;
    @JSONField(name = "device")
    public Device device;

    /**
     * AdRequestClient does not set this; only the impression's bidfloorcur carries a currency.
     */
    @JSONField(name = "cur")
    @Nullable
    public List<String> currencies;

    @JSONField(name = "ext")
    public BidExtension extension;


    public static class App {

        @JSONField(name = "id")
        public String appId;

        @JSONField(name = "bundle")
        public String bundle;

        @JSONField(name = "name")
        @Nullable
        public String appName;
    }


    public static class Impression {

        /**
         * Left null by AdRequestClient, so the impression is sent without an id key.
         */
        @JSONField(name = "id")
        public String impId;

        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;

        @JSONField(name = "video")
        @Nullable
        public Video video;

        @JSONField(name = "tagid")
        public String tagId;


        /**
         * width and height are int, so they serialize even at 0, whereas the boxed duration bounds
         * appear only when set.
         */
        public static class Video {

            @JSONField(name = "w")
            public int width;

            @JSONField(name = "h")
            public int height;

            @JSONField(name = "minduration")
            @Nullable
            public Integer minDuration;

            @JSONField(name = "maxduration")
            @Nullable
            public Integer maxDuration;

        }
    }
    /**
     * Boolean wrappers rather than boolean let each flag be absent instead of sent as false;
     * AdRequestClient sets only buyerId.
     */
    public static class BidExtension {

        @JSONField(name = "buyer_id")
        public String buyerId;

        @JSONField(name = "wx_installed")
        @Nullable
        public Boolean wxInstalled;

        @JSONField(name = "opensdk_ver")
        @Nullable
        public String openSdkVersion;

        @JSONField(name = "support_h265")
        @Nullable
        public Boolean supportH265;

        @JSONField(name = "support_splash_zoomout")
        @Nullable
        public Boolean supportSplashZoomout;
    }

    public static class Device {

        @JSONField(name = "ua")
        public String userAgent;

        /**
         * ip and ipv6 are not set by AdRequestClient and so are dropped from the output.
         */
        @JSONField(name = "ip")
        public String ip;

        @JSONField(name = "ipv6")
        public String ipv6;

        @JSONField(name = "w")
        public int width;

        @JSONField(name = "h")
        public int height;

        /**
         * Integer code from AdRequestClient's network-type mapping, 0 when the type is not one it
         * recognises.
         */
        @JSONField(name = "connectiontype")
        public int connectionType;

        @JSONField(name = "ifa")
        public String advertisingId;

        @JSONField(name = "geo")
        @Nullable
        public Geo geo;

        @JSONField(name = "make")
        @Nullable
        public String make;

        @JSONField(name = "model")
        @Nullable
        public String model;

        /**
         * Given a default at construction, but AdRequestClient overwrites it with its own resolved
         * value.
         */
        @JSONField(name = "os")
        @Nullable
        public String os = StringResolver.resolve("");

        @JSONField(name = "osv")
        @Nullable
        public String osVersion;

        @JSONField(name = "devicetype")
        @Nullable
        public String deviceType;

        @JSONField(name = "language")
        @Nullable
        public String language;

        /**
         * Carries extra identifiers; time_zone stays null and is omitted.
         */
        @JSONField(name = "ext")
        public DeviceExt ext;

        public static class DeviceExt {

            @JSONField(name = "oaid")
            public String oaid;

            @JSONField(name = "android_id")
            public String androidId;

            @JSONField(name = "time_zone")
            @Nullable
            public String timeZone;
        }

        /**
         * Coordinates are strings rather than numbers; AdRequestClient sets only country.
         */
        public static class Geo {

            @JSONField(name = "country")
            public String country;

            @JSONField(name = "lat")
            public String latitude;

            @JSONField(name = "long")
            public String longitude;
        }
    }
}
