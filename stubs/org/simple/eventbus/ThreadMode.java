// Stand-in for AndroidEventBus (org.simple): the thread a @Subscriber method runs on.
package org.simple.eventbus;

public enum ThreadMode {
    MAIN, POST, ASYNC
}
