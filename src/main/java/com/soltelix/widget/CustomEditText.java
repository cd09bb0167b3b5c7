/*
 * Light-weight edit text that, when inflated with attributes, sets an asset typeface and compound
 * drawables read from a shared custom attribute set. The constructors build the superclass and
 * then call init outside the layout editor. init reads fontName and four drawable attributes,
 * applies the drawables, recycles the attribute array and then sets the typeface. A field built in
 * code without an AttributeSet keeps the superclass font and no extra drawables.
 */
package com.soltelix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;

import com.soltelix.R;

public class CustomEditText extends AppCompatEditText {

    public final String DEFAULT_FONT = "fonts/Montserrat-Light.otf";

    /**
     * Holds the loaded typeface; only init writes it, and it stays null when init exits early.
     */
    private Typeface tf;

    public CustomEditText(Context context) {
        super(context);

        if (!isInEditMode()) {
            init(null);
        }
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            init(attrs);
        }
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (!isInEditMode()) {
            init(attrs);
        }
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {

            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                    R.styleable.CustomTextViewRegular);
            // fontName is a font base name; it becomes fonts/<name>.TTF, unlike the .otf default.
            String customFont = typedArray.getString(R.styleable.CustomTextViewRegular_fontName);
            if (customFont != null) {
                // For example, fontName "Sample" becomes fonts/Sample.TTF, whatever the default's
                // suffix is.
                tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + customFont + ".TTF");
            } else
                tf = Typeface.createFromAsset(getContext().getAssets(), DEFAULT_FONT);

            Drawable left = null, right = null, bottom = null,top=null;

            // From Lollipop on, getDrawable on the typed array resolves each drawable; below it,
            // ids are fetched and loaded through AppCompatResources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                left = typedArray.getDrawable(R.styleable.CustomTextViewRegular_drawableLeft);
                right = typedArray.getDrawable(R.styleable.CustomTextViewRegular_drawableRight);
                bottom = typedArray.getDrawable(R.styleable.CustomTextViewRegular_drawableBottom);
                top=typedArray.getDrawable(R.styleable.CustomTextViewRegular_drawableTop);

            } else
            {
                // Unset attributes return -1, which the checks below skip.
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

            // Order is left, top, right, bottom; this replaces any compound drawables set earlier,
            // and null sides are cleared.
            setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);

            // Recycling before setTypeface is fine because tf was loaded earlier and the array is
            // not read again.
            typedArray.recycle();
            if (tf != null) {
                setTypeface(tf);
            }
        }
    }
}
