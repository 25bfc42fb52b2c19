/*
 * Carries one service and one NotificationSettings so that a later run passes both, unchanged, to
 * CastRemoteDisplayLocalService.access$10100. Being a Runnable, it can be queued and executed on
 * another thread.
 */
package com.google.android.gms.cast;

final class NotificationSettingsTask implements Runnable {
    private CastRemoteDisplayLocalService service;
    private CastRemoteDisplayLocalService.NotificationSettings settings;

    NotificationSettingsTask(CastRemoteDisplayLocalService service,
                             CastRemoteDisplayLocalService.NotificationSettings settings) {
        this.service = service;
        this.settings = settings;
    }

    @Override
    public final void run() {
        CastRemoteDisplayLocalService.access$10100(this.service, this.settings);
    }
}
