/*
 * Bold-styled button that, when inflated from layout XML, loads a typeface from the app's assets
 * and sets compound drawables from the same custom attribute set the other widgets here read. Each
 * constructor calls the superclass first and then init, which does all the work. init does nothing
 * when no attributes are given, and the constructors skip it in the layout editor preview.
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

public class CustomButton extends AppCompatButton {

    public final String DEFAULT_FONT = "fonts/Montserrat-Bold.ttf";

    private Typeface tf;

    public CustomButton(Context context) {
        super(context);

        // Layout editor previews skip asset loading, so they show the superclass font and no extra
        // drawables.
        if (!isInEditMode()) {
            // With no attributes init returns at once, so a button built in code keeps the default
            // font and drawables.
            init(null);
        }
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            init(attrs);
        }
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (!isInEditMode()) {
            init(attrs);
        }
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {

            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                    R.styleable.CustomTextViewRegular);
            // fontName names a font file under fonts/ with a .TTF suffix added; when it is absent
            // the bold default is used.
            String customFont = typedArray.getString(R.styleable.CustomTextViewRegular_fontName);
            Drawable left = null, right = null, bottom = null,top=null;
            if (customFont != null) {
                // For example, fontName "Sample" loads fonts/Sample.TTF; the asset path must match
                // that string exactly, uppercase suffix included.
                tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + customFont + ".TTF");
            } else
                tf = Typeface.createFromAsset(getContext().getAssets(), DEFAULT_FONT);


            // From Lollipop on, the typed array builds each drawable directly; older versions go
            // through resource ids so AppCompatResources can load them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                left = typedArray.getDrawable(R.styleable.CustomTextViewRegular_drawableLeft);
                right = typedArray.getDrawable(R.styleable.CustomTextViewRegular_drawableRight);
                bottom = typedArray.getDrawable(R.styleable.CustomTextViewRegular_drawableBottom);
                top=typedArray.getDrawable(R.styleable.CustomTextViewRegular_drawableTop);

            } else
            {
                // -1 marks an unset attribute and leaves that side's drawable null.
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

            // Argument order is left, top, right, bottom; any side left null shows no drawable.
            setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);

            // Recycled only after every attribute has been read, since the array must not be
            // touched afterwards.
            typedArray.recycle();

            if (tf != null) {
                setTypeface(tf);
            }
        }

    }
}
