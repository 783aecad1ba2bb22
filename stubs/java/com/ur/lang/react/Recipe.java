// Stand-in for the host application's reactive values: a stream of values one can subscribe to.
package com.ur.lang.react;

import java.util.function.Consumer;

public interface Recipe<T> {

    void subscribe(Consumer<? super T> subscriber);
}
