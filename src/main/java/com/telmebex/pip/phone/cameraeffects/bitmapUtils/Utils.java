/*
 * Process-wide mutable statics shared by whichever screens read or assign them, plus fixed
 * file-name and server-address constants.
 */
package com.telmebex.pip.phone.cameraeffects.bitmapUtils;

import android.net.Uri;

import java.util.ArrayList;

public class Utils {
    public static final String TEMP_FILE_NAME = "temp.jpg";
    public static Uri selectedImageUri;
    public static ArrayList<String> packArr = null;
    public static boolean packageisLoad = false;
    public static String frameServerUrl = "http://127.0.0.1:8000/";
}
