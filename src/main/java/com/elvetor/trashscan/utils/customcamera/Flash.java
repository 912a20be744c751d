package com.elvetor.trashscan.utils.customcamera;

/**
 * Flash mode CameraView sets on the camera, when the camera supports it.
 */
public enum Flash {
    OFF, ON, AUTO
}
