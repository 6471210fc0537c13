/*
 * A text view that styles chosen keywords inside its text with a per-keyword font size, colour,
 * decoration and typeface style. Configuration comes either from XML attributes, read in the two
 * attribute constructors, or from setTextStyle. Each setting is a '|'-separated string that
 * parseConfig splits into parallel lists, where entry i of every list belongs to keyword i.
 * applySpans then finds each keyword in the stored text, lays spans over it and replaces the
 * displayed text with the result; the lists are only ever appended to, so callers must clear them
 * before parsing a new configuration.
 */
package com.Brirovo.DaMiYinApp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.Brirovo.DaMiYinApp.R;

import java.util.ArrayList;

public class ColorFontTextView extends AppCompatTextView {
    /**
     * Parallel lists indexed by keyword position; an entry containing "null" leaves that keyword
     * without that kind of styling while keeping later entries aligned.
     */
    private ArrayList<String> keywords = new ArrayList<>();
    private ArrayList<String> colors = new ArrayList<>();
    private ArrayList<String> sizes = new ArrayList<>();
    private ArrayList<String> decorations = new ArrayList<>();
    private ArrayList<String> styles = new ArrayList<>();

    private Context mContext;

    /**
     * Plain text the spans are laid over, set by parseConfig; applySpans does nothing while it is
     * empty.
     */
    private String originalText;
    /**
     * Text read back from the view after the spans have been applied.
     */
    private String spannedText;

    public ColorFontTextView(Context context) {
        super(context);
        this.mContext = context;
    }

