/*
 * Stand-in for the H5 container's resource manager (the container is not served): reads a raw
 * resource as UTF-8 text.
 */
package com.alipay.mobile.nebula.appcenter.res;

import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class H5ResourceManager {
    private H5ResourceManager() {
    }

    public static String readRawFromResource(int id, Resources resources) {
        try (InputStream in = resources.openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
