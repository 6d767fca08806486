/*
 * Style holder made through Builder; build always returns a fresh instance with no settings.
 */
package com.pribenia.allgamesapp.ads;

/**
 * Look of a TemplateView. An empty builder gives the template's own look.
 */
public class NativeTemplateStyle {

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
