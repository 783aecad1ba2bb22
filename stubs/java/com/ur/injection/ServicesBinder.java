// Stand-in for the host application's injection framework: a plug-in's contribution of bindings.
package com.ur.injection;

public interface ServicesBinder {

    void bind(Binder binder);

    void load(Builder builder);
}
