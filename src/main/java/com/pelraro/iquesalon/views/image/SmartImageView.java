/*
 * setImageUrl hands the URL to Picasso, which fetches the picture and sets it on this view. With
 * noPlaceholder, the old picture stays until the new one arrives.
 */
package com.pelraro.iquesalon.views.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * An ImageView that loads its picture from a URL.
 */
public class SmartImageView extends ImageView {

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        Picasso.with(getContext()).load(url).noPlaceholder().into(this);
    }
}
