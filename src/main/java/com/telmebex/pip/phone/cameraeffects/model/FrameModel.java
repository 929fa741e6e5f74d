/*
 * Pairs a frame path with the flag PIPFrameAdapter uses to hide its download icon.
 */
package com.telmebex.pip.phone.cameraeffects.model;

public class FrameModel {
    public String FramePath;
    public Boolean IsAvailable;

    public FrameModel(String FramePath, Boolean IsAvailable) {
        this.FramePath = FramePath;
        this.IsAvailable = IsAvailable;
    }

}
