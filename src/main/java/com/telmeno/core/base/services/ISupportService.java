/*
 * Service that opens support screens: either a general dialog of a given type with content and an
 * ad path, or the withdraw activity.
 */
package com.telmeno.core.base.services;

import android.content.Context;

import com.telmeno.core.base.common.ad.SceneAdPath;
import com.telmeno.core.base.services.base.IModuleService;

public interface ISupportService extends IModuleService {

    void LaunchGeneralDialog(Context context, int dialogType, String content, SceneAdPath adPath);

    void launchWithdrawActivity(Context context);
}
