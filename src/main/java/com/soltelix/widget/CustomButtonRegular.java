/*
 * Regular-weight button that applies an asset font and up to four compound drawables taken from
 * layout XML attributes. Every constructor defers to init after the superclass is built. init
 * reads the attributes, picks the font, resolves drawables according to the platform level,
 * applies them and recycles the attribute array. Without an AttributeSet, or in the layout editor,
 * the button keeps the superclass font and drawables.
 */
package com.soltelix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;

import com.soltelix.R;

public class CustomButtonRegular extends AppCompatButton {

    /**
     * Used when the layout sets no fontName; note its lowercase .ttf suffix, unlike the path built
     * for a named font.
     */
    public final String DEFAULT_FONT = "fonts/Montserrat-Regular.ttf";

    /**
     * Set only inside init, so it stays null for buttons built without attributes.
     */
    private Typeface tf;

    public CustomButtonRegular(Context context) {
        super(context);

        if (!isInEditMode()) {
            init(null);
        }
    }

    public CustomButtonRegular(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            init(attrs);
        }
    }

    public CustomButtonRegular(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (!isInEditMode()) {
            init(attrs);
        }
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {

            // Reads through the CustomTextViewRegular styleable, so a layout uses the same
            // attribute names here as on the other custom widgets.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                    R.styleable.CustomTextViewRegular);
            // fontName is a font base name resolved as fonts/<name>.TTF; when absent the regular
            // default is used.
            String customFont = typedArray.getString(R.styleable.CustomTextViewRegular_fontName);
            if (customFont != null) {
                // For example, fontName "Sample" gives fonts/Sample.TTF.
                tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + customFont + ".TTF");
            } else
                tf = Typeface.createFromAsset(getContext().getAssets(), DEFAULT_FONT);


            // Each side stays null unless its attribute resolves to a drawable.
            Drawable left = null, right = null, bottom = null,top=null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                left = typedArray.getDrawable(R.styleable.CustomTextViewRegular_drawableLeft);
                right = typedArray.getDrawable(R.styleable.CustomTextViewRegular_drawableRight);
                bottom = typedArray.getDrawable(R.styleable.CustomTextViewRegular_drawableBottom);
                top=typedArray.getDrawable(R.styleable.CustomTextViewRegular_drawableTop);

            } else
            {
                // getResourceId falls back to -1 for a missing attribute, which the checks below
                // treat as no drawable.
                int leftId=typedArray.getResourceId(R.styleable.CustomTextViewRegular_drawableLeft, -1);
                int rightId=typedArray.getResourceId(R.styleable.CustomTextViewRegular_drawableRight, -1);
                int bottomId=typedArray.getResourceId(R.styleable.CustomTextViewRegular_drawableBottom, -1);
                int topId=typedArray.getResourceId(R.styleable.CustomTextViewRegular_drawableTop, -1);

                // AppCompatResources loads the drawable with the support library's compatibility
                // handling, such as vector drawables on older platforms.
                if(leftId!=-1)
                    left = AppCompatResources.getDrawable(getContext(),leftId);
                if(rightId!=-1)
                    right= AppCompatResources.getDrawable(getContext(),rightId);
                if(bottomId!=-1)
                    bottom=AppCompatResources.getDrawable(getContext(),bottomId);
                if(topId!=-1)
                    top= AppCompatResources.getDrawable(getContext(),topId);
            }

            // Applied after all four sides are known, because this call replaces every compound
            // drawable at once.
            setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);


            // The array goes back to the pool only after the last read from it.
            typedArray.recycle();
            if (tf != null) {
                setTypeface(tf);
            }
        }

    }
}
