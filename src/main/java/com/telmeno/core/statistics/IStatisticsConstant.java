/*
 * Collects the string names and integer codes the statistics code shares, split into nested
 * interfaces by purpose: cache fields, stored-value keys, install-reminder properties and states,
 * ad statistic types, page and game fields, ad event properties, and ad and general event names.
 * Every String field is computed by a StringResolver.resolve call when its own interface is first
 * initialized, so none of them is a compile-time constant and each read goes through the interface
 * at run time. Only the AdStatisticType ints are constant expressions. There are no methods, the
 * groups share no state beyond these static final values, and no call order is needed.
 */
package com.telmeno.core.statistics;

import unnamed.StringResolver;

/**
 * Fields here are implicitly public static final and nested interfaces implicitly public static. A
 * class that implements IStatisticsConstant inherits LOG_TAG and can name the nested groups
 * without qualification. Other classes can write IStatisticsConstant.CACHE_KEY and so on.
 */
public interface IStatisticsConstant {
    /**
     * Reading LOG_TAG initializes only IStatisticsConstant and so runs this one resolve call. The
     * nested interfaces are separate types and run their own resolve calls only when one of their
     * fields is first read.
     */
    String LOG_TAG = StringResolver.resolve("");
    /**
     * The eight names here are resolved together the first time any CACHE_KEY field is read.
     * SESSION_ID is also declared in PROPERTIES_AD, so code that sees both groups must qualify the
     * name to pick the right one.
     */
    interface CACHE_KEY{
        String EVENT_NAME = StringResolver.resolve("");
        String SESSION_ID = StringResolver.resolve("");
        String GROUP_SESSION_ID = StringResolver.resolve("");
        String EVENT_SESSION_ID = StringResolver.resolve("");
        String EVENT_INIT_TIME = StringResolver.resolve("");
        String PARAMS = StringResolver.resolve("");
        String OFFSET = StringResolver.resolve("");
        String SENSOR_LIST = StringResolver.resolve("");
    }

    /**
     * Kept in its own nested interface, so these three resolve calls run only on first access to a
     * MMKV_KEY field and do not depend on CACHE_KEY having been loaded.
     */
    interface MMKV_KEY{
        String STAT_PACKAGE_UPLOAD_TIME = StringResolver.resolve("");
        String STAT_PACKAGE_GET_TIME = StringResolver.resolve("");
        String STAT_PACKAGE_DATA = StringResolver.resolve("");
    }

    /**
     * AD_TYPE is declared here and again in PlatformType and PROPERTIES_AD. AD_PLACEMENT is
     * declared here and again in PlatformType. These are distinct fields with their own resolve
     * calls, and writing InstallReminderProperties.AD_TYPE selects this one.
     */
    interface InstallReminderProperties{

        String INSTALL_STATE = StringResolver.resolve("");
        String AD_TYPE = StringResolver.resolve("");
        String AD_PLACEMENT = StringResolver.resolve("");
        String AD_RESOURCE_ID = StringResolver.resolve("");
        String AD_RESOURCE = StringResolver.resolve("");
    }

    /**
     * Four state names are kept apart from the property names above. Nothing in this interface
     * links a state to INSTALL_STATE, so any pairing lives in the code that reads them.
     */
    interface InstallReminderState{
        String REMIND_INSTALL = StringResolver.resolve("");
        String THIRD_INSTALL = StringResolver.resolve("");
        String INSTALLED_BY_REMINDER = StringResolver.resolve("");
        String INSTALLED_BY_CSJ = StringResolver.resolve("");

    }

    /**
     * The only group of ints. Unlike every String here they are constant expressions, so the
     * compiler copies the values into calling classes, and a changed number takes effect there
     * only after those callers are recompiled.
     */
    interface AdStatisticType {
        int SHOW = 0;
        int CLICK = 1;
        int INSTALL = 2;
        int VIDEO = 3;
        int DOWNLOAD = 4;