    public ColorFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // The single-argument constructor skips this, so a view built in code only gets styling
        // through setTextStyle.
        parseAttributes(attrs);
    }

    public ColorFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        parseAttributes(attrs);
    }

    private void parseAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ColorFountTextView);
        String keywords = typedArray.getString(R.styleable.ColorFountTextView_colorFontKeywords);
        String sizes = typedArray.getString(R.styleable.ColorFountTextView_colorFontSizes);
        String styles = typedArray.getString(R.styleable.ColorFountTextView_colorFontStyles);
        String colors = typedArray.getString(R.styleable.ColorFountTextView_colorFontColors);
        String decorations = typedArray.getString(R.styleable.ColorFountTextView_colorFontDecorations);
        typedArray.recycle();
        // Uses whatever text the layout gave the view at construction time, since spans are only
        // applied here and in setTextStyle.
        parseConfig(getText().toString(), keywords, sizes, styles, colors, decorations);
        applySpans();
    }

    private void parseConfig(String formatText, String keywordString, String sizeString, String styleString, String colorString, String decorationString) {
        try {
            if (!TextUtils.isEmpty(keywordString)) {
                // split takes a regex, so the pipe is escaped; e.g. "Hi|you" gives ["Hi", "you"],
                // and trailing empty pieces are dropped.
                String[] keywordArray = keywordString.split("\\|");
                for (int i = 0; i < keywordArray.length; i++) {
                    keywords.add(keywordArray[i]);
                }
            }
            if (!TextUtils.isEmpty(colorString)) {
                String[] colorArray = colorString.split("\\|");
                for (int i = 0; i < colorArray.length; i++) {
                    colors.add(colorArray[i]);
                }
            }
            if (!TextUtils.isEmpty(sizeString)) {
                String[] sizeArray = sizeString.split("\\|");
                for (int i = 0; i < sizeArray.length; i++) {
                    sizes.add(sizeArray[i]);
                }
            }
            if (!TextUtils.isEmpty(decorationString)) {
                String[] decorationArray = decorationString.split("\\|");
                for (int i = 0; i < decorationArray.length; i++) {
                    decorations.add(decorationArray[i]);
                }
            }
            if (!TextUtils.isEmpty(styleString)) {
                String[] styleArray = styleString.split("\\|");
                for (int i = 0; i < styleArray.length; i++) {
                    styles.add(styleArray[i]);
                }
            }
            // Assigned last, so if splitting throws, originalText keeps its previous value.
            originalText = formatText;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applySpans() {
        try {
            if (!TextUtils.isEmpty(originalText)) {
                SpannableString spannableString = new SpannableString(originalText);
                if (sizes != null && sizes.size() != 0) {
                    // Looping over the shorter list keeps i valid for both lists; e.g. 3 keywords
                    // and 2 sizes style only the first two keywords.
                    ArrayList<String> sizeList = sizes.size() <= keywords.size() ? sizes : keywords;
                    for (int i = 0; i < sizeList.size(); i++) {
                        String keyword = keywords.get(i);
                        // indexOf finds only the first occurrence, so a repeated keyword is styled
                        // once; a missing keyword gives -1, setSpan then throws, and the catch
                        // below skips every remaining span and the setText call.
                        int startIndex = originalText.indexOf(keyword);
                        int endIndex = originalText.indexOf(keyword) + keyword.length();
                        if (!sizes.get(i).contains("null")) {
                            // Sizes are whole sp values converted to pixels; a non-numeric entry
                            // throws NumberFormatException into the catch below.
                            spannableString.setSpan(new AbsoluteSizeSpan(spToPx(mContext, Integer.valueOf(sizes.get(i)))), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                if (colors != null && colors.size() != 0) {
                    ArrayList<String> colorList = colors.size() <= keywords.size() ? colors : keywords;
                    for (int i = 0; i < colorList.size(); i++) {
                        String keyword = keywords.get(i);
                        int startIndex = originalText.indexOf(keyword);
                        int endIndex = originalText.indexOf(keyword) + keyword.length();
                        if (!colors.get(i).contains("null")) {
                            // Color.parseColor accepts forms such as "#FF0000" or "#80FF0000" and
                            // some colour names; anything else throws.
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(colors.get(i)));
                            spannableString.setSpan(foregroundColorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                if (decorations != null && decorations.size() != 0) {
                    ArrayList<String> decorationList = decorations.size() <= keywords.size() ? decorations : keywords;
                    for (int i = 0; i < decorationList.size(); i++) {
                        String keyword = keywords.get(i);
                        int startIndex = originalText.indexOf(keyword);
                        int endIndex = originalText.indexOf(keyword) + keyword.length();
                        if (!decorations.get(i).contains("null")) {
                            // Matched by substring; any value other than these two also falls
                            // through to underline.
                            if (decorations.get(i).contains("undeline")) {
                                spannableString.setSpan(new UnderlineSpan(), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else if (decorations.get(i).contains("deleteline")) {
                                spannableString.setSpan(new StrikethroughSpan(), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                spannableString.setSpan(new UnderlineSpan(), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }
                if (styles != null && styles.size() != 0) {
                    ArrayList<String> styleList = styles.size() <= keywords.size() ? styles : keywords;
                    for (int i = 0; i < styleList.size(); i++) {
                        String keyword = keywords.get(i);
                        int startIndex = originalText.indexOf(keyword);
                        int endIndex = originalText.indexOf(keyword) + keyword.length();
                        if (!styles.get(i).contains("null")) {
                            StyleSpan styleSpan;
                            // Style names must match exactly; an unrecognised name gets the normal
                            // typeface.
                            if ("normal".equals(styles.get(i))) {
                                styleSpan = new StyleSpan(Typeface.NORMAL);
                            } else if ("bold".equals(styles.get(i))) {
                                styleSpan = new StyleSpan(Typeface.BOLD);
                            } else if ("italic".equals(styles.get(i))) {
                                styleSpan = new StyleSpan(Typeface.ITALIC);
                            } else if ("bold_italic".equals(styles.get(i))) {
                                styleSpan = new StyleSpan(Typeface.BOLD_ITALIC);
                            } else {
                                styleSpan = new StyleSpan(Typeface.NORMAL);
                            }
                            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the
                            // keyword outside the span.
                            spannableString.setSpan(styleSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                // Reached only if no span failed; otherwise the view keeps showing its earlier
                // unstyled text.
                setText(spannableString);
                spannedText = getText().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示 text，其中 keyword 用 size（sp）字号
     */
    public void setTextStyle(String text, String keyword, String size) {
        // Cleared first because parseConfig appends, and stale entries would shift the
        // keyword-to-setting pairing.
        keywords.clear();
        sizes.clear();
        colors.clear();
        decorations.clear();
        styles.clear();
        // The plain text is shown even if span application later fails.
        setText(text);
        // Only one keyword and size apply here; e.g. ("Price 99", "99", "20") shows "99" at 20sp
        // and leaves the rest at the default size.
        parseConfig(text, keyword, size, null, null, null);
        applySpans();
    }

    //Sp转px
    public static int spToPx(Context context, int sp){
        //获取屏幕密度
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds to the nearest pixel: 14sp at scaledDensity 2.75
        // gives 38.5 + 0.5, which becomes 39.
        return (int) (sp * scale + 0.5f);
    }
}
