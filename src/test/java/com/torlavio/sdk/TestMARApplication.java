package com.torlavio.sdk;

import com.torlavio.sdk.gg.vivo.VivoAdSDK;
import com.torlavio.sdk.gg.vivo.nv.NativeBanner;
import com.torlavio.sdk.gg.vivo.nv.NativeBig;
import com.torlavio.sdk.gg.vivo.nv.NativeMore;
import com.torlavio.sdk.gg.vivo.nv.NativeTemplateInters;

import java.lang.reflect.Field;

/**
 * Robolectric starts this in place of MARApplication: the singletons live on between tests in one
 * sandbox, so each test's app starts with new ones.
 */
public class TestMARApplication extends MARApplication {

    @Override
    public void onCreate() {
        for (Class<?> singleton : new Class<?>[]{MARSDK.class, VivoAdSDK.class, NativeBanner.class,
                NativeBig.class, NativeMore.class, NativeTemplateInters.class}) {
            try {
                // Every listed class must keep a static field named "instance"; a rename makes
                // every app start fail with IllegalStateException.
                Field instance = singleton.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // The reset runs before super.onCreate, so the app's setup builds new singletons.
        super.onCreate();
    }
}
