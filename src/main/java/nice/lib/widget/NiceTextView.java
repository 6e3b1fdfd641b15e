/*
 * A text view that takes its typeface from an asset font file named by its customFont XML
 * attribute. Inflation through either attribute-taking constructor calls applyCustomFont, which
 * reads the name and hands it to loadTypefaceFromAsset. A view built from code with only a context
 * keeps the default typeface.
 */
package nice.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import fonts.res.attrs.R;

public class NiceTextView extends AppCompatTextView {
    public NiceTextView(Context context) {
        super(context);
    }

    public NiceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context, attrs);
    }

    public NiceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    /**
     * Uses the StyleTextView styleable, not StyleButton, and ignores whether the font actually
     * loaded. Failures while reading the attributes are printed and do not stop construction.
     */
    public final void applyCustomFont(Context context, AttributeSet attrs) {
        try {
            TypedArray textViewAttributes = context.obtainStyledAttributes(attrs,
                    R.styleable.StyleTextView);
            String fontName = textViewAttributes.getString(R.styleable.StyleTextView_customFont);
            loadTypefaceFromAsset(context, fontName);
            textViewAttributes.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On any exception from createFromAsset it logs under the NiceTextView tag and returns false
     * without touching the typeface. On success it sets the typeface and returns true.
     */
    public boolean loadTypefaceFromAsset(Context context, String fileName) {
        Typeface tf;
        try {
            tf = Typeface.createFromAsset(context.getAssets(), fileName);
        } catch (Exception e) {
            Log.e("NiceTextView", "Could not get typeface: " + e.getMessage());
            return false;
        }

        setTypeface(tf);
        return true;
    }
}
