/*
 * Check box that takes a typeface from the app's assets, light by default, and left, top, right
 * and bottom drawables from its layout attributes. Construction runs the framework CheckBox setup
 * and then init. init is skipped in the layout editor and ends at once with no AttributeSet. It
 * reads every attribute before recycling the array and applies the typeface last.
 */
package com.soltelix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CheckBox;

import androidx.appcompat.content.res.AppCompatResources;

import com.soltelix.R;

/**
 * Extends the framework CheckBox rather than an AppCompat class, unlike the other widgets here.
 */
public class CustomCheckBox extends CheckBox {

    /**
     * The default is an .otf file, while a named font always gets a .TTF suffix.
     */
    public final String DEFAULT_FONT = "fonts/Montserrat-Light.otf";

    private Typeface tf;

    public CustomCheckBox(Context context) {
        super(context);

        if (!isInEditMode()) {
            init(null);
        }
    }

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            init(attrs);
        }
    }

    public CustomCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (!isInEditMode()) {
            init(attrs);
        }
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {

            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                    R.styleable.CustomTextViewRegular);
            // A null result means the layout gave no fontName, which selects DEFAULT_FONT.
            String customFont = typedArray.getString(R.styleable.CustomTextViewRegular_fontName);
            if (customFont != null) {
                // For example, fontName "Sample" resolves to fonts/Sample.TTF.
                tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + customFont + ".TTF");
            } else
                tf = Typeface.createFromAsset(getContext().getAssets(), DEFAULT_FONT);


            Drawable left = null, right = null, bottom = null,top=null;

            // Lollipop and later decode drawables straight from the attribute array; earlier
            // versions fetch each one by resource id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                left = typedArray.getDrawable(R.styleable.CustomTextViewRegular_drawableLeft);
                right = typedArray.getDrawable(R.styleable.CustomTextViewRegular_drawableRight);
                bottom = typedArray.getDrawable(R.styleable.CustomTextViewRegular_drawableBottom);
                top=typedArray.getDrawable(R.styleable.CustomTextViewRegular_drawableTop);

            } else
            {
                // -1 stands for an unset attribute; only other ids are loaded.
                int leftId=typedArray.getResourceId(R.styleable.CustomTextViewRegular_drawableLeft, -1);
                int rightId=typedArray.getResourceId(R.styleable.CustomTextViewRegular_drawableRight, -1);
                int bottomId=typedArray.getResourceId(R.styleable.CustomTextViewRegular_drawableBottom, -1);
                int topId=typedArray.getResourceId(R.styleable.CustomTextViewRegular_drawableTop, -1);

                if(leftId!=-1)
                    left = AppCompatResources.getDrawable(getContext(),leftId);
                if(rightId!=-1)
                    right= AppCompatResources.getDrawable(getContext(),rightId);
                if(bottomId!=-1)
                    bottom=AppCompatResources.getDrawable(getContext(),bottomId);
                if(topId!=-1)
                    top= AppCompatResources.getDrawable(getContext(),topId);
            }

            // Sides whose attribute is missing are passed as null and show nothing.
            setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);


            // Recycling comes after all drawable reads, because the array must not be used once
            // returned.
            typedArray.recycle();
            if (tf != null) {
                setTypeface(tf);
            }
        }

    }
}
