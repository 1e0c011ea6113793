/*
 * Common base for module services, each of which is initialized with the Application.
 */
package com.telmeno.core.base.services.base;

import android.app.Application;

public interface IModuleService {

    void init(Application application);
}
