package com.samsung.android.fotaagent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The system's job scheduler for the tests of the update agent (with @Config(shadows =
 * JobWork.class)): it keeps the work queued for the app's job services, which {@link #runAll}
 * runs as the system does, each in a service of its own, until none is left.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class JobWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    public static final Deque<Intent> queued = new ArrayDeque<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        queued.add(new Intent(work.getIntent()).setComponent(job.getService()));
        return super.enqueue(job, work);
    }

    public static void runAll() throws Exception {
        Method onHandleWork = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent work = queued.poll();
            if (work == null) {
                return;
            }
            ServiceController<? extends Service> service = Robolectric.buildService(
                    Class.forName(work.getComponent().getClassName()).asSubclass(Service.class), work).create();
            onHandleWork.invoke(service.get(), work);
            service.destroy();
        }
    }
}
