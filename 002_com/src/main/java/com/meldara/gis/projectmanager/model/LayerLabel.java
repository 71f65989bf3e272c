/*
 * A plain holder with no checks. Until set, the size and colour are 0 and the font name is null.
 */
package com.meldara.gis.projectmanager.model;

/**
 * Label style of a layer: font size, Android colour and font name.
 */
public class LayerLabel {
    private double fontSize;
    private int fontColor;
    private String fontName;

    public double getFontSize() {
        return fontSize;
    }

    public void setFontSize(double fontSize) {
        this.fontSize = fontSize;
    }

    public int getFontColor() {
        return fontColor;
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }
}
