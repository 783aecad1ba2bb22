// Stand-in for the host application's plug-in loading: starts an OSGi framework, starts the
// security bundle's Activator in it, binds every registered ServicesBinder together with the
// host's own binder into one injector and then calls load on each, as the host does.
package com.ur.host;

import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.util.Types;
import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.polyscope.security.impl.Activator;

import org.apache.felix.framework.Felix;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HostRuntime {

    private HostRuntime() {
    }

    public static Injector start(ServicesBinder hostBinder) throws Exception {
        var storage = Files.createTempDirectory("felix-cache").toString();
        var felix = new Felix(Map.of(Constants.FRAMEWORK_STORAGE, storage,
                Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT));
        felix.start();
        BundleContext context = felix.getBundleContext();
        new Activator().start(context);

        List<ServicesBinder> binders = new ArrayList<>();
        for (ServiceReference<?> reference : context.getServiceReferences(ServicesBinder.class.getName(), null)) {
            binders.add((ServicesBinder) context.getService(reference));
        }
        binders.add(hostBinder);

        var binder = new Binder();
        binders.forEach(each -> each.bind(binder));
        Injector injector = binder.createInjector();
        var builder = new Builder(injector);
        binders.forEach(each -> each.load(builder));
        return injector;
    }

    @SuppressWarnings("unchecked")
    public static <T> Set<T> extensionPoint(Injector injector, Class<T> point) {
        return (Set<T>) injector.getInstance(Key.get(Types.setOf(point)));
    }
}
