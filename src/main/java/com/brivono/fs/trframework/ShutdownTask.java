package com.brivono.fs.trframework;

class ShutdownTask extends TRFramework.ErrorTask {

    final TRFramework framework;

    ShutdownTask(TRFramework framework) {
        framework.super();
        this.framework = framework;
    }

    @Override
    protected TRError compute() {
        // call the shutdown method.
        BrokerManager.getInstance().shutdown();

        // clear caches.
        framework.deviceScanner.clearCaches();

        return null;
    }
}
