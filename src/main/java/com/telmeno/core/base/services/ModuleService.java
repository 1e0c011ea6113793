/*
 * Keeps a process-wide registry of module service instances, keyed by interface canonical name. A
 * static table maps seven interface names to implementation class names. init creates each
 * implementation by reflection, falling back to a class name derived from the interface name, then
 * calls its init(application) and stores it. getService looks instances up by the same key, and
 * register adds or replaces one directly. init has to run before getService can find the table's
 * services.
 */
package com.telmeno.core.base.services;

import android.app.Application;

import androidx.annotation.NonNull;

import com.telmeno.core.base.services.base.IModuleService;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import unnamed.StringResolver;

public class ModuleService {

    /**
     * Interface canonical name to implementation class name; filled once in the static block and
     * only read afterwards.
     */
    private static final Map<String, String> classNameMap;
    /**
     * Live instances under the same keys; written by init and register, read by getService, with
     * no locking around the plain HashMap.
     */
    private static final Map<String, IModuleService> services;

    static {
        classNameMap = new HashMap<>();
        // requireNonNull makes a class without a canonical name fail while this class loads,
        // instead of storing a null key.
        classNameMap.put(Objects.requireNonNull(IModuleSceneAdService.class.getCanonicalName()), StringResolver.resolve(""));
        classNameMap.put(Objects.requireNonNull(ISdkConfigService.class.getCanonicalName()), StringResolver.resolve(""));
        classNameMap.put(Objects.requireNonNull(IUserService.class.getCanonicalName()), StringResolver.resolve(""));
        classNameMap.put(Objects.requireNonNull(ISupportService.class.getCanonicalName()), StringResolver.resolve(""));

        classNameMap.put(Objects.requireNonNull(IWeChatService.class.getCanonicalName()), StringResolver.resolve(""));
        classNameMap.put(Objects.requireNonNull(IAliSdkService.class.getCanonicalName()), StringResolver.resolve(""));

        classNameMap.put(Objects.requireNonNull(IInnerBuyService.class.getCanonicalName()), StringResolver.resolve(""));


        services = new HashMap<>();
    }

    @NonNull
    private static IModuleService createService(String interfaceName) {
        IModuleService ret;
        String clsName = interfaceName + StringResolver.resolve("");
        try {
            ret = (IModuleService) Class.forName(clsName).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(
                    StringResolver.resolve("") + clsName + StringResolver.resolve("") + interfaceName + StringResolver.resolve("") + e.getMessage());
        }
        return ret;
    }

    @NonNull
    public static <T extends IModuleService> T getService(Class<T> interfaceCls) {
        return (T) services.get(interfaceCls.getCanonicalName());
    }

    public static void init(Application application) {
        // A non-empty map makes repeat calls return at once; calling register before init
        // therefore also makes init skip the table's services.
        if (!services.isEmpty()) return;
        IModuleService service;
        String interfaceName, serviceClassPath;
        for (Map.Entry<String, String> entry : classNameMap.entrySet()) {
            interfaceName = entry.getKey();
            serviceClassPath = entry.getValue();
            try {
                service = (IModuleService) Class.forName(serviceClassPath).newInstance();
            } catch (Exception e) {
                // Failure of the configured class is only logged as a warning; the derived class
                // name is tried next.
                LogUtils.logw(null, StringResolver.resolve("") + serviceClassPath + StringResolver.resolve(""));
                service = createService(interfaceName);
            }
            // init runs before put, so a service whose init throws is never stored and the loop
            // ends, keeping entries added earlier.
            service.init(application);
            services.put(interfaceName, service);
        }
    }

    /**
     * Initializes the given instance and stores it, replacing any earlier service for the
     * interface; it is not checked against the static table.
     */
    public static <T extends IModuleService> void register(Class<T> interfaceCls, T service, Application application) {
        service.init(application);
        services.put(interfaceCls.getCanonicalName(), service);
    }

}
