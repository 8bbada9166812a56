/*
 * Stand-in for the multimedia service's display options (not served): the displayer, the wanted
 * size, the memory cache switch and the scale type that MultimediaImageService applies.
 */
package com.alipay.android.phone.mobilecommon.multimedia.graphics.load;

import com.alipay.android.phone.mobilecommon.multimedia.graphics.APDisplayer;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.CutScaleType;

public class DisplayImageOptions {
    public final APDisplayer displayer;
    public final int width;
    public final int height;
    public final boolean cacheInMem;
    public final CutScaleType scaleType;

    private DisplayImageOptions(Builder builder) {
        displayer = builder.displayer;
        width = builder.width;
        height = builder.height;
        cacheInMem = builder.cacheInMem;
        scaleType = builder.scaleType;
    }

    public static class Builder {
        private APDisplayer displayer;
        private int width = Integer.MAX_VALUE;
        private int height = Integer.MAX_VALUE;
        private boolean cacheInMem = true;
        /**
         * The scale type is only stored here: the stub MultimediaImageService never reads it,
         * while the platform service crops or scales the image by it.
         */
        private CutScaleType scaleType = CutScaleType.KEEP_RATIO;

        public Builder displayer(APDisplayer displayer) {
            this.displayer = displayer;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder cacheInMem(boolean cacheInMem) {
            this.cacheInMem = cacheInMem;
            return this;
        }

        public Builder imageScaleType(CutScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
