package com.bilibili.boxing.model.config;

/**
 * Stand-in for Boxing's BoxingConfig (image picker; not served). Only the members the app calls.
 * The picker stand-in picks one image; of the options only the crop destination is used.
 */
public class BoxingConfig {
    public enum Mode { SINGLE_IMG }

    private BoxingCropOption cropOption;

    public BoxingConfig(Mode mode) {
    }

    /** The camera tile of the picker's grid: the stand-in has no grid, so it is not shown. */
    public BoxingConfig needCamera(int cameraRes) {
        return this;
    }

    public BoxingConfig withCropOption(BoxingCropOption cropOption) {
        this.cropOption = cropOption;
        return this;
    }

    /** Placeholder of the picker's grid: the stand-in has no grid. */
    public BoxingConfig withMediaPlaceHolderRes(int res) {
        return this;
    }

    public BoxingCropOption getCropOption() {
        return cropOption;
    }
}