        /**
         * The six codes run from 0 to 5 with no repeats, which lets them serve together as case
         * labels in one switch. Giving a new code an existing number would make such a switch fail
         * to compile with a duplicate label.
         */
        int PRE_DOWNLOAD = 5;

    }
    /**
     * Mixes page, duration, ad and game field names in one group of strings. AD_TYPE and
     * AD_PLACEMENT repeat names from InstallReminderProperties, so static imports of both groups
     * would leave those simple names ambiguous wherever they are used unqualified.
     */
    interface PlatformType{
        String SA_PAGE = StringResolver.resolve("");//页面来源，手百页面，设置页等
        String EVENT_DURATION = StringResolver.resolve("");//停留时长
        String CK_MODULE = StringResolver.resolve("");
        String CONTENTID = StringResolver.resolve("");
        //列表数据
        String AD_TYPE = StringResolver.resolve("");//广告类型
        String AD_PLACEMENT = StringResolver.resolve("");//模块位置
        String AD_SOURCE = StringResolver.resolve("");//内容名称
        String GAME_SOURCE = StringResolver.resolve("");//游戏入口来源
        String GAME_LIST = StringResolver.resolve("");//点击位置，例如地区名称
        String GAME_LIST_PLAY = StringResolver.resolve("");//游戏+广告id
        String GAME_DURATION = StringResolver.resolve("");//游戏时长
        String PLAY_GAME = StringResolver.resolve("");//游戏
        String GAME_EVENT = StringResolver.resolve("");//游戏相关的一些事件
        String GAME_ID = StringResolver.resolve("");//游戏id
        String PLAY_GAME_FROM = StringResolver.resolve("");//游戏入口
        String WINDOW_NAME = StringResolver.resolve("");//后台窗口，最近记录，桌面
    }

    /**
     * The largest group, where every field is a property name resolved on first access to
     * PROPERTIES_AD. A class that reads a single name here therefore triggers all of this
     * interface's resolve calls at once. Adding a name already declared in this interface is a
     * compile error, though the same name may reappear in other groups.
     */
    interface PROPERTIES_AD{

        String CONTENT_ID = StringResolver.resolve("");//请求的mustang的appid，设置在SDKConfig的contentId
        String ADPOS_ID = StringResolver.resolve("");//经营位id
        String V_ADPOS_ID = StringResolver.resolve("");//广告位id【经营位id】(来自CSJ)，
        String V_ADPOS_NAME = StringResolver.resolve("");
        String ADPOS_DB_ID = StringResolver.resolve("");//数据库adpos id。经营位阿拉伯数字形式id
        String ADPOS_NAME = StringResolver.resolve("");//经营位配置名称
        String SOURCE_ID = StringResolver.resolve("");//流量来源名称，标配里的SDK英文名
        String PLACEMENT_ID = StringResolver.resolve("");//流量主id，在后台广告接入的时候配置都有
        String MEDIATION = StringResolver.resolve("");//流量主名字，在后台广告接入的时候配置都有
        String MEDIATION_ID = StringResolver.resolve("");//流量主id
        String UNIT_REQUEST_NUM = StringResolver.resolve("");//请流量主（广告源）的可请的个数
        String UNIT_REQUEST_TYPE = StringResolver.resolve("");//请求类型 mediation  或sceneMap
        String BEST_WAITING = StringResolver.resolve("");//最优逻辑中记录是最优还是二次加权
        String STG_ID = StringResolver.resolve("");//策略id
        String STG_NAME = StringResolver.resolve("");//策略名字
        String CROWD_PACK_ID = StringResolver.resolve("");//策略人群id
        String AD_MODULE = StringResolver.resolve("");//广告模块分类
        String AD_MODULE_NAME = StringResolver.resolve("");//广告中文模块分类
        String STG_TYPE = StringResolver.resolve("");// 自定义参数
        String IMPRESSION_TYPE = StringResolver.resolve("");//自定义参数
        String IMPRESSION_ORDER = StringResolver.resolve("");
        String ADVERTISER = StringResolver.resolve("");//自定义参数 广告的反馈中心
        String AD_ECPM_NUMBER = StringResolver.resolve("");//自定义参数 广告ecpm 这是报表收入对应的ecpm（根据展示情况，有各种ecpm）
        String AD_ECPM_NUMBER_REVEAL = StringResolver.resolve("");
        String AD_TYPE = StringResolver.resolve("");//自定义参数 广告类型 int型 当前广告对应类型，开屏，loading等
        String AD_TYPE_NAME = StringResolver.resolve("");// 自定义参数 广告类型 int型 当前广告对应类型，开屏，loading等 字符串形式
        String AD_STYLE = StringResolver.resolve("");// 自定义参数 广告样式 后台提供int型 开屏loading，不显示标题，或者显示标题等
        String AD_MODE = StringResolver.resolve("");// 自定义参数 广告模式 ostar mustang
        String PRIORITY = StringResolver.resolve("");// int型 优先级，在广告配置接入的时候填
        String WEIGHT = StringResolver.resolve("");// 自定义参数 权重或者百分比，具体看策略类型，自定义或者最优
        String FILL_COUNT = StringResolver.resolve("");// 自定义参数 一次队列获取广告，拿到的广告位置，做记录
        String TAKE = StringResolver.resolve("");// 自定义参数 单个流量主广告返回时间
        String PRICE_TAKE = StringResolver.resolve("");// 自定义参数 代表竞价广告聚合请求耗时
        String MATERIAL_TAKE = StringResolver.resolve("");// 自定义参数 广告物料下载耗时
        String IMPRESS_GET_TAKE = StringResolver.resolve("");// 自定义参数 获取到广告到广告显示耗时 （单位毫秒）
        String IS_FILL = StringResolver.resolve("");// 自定义参数 单个流量主请求广告成功
        String IS_INSTALL = StringResolver.resolve("");//自定义参数 是否是真正安装
        String IS_SUCCESS = StringResolver.resolve("");// 自定义参数 广告流量主流程是否走通
        String START_REQUEST_TIME = StringResolver.resolve("");// 自定义参数  请求配置开始时间
        String FINISH_REQUEST_TIME = StringResolver.resolve("");// 自定义参数  webView 返回时间
        String CONFIG_RESULT_CODE = StringResolver.resolve("");// 自定义参数  webView 获取广告配置结果code码
        String CONFIG_RESULT_MESSAGE = StringResolver.resolve("");// 自定义参数  获取广告配置结果message
        String RESULT_CODE = StringResolver.resolve("");// 自定义参数  广告流程走完后的错误原因
        String RESULT_INFO = StringResolver.resolve("");//  自定义参数  广告流程走完后的错误描述
        String HEADLINE = StringResolver.resolve("");// 自定义参数  headline
        String SUMMARY = StringResolver.resolve("");// 自定义参数  summary
        String ICON_URL = StringResolver.resolve("");// 自定义参数 icon
        String BANNER_URL = StringResolver.resolve("");// 自定义参数 BANNER_URL

