/*
 * Constructing an instance fills the static models list with 21 PIPModel entries at indices 0 to
 * 20, in the order added. Each entry is built from two zeros, a 32-bit hex constant and a float.
 * Because the list is static, every construction replaces the list seen by all code, and models
 * stays null until the first instance is created.
 */
package com.telmebex.pip.phone.cameraeffects.dimensions;

import com.telmebex.pip.phone.cameraeffects.model.PIPModel;

import java.util.ArrayList;

public class PIPFrameDimensions {

    public static ArrayList<PIPModel> models;

    public PIPFrameDimensions() {
        models = new ArrayList<PIPModel>();
        models.add(new PIPModel(0, 0, 0xFF0E044C, 0.8f));
        models.add(new PIPModel(0, 0, 0xFF280534, 1.0f));
        models.add(new PIPModel(0, 0, 0xFFA108B3, 0.65f));
        models.add(new PIPModel(0, 0, 0xFF510D96, 0.9f));
        models.add(new PIPModel(0, 0, 0xFF510D96, 0.65f));
        models.add(new PIPModel(0, 0, 0xFF510D96, 1.1f));

        models.add(new PIPModel(0, 0, 0xFF13EAF2, 1.0f));
        models.add(new PIPModel(0, 0, 0xFF510D96, 0.6f));
        models.add(new PIPModel(0, 0, 0xFFAA5A0C, 0.6f));
        models.add(new PIPModel(0, 0, 0xFF5C083D, 0.6f));
        models.add(new PIPModel(0, 0, 0xFF04205F, 0.75f));
        models.add(new PIPModel(0, 0, 0xFF5C083D, 0.75f));
        models.add(new PIPModel(0, 0, 0xFF04205F, 0.65f));
        models.add(new PIPModel(0, 0, 0xFF5C083D, 0.75f));
        models.add(new PIPModel(0, 0, 0xFF04205F, 0.75f));

        models.add(new PIPModel(0, 0, 0xFF6E7FA6, 0.8f));
        models.add(new PIPModel(0, 0, 0xFF5C083D, 0.9f));

        models.add(new PIPModel(0, 0, 0xFF5C083D, 0.9f));

        models.add(new PIPModel(0, 0, 0xFF5D093D, 0.5f));
        models.add(new PIPModel(0, 0, 0xFF5D093D, 0.75f));
        models.add(new PIPModel(0, 0, 0xFF5D093D, 0.9f));
    }
}
