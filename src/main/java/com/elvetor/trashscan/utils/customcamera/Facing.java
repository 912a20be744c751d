package com.elvetor.trashscan.utils.customcamera;

/**
 * Which camera CameraView opens.
 */
public enum Facing {
    BACK, FRONT
}
