/*
 * Plain holder for an X, Y position, a colour and a scale factor.
 */
package com.telmebex.pip.phone.cameraeffects.model;

public class PIPModel {
    public int X;
    public int Y;
    public int Color;
    public float Scale;

    public PIPModel(int X, int Y, int Color, float Scale) {
        this.X = X;
        this.Y = Y;
        this.Color = Color;
        this.Scale = Scale;
    }

}
