/*
 * Completion callback for a Void task: it passes the service's zzdn one of two messages chosen by
 * task.isSuccessful(). It then calls CastRemoteDisplayLocalService.access$11000 with the service
 * and null.
 */
package com.google.android.gms.cast;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class StopDisplayListener implements OnCompleteListener<Void> {
    private CastRemoteDisplayLocalService service;

    StopDisplayListener(CastRemoteDisplayLocalService service) {
        this.service = service;
    }

    @Override
    public final void onComplete(@NonNull Task<Void> task) {
        if (!task.isSuccessful()) {
            this.service.zzdn("Unable to stop the remote display, result unsuccessful");
        } else {
            this.service.zzdn("remote display stopped");
        }
        // Runs on success and failure alike.
        CastRemoteDisplayLocalService.access$11000(this.service, null);
    }
}