        String ADER_ID = StringResolver.resolve("");// 广告主管理后台ID（contentId为广告主分发后台ID）

        String APP_DEVELOPER_NAME = StringResolver.resolve("");// 开发者名字
        String APP_NAME = StringResolver.resolve("");// app名字
        String APP_PACKAGE_NAME = StringResolver.resolve("");//包名
        String REFIECTION_ABNORMAL_CLASS_NAME = StringResolver.resolve("");//class_name
        String PROMOTION_PRD_ECPM = StringResolver.resolve("");//当站内和流量主ecpm一样时，就是此类型数据
        /**
         * Shares its simple name with CACHE_KEY.SESSION_ID. REQ_SESSION_ID, SOURCE_SESSION_ID and
         * M_SESSION_ID in this group are further distinct fields, each with its own resolve call.
         */
        String SESSION_ID = StringResolver.resolve("");//sessionId


        String REQ_SESSION_ID = StringResolver.resolve("");//请求的sessionId

        String SOURCE_SESSION_ID = StringResolver.resolve("");//请求的渠道的sessionId

        String AD_POS_TYPE = StringResolver.resolve("");//广告位id
        String AD_EVENT_INSERTION_TIME = StringResolver.resolve("");//统计广告显示事件时间

        //缓存相关
        String CACHE_PLACEMENT_ID = StringResolver.resolve("");//缓存额流量主id
        String CACHE_SOURCE_ID = StringResolver.resolve("");//缓冲额流量主id
        String CACHE_PLACEMENT_ECPM = StringResolver.resolve("");//缓存流量主ecpm
        String CACHE_PLACEMENT_PRIORITY = StringResolver.resolve("");//缓存额流量主优先级
        /**
         * The four CURRENT_ fields mirror the four CACHE_ fields above one for one: placement id,
         * source id, ecpm and priority. Keep the two sets paired when adding or renaming one of
         * them.
         */
        String CURRENT_PLACEMENT_ID = StringResolver.resolve("");//请求的流量主ID
        String CURRENT_SOURCE_ID = StringResolver.resolve("");//请求的流量主ID
        String CURRENT_PLACEMENT_ECPM = StringResolver.resolve("");//请求的流量主ecpm
        String CURRENT_PLACEMENT_PRIORITY = StringResolver.resolve("");//请求的流量主优先级
        String CACHE_TAKE = StringResolver.resolve("");//缓存时间


