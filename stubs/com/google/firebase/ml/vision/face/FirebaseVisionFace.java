package com.google.firebase.ml.vision.face;

/**
 * Stand-in for Firebase ML Vision's detected face (not served; a face model).
 */
public class FirebaseVisionFace {
}
