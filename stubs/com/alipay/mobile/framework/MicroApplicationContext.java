/*
 * Stand-in for the mobile platform's application context (not served): finds a platform service
 * by its interface's name; the one that the stand-ins provide is the multimedia image service.
 */
package com.alipay.mobile.framework;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;

public class MicroApplicationContext {
    private MultimediaImageService imageService;

    /** null for a service that is not provided here. */
    public synchronized Object findServiceByInterface(String name) {
        if (!MultimediaImageService.class.getName().equals(name)) {
            return null;
        }
        if (imageService == null) {
            imageService = new MultimediaImageService();
        }
        return imageService;
    }
}