        String ERROR_TYPE = StringResolver.resolve("");//错误类型

        String AD_SDK_VERSION_NAME = StringResolver.resolve("");//sdkVerion

        String AD_SDK_VERSION_CODE = StringResolver.resolve("");//sdk code


        String ADPOOL_ADPOS_ID = StringResolver.resolve("");//在经验缓存池的广告位Id


        String AD_POS_TYPE_NAME = StringResolver.resolve("");//广告位名字

        String TODAY_IMP_TIMES = StringResolver.resolve("");//当天曝光次数
        String TOTAL_IMP_TIMES = StringResolver.resolve("");//所有日期的曝光次数

        String SHOW_LIMIT = StringResolver.resolve("");//广告每日展示上限
        String ECPM_LIMIT = StringResolver.resolve("");

        String LIMIT_TYPE = StringResolver.resolve("");//收益推广策略有关的上限步骤

        /**
         * Carries the same note as LIMIT_TYPE but is a separate field with its own resolve call,
         * so the two can be changed independently.
         */
        String CACHE_LIMIT_TYPE = StringResolver.resolve("");//收益推广策略有关的上限步骤

        String PROJECT_ID = StringResolver.resolve("");//项目id

        String IS_SUB_PACKAGE = StringResolver.resolve("");
        String IP = StringResolver.resolve("");
        String ALIYUN_LOCATION = StringResolver.resolve("");
        String MUSTANG_LOAD_MODE = StringResolver.resolve("");//开屏广告模式


        String AD_SCENE = StringResolver.resolve("");//场景toast   form  push


        String IS_CACHE = StringResolver.resolve("");


        String CSJ_REQUEST_ID = StringResolver.resolve("");//csj request id
        String PLACEMENT_REQUEST_ID = StringResolver.resolve("");//流量主请求id

        String FILL_TYPE = StringResolver.resolve("");//类型，引入 聚星 缓存 等

        // X模块上报代码位真正填充click 的真正广告id
        String FILL_ADPOS = StringResolver.resolve("");
        String IS_SHARE = StringResolver.resolve("");//分享模式
        String SHARE_ECPM = StringResolver.resolve("");//分数ecpm
        String IS_NOTICE = StringResolver.resolve("");//是否开启消息栏显示
        String CACHE_EVENT_TYPE = StringResolver.resolve("");
        String CACHE_EVENT_INFO = StringResolver.resolve("");//cache_info
        String CACHE_EVENT_CACHE_KEY = StringResolver.resolve("");

        String AD_WORKER_HASH_CODE = StringResolver.resolve("");//adLoaderHashCode
        String CACHE_POOL_STATUS = StringResolver.resolve("");
        String LIMIT_STG = StringResolver.resolve("");//ab策略类型
        String LIMIT_SOURCE_ID = StringResolver.resolve("");//ab流量主
        String LIMIT_PLACEMENT = StringResolver.resolve("");//ab流量主
        String IS_LOCAL_STG = StringResolver.resolve("");//是否使用本地广告策略
        String FROM_ID = StringResolver.resolve("");
        String M_SESSION_ID = StringResolver.resolve("");
        String PRELOAD_TYPE = StringResolver.resolve("");//是否开启了提前请求功能

        String PRE_TAKE = StringResolver.resolve("");//提前请求成功耗时
        String UNIT_TAKE = StringResolver.resolve("");//流量主请求耗时
        /**
         * STG_FEED, GET_FEED and FILL_FEED end the group. FILL_FEED's note ties it to FILL_ADPOS
         * declared above, yet both remain separate fields that callers choose between.
         */
        String STG_FEED  = StringResolver.resolve("");//策略层
        String GET_FEED = StringResolver.resolve("");
        String FILL_FEED = StringResolver.resolve("");//fill_adpos的替换
    }

