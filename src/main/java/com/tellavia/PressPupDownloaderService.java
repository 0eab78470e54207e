/*
 * Configures the expansion-file `DownloaderService` with the licensing public key and salt. It
 * also names the alarm receiver class used to wake the service.
 */
package com.tellavia;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class PressPupDownloaderService extends DownloaderService {
    public static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
    public static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

    @Override
    public String getPublicKey() {
        return BASE64_PUBLIC_KEY;
    }

    @Override
    public byte[] getSALT() {
        return SALT;
    }

    @Override
    public String getAlarmReceiverClassName() {
        // Given by class name so the service's alarms are delivered to `PressPupAlarmReceiver`,
        // which restarts this service.
        return PressPupAlarmReceiver.class.getName();
    }
}
