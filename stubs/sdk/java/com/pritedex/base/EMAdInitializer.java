// Stand-in for the ad service SDK start-up (com.pritedex.base.EMAdInitializer) that AppBootstrap
// starts when its service flag is on. There is no ad service here: init only keeps the context.
package com.pritedex.base;

import android.content.Context;

public class EMAdInitializer {

    private static final EMAdInitializer INSTANCE = new EMAdInitializer();

    private Context context;

    public static EMAdInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }
}
