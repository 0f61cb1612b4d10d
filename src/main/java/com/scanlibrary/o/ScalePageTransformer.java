/*
 * Scales and fades ViewPager pages by their offset from the centre. A page at position 0 is full
 * size and opaque; toward ±1 it shrinks to no less than 0.85, shifts back toward the centre and
 * fades to alpha 0.5, while pages beyond ±1 are fully transparent.
 */
package com.scanlibrary.o;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;

public final class ScalePageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        Intrinsics.checkNotNullParameter(view, "view");
        int width = view.getWidth();
        int height = view.getHeight();
        float alpha = 0.0F;
        if (!(position < -1) && position <= 1) {
            float min = 0.85F;
            float scaleFactor = Math.max(min, 1.0F - Math.abs(position));
            float vTranslateFactor = height * (1.0F - scaleFactor) / 2 / 2;
            float hTranslateFactor = width * (1.0F - scaleFactor) / 2;
            float translationX = position < 0 ? hTranslateFactor - vTranslateFactor : -hTranslateFactor + vTranslateFactor;
            view.setTranslationX(translationX);
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            // Maps scale 0.85–1 onto alpha 0.5–1; at position 0.1 the scale is 0.9, giving 0.5 +
            // (0.05 / 0.15) × 0.5 ≈ 0.67.
            alpha = 0.5F + (scaleFactor - min) / (1.0F - min) * 0.5F;
        }

        view.setAlpha(alpha);
    }
}
