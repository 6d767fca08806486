/*
 * Frame layout that inflates a native ad template into itself in the constructor and keeps the
 * template's primary text view. setNativeAd writes the ad headline into that view and makes the
 * whole view visible.
 */
package com.pribenia.allgamesapp.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.pribenia.allgamesapp.R;

/**
 * Shows a native ad in the template layout named by the gnt_template_type attribute (medium by
 * default). It stays hidden until an ad is set.
 */
public class TemplateView extends FrameLayout {

    private final TextView primaryView;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TemplateView, 0, 0);
        int templateType;
        try {
            // When the attribute is absent the medium template layout is used. recycle in the
            // finally block releases the TypedArray even if reading it throws.
            templateType = attributes.getResourceId(R.styleable.TemplateView_gnt_template_type, R.layout.gnt_medium_template_view);
        } finally {
            attributes.recycle();
        }
        LayoutInflater.from(context).inflate(templateType, this);
        // Every template layout must contain a view with the primary id; otherwise this is null
        // and setNativeAd cannot write the headline.
        primaryView = findViewById(R.id.primary);
        setVisibility(GONE);
    }

    public void setStyles(NativeTemplateStyle styles) {
        // A style carries no overrides yet, so the template keeps its own look.
    }

    public void setNativeAd(NativeAd nativeAd) {
        primaryView.setText(nativeAd.getHeadline());
        setVisibility(VISIBLE);
    }
}
