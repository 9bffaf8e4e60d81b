/*
 * Switches the torch of the first camera that reports a flash on or off. torchOn remembers the
 * last state set through this instance.
 */
package android.support.v7.app.ActionBarDrawerToggle.util;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/**
 * The flashlight: toggle() turns the torch of the first camera with a flash on or off.
 */
public class FlashlightController {
    private final CameraManager cameraManager;
    /**
     * Starts false and follows only the calls made here, so if the torch was already on, the first
     * toggle asks for on again.
     */
    private boolean torchOn;

    public FlashlightController(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    public void toggle() {
        try {
            for (String id : cameraManager.getCameraIdList()) {
                Boolean flash = cameraManager.getCameraCharacteristics(id)
                        .get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                // Boolean.TRUE.equals also handles the null this characteristic may return.
                if (Boolean.TRUE.equals(flash)) {
                    cameraManager.setTorchMode(id, !torchOn);
                    // Flipped only after setTorchMode returns, so a CameraAccessException leaves
                    // the flag unchanged.
                    torchOn = !torchOn;
                    // Stops at the first camera with a flash; if no camera has one, nothing
                    // happens.
                    return;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }
}
