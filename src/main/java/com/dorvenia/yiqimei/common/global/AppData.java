/*
 * Keeps one process-wide service time string in a static field and mirrors each write to
 * CacheManager under the key YQM_ServiceTime, so a later read can recover it from there.
 */
package com.dorvenia.yiqimei.common.global;

import com.dorvenia.framework.cache.CacheManager;
import com.dorvenia.framework.util.StrUtil;

public class AppData {

    public static String serviceTime;

    public static void setServiceTime(String serviceTime) {
        AppData.serviceTime = serviceTime;
        saveServiceTime();
    }

    private static void saveServiceTime() {
        CacheManager.getInstance().put("YQM_ServiceTime", serviceTime);
    }

    private static void findServiceTimeByDisc() {
        serviceTime = CacheManager.getInstance().getAsString("YQM_ServiceTime");
    }

    public static String getServiceTime() {
        // When the field is null or empty, the value is reread from CacheManager; the result can
        // still be null or empty if nothing was stored.
        if (StrUtil.isEmpty(serviceTime)) {
            findServiceTimeByDisc();
        }
        return serviceTime;
    }

}
