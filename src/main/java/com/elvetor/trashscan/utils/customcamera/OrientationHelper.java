package com.elvetor.trashscan.utils.customcamera;

/**
 * Holds the callback a camera screen implements to hear about device rotation.
 */
public class OrientationHelper {

    public interface Callback {
        void onDeviceOrientationChanged(int deviceOrientation);
    }
}
