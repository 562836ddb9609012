/*
 * Mutable holder for a 2D transform made of a scale, an x and y translation and a rotation. Its
 * fields are public, so callers may use the fields directly or the getters and setters, which read
 * and write the same values with no checks or derived state.
 */
package com.cylaria.ALovePhone.fileExplorer.imageviewer;

public class ImageTransform {
    public float scale;

    public float translateX;

    public float translateY;

    public float rotation;

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getTranslateX() {
        return translateX;
    }

    public void setTranslateX(float translateX) {
        this.translateX = translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    public void setTranslateY(float translateY) {
        this.translateY = translateY;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }
}
