/*
 * On bundle start, sets the systemPassword feature toggle from the stored security settings, then
 * registers three ServicesBinder services with the OSGi context. The toggle is set before any
 * binder is registered.
 */
package com.ur.polyscope.security.impl;

import com.ur.injection.ServicesBinder;
import com.ur.lang.featuretoggle.FeatureToggle;
import com.ur.lang.persist.WriteableModuleSettings;
import com.ur.polyscope.security.impl.adminrootpasswordlinker.AdminPasswordServiceBinder;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

    private static final WriteableModuleSettings SECURITY_PROPERTIES = new WriteableModuleSettings("security.properties");

    @Override
    public void start(BundleContext bundleContext) {
        initializeSystemPasswordFeature();

        // Each registration passes null properties, so the three binders share one service name
        // and differ only by the object given.
        bundleContext.registerService(ServicesBinder.class.getName(), new ServiceBinderImpl(), null);
        bundleContext.registerService(ServicesBinder.class.getName(), new AdminPasswordServiceBinder(), null);
        bundleContext.registerService(ServicesBinder.class.getName(), new com.ur.polyscope.security.internal.ServiceBinderImpl(), null);
    }

    private void initializeSystemPasswordFeature() {
        if (isAdminPasswordSecured()) {
            FeatureToggle.activateFeature("systemPassword");
        } else {
            FeatureToggle.deactivateFeature("systemPassword");
        }
    }

    private boolean isAdminPasswordSecured() {
        // A missing systemPassword key counts as true, so the feature is activated unless the
        // settings store false.
        return SECURITY_PROPERTIES.properties().getBoolean("systemPassword", true);
    }

    @Override
    public void stop(BundleContext bundleContext) {
    }
}