    /**
     * Ad event names. AD_CLICK and AD_CONFIG_REQUEST are declared both here and in EventName, so
     * those two must be written with their interface name wherever both groups are statically
     * imported.
     */
    interface EventName_AD{
        String MUSTANG_AD_START = StringResolver.resolve("");//进入聚星开始
        String AD_CONFIG_REQUEST = StringResolver.resolve("");//进入聚星后请求广告配置(每个广告位只计一次)
        String AD_UNIT_REQUEST = StringResolver.resolve("");//聚星内广告策略(每个广告源只计一次)
        String AD_SOURCE_REQUEST = StringResolver.resolve("");//加载广告源
        String AD_IMPRESSION = StringResolver.resolve("");//广告曝光成功
        String AD_IMPRESSION_ERROR = StringResolver.resolve("");//广告曝光失败
        String AD_CLICK = StringResolver.resolve("");//点击广告
        String INSTALL_SUCCESS = StringResolver.resolve("");//安装成功
        String AD_REWARDED = StringResolver.resolve("");//激励中途完成播放
        String AD_CLICK_REWARDED = StringResolver.resolve("");//激励点击跳过广告
        String AD_REWARDED_CLOSE = StringResolver.resolve("");//正常播放完成
        String AD_CLOSE = StringResolver.resolve(""); //主动关闭开屏

        String MUSTANG_DOWNLOAD_START = StringResolver.resolve("");//开始下载
        String MUSTANG_DOWNLOAD_FINISH = StringResolver.resolve("");//下载完成

        String MUSTANG_INSTALL_START = StringResolver.resolve("");//开始安装
        String MUSTANG_INSTALL_FINISH = StringResolver.resolve("");//安装完成

        String MUSTANG_AD_LIMIT = StringResolver.resolve("");//广告逻辑处理走完后的最终结果
        String MUSTANG_AD_CACHE_LIMIT = StringResolver.resolve("");//广告存缓存时候的是否存入结果

        /**
         * M_PREPARE, M_SHOW and M_SHOW_START appear in the source in that order, but nothing in
         * this interface enforces any order in which the events are sent.
         */
        String M_PREPARE = StringResolver.resolve("");//请求流程成功 准备显示了
        String M_SHOW = StringResolver.resolve("");//请求流程成功 显示了
        String M_SHOW_START = StringResolver.resolve("");//请求流程成功 开始显示

        String M_GET = StringResolver.resolve("");//cache3 get

        String MUSTANG_AD_NOTICE = StringResolver.resolve("");//广告
        String MUSTANG_AD_CACHE_EVENT = StringResolver.resolve("");//广告缓存事件
    }

    /**
     * General event names, resolved on first access to EventName independently of EventName_AD.
     */
    interface EventName{
        String SA_LAUNCH = StringResolver.resolve("");//app start自动统计
        String SA_SHOW = StringResolver.resolve("");//页面显示自动统计
        String SA_HIDE = StringResolver.resolve("");//页面关闭自动统计
        String SA_CLICK = StringResolver.resolve("");//页面点击自动统计
        /**
         * AD_SHOW and AD_CLICK here are separate from EventName_AD.AD_IMPRESSION and
         * EventName_AD.AD_CLICK. The group a caller picks decides which resolved name an event
         * carries.
         */
        String AD_SHOW = StringResolver.resolve("");//广告假展示
        String AD_CLICK = StringResolver.resolve("");//广告假点击
        String AD_REQUEST = StringResolver.resolve("");//广告请求事件，
        String REQUEST_AD_CONFIG = StringResolver.resolve("");//广告配置请求
        String AD_LOAD_ERROR = StringResolver.resolve("");//广告加载失败

        String GAME_EVENT = StringResolver.resolve("");//游戏相关事件
        String GAME_EVENT_PLAY_EVENT = StringResolver.resolve("");//游戏相关事件play和duration

        String POP_SHOW = StringResolver.resolve("");//延迟时间弹出采样上报
        String AD_INSTALL_REMINDER = StringResolver.resolve("");//延迟提醒安装埋点

        String WIDGET_EVENT = StringResolver.resolve("");
        String ACTIVITY_SHOW = StringResolver.resolve("");//1，进入主界面一次，2， 设置页，3，所有可以进入应用的入口都需要埋点
        String APP_START = StringResolver.resolve("");
        String DOWNLOAD_START = StringResolver.resolve("");
        String DOWNLOAD_FINISH = StringResolver.resolve("");
        String INSTALL_FINISH = StringResolver.resolve("");

        String SDK_HEARTBEAT = StringResolver.resolve("");//心跳
        /**
         * Has the same simple name as EventName_AD.AD_CONFIG_REQUEST and is also distinct from
         * REQUEST_AD_CONFIG above. Each of the three is its own field with its own resolve call.
         */
        String AD_CONFIG_REQUEST = StringResolver.resolve("");
        String ACTIVITY_HEART_BEAT = StringResolver.resolve("");

    }
}
