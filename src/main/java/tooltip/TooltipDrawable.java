/*
 * Draws a Material tooltip bubble: a shape drawable whose bottom edge carries an arrow marker,
 * with one line of centered text painted on top. A factory builds the drawable and then runs init,
 * which reads theme attributes for text, text appearance, colors, padding, minimum size and
 * margin. attachToView records the anchor's screen x and visible window frame and refreshes them
 * through a layout listener. draw and createArrowShape use those values to shift the bubble and
 * shift the arrow the other way when the bubble would leave the window. setScale drives a grow
 * animation by scaling around a pivot and fading the text.
 */
package tooltip;

import androidx.core.graphics.ColorUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.RestrictTo;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.MarkerEdgeTreatment;
import com.google.android.material.shape.OffsetEdgeTreatment;

import com.google.android.material.R;
import com.google.android.material.internal.TextDrawableHelper;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.shape.MaterialShapeDrawable;

import com.google.android.material.animation.AnimationUtils;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.resources.MaterialResources;
import com.google.android.material.resources.TextAppearance;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class TooltipDrawable extends MaterialShapeDrawable implements TextDrawableHelper.TextDrawableDelegate {
    @StyleRes
    public static final int DEFAULT_STYLE_RES = R.style.Widget_MaterialComponents_Tooltip;

    @AttrRes
    public static final int DEFAULT_STYLE_ATTR = R.attr.tooltipStyle;

    /**
     * A single listener instance, so removeLayoutListener detaches exactly what attachToView
     * added.
     */
    @NonNull
    public final View.OnLayoutChangeListener layoutChangeListener = new LayoutChangeListener();
    @Nullable
    public CharSequence text;
    @NonNull
    public final TextDrawableHelper textHelper;
    /**
     * Reused buffer for font metrics, refilled on every getTextCenterOffset call instead of
     * allocating while drawing.
     */
    @Nullable
    public final Paint.FontMetrics fontMetrics;
    @NonNull
    public final Rect windowFrame;
    public int arrowSize;
    public int padding;
    public int minWidth;
    public int minHeight;

    public int layoutMargin;
    public float scaleX = 1f;
    public float scaleY = 1f;
    public final float pivotX = 0.5f;
    /**
     * Starts at the vertical center; the first setScale call moves it to 1.2 times the height,
     * below the bottom edge, while pivotX stays at the horizontal center.
     */
    public float pivotY = 0.5f;
    /**
     * Text alpha factor from 0 to 1, derived from the scale in setScale.
     */
    public float scaleProgress = 1f;


    public final Context context;
    /**
     * The anchor's x on screen, set by updateLocation; it stays 0 until a view is attached.
     */
    public int locationX;


    @NonNull
    public static TooltipDrawable createTooltip(@NonNull Context context) {
        return createTooltipFull(context, null, DEFAULT_STYLE_ATTR, DEFAULT_STYLE_RES);
    }

    @NonNull
    public static TooltipDrawable createTooltipWithAttrs(@NonNull Context context, @Nullable AttributeSet attrs) {
        return createTooltipFull(context, attrs, DEFAULT_STYLE_ATTR, DEFAULT_STYLE_RES);
    }

    /**
     * Construction and init are separate steps, so init runs only after the constructor has set
     * textHelper and context, which setText and setTextAppearance use.
     */
    @NonNull
    public static TooltipDrawable createTooltipFull(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        TooltipDrawable tooltipDrawable = new TooltipDrawable(context, attrs, defStyleAttr, defStyleRes);
        tooltipDrawable.init(attrs, defStyleAttr, defStyleRes);
        return tooltipDrawable;
    }

    public final void init(@Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(context, attrs, R.styleable.Tooltip, defStyleAttr, defStyleRes);
        // arrowSize has to be read before the shape is built, because createArrowShape uses it.
        this.arrowSize = context.getResources().getDimensionPixelSize(R.dimen.mtrl_tooltip_arrowSize);
        this.setShapeAppearanceModel(getShapeAppearanceModel().toBuilder().setBottomEdge(createArrowShape()).build());
        setText(attributes.getText(R.styleable.Tooltip_android_text));
        TextAppearance textAppearance = MaterialResources.getTextAppearance(context, attributes, R.styleable.Tooltip_android_textAppearance);
        if (textAppearance != null && attributes.hasValue(R.styleable.Tooltip_android_textColor)) {
            textAppearance.setTextColor(MaterialResources.getColorStateList(context, attributes, R.styleable.Tooltip_android_textColor));
        }
        setTextAppearance(textAppearance);
        int colorOnBackground = MaterialColors.getColor(context, R.attr.colorOnBackground, TooltipDrawable.class.getCanonicalName());
        int background = MaterialColors.getColor(context, android.R.attr.colorBackground, TooltipDrawable.class.getCanonicalName());

        // The default fill layers colorOnBackground at alpha 153 over the background color at
        // alpha 229; a backgroundTint attribute replaces this result.
        background = MaterialColors
                .layer(
                        ColorUtils.setAlphaComponent(background, 229),
                        ColorUtils.setAlphaComponent(colorOnBackground, 153)
                );

        setFillColor(ColorStateList.valueOf(attributes.getColor(R.styleable.Tooltip_backgroundTint, background)));
        setStrokeColor(ColorStateList.valueOf(MaterialColors.getColor(context, R.attr.colorSurface, TooltipDrawable.class.getCanonicalName())));
        this.padding = attributes.getDimensionPixelSize(R.styleable.Tooltip_android_padding, 0);
        this.minWidth = attributes.getDimensionPixelSize(R.styleable.Tooltip_android_minWidth, 0);
        this.minHeight = attributes.getDimensionPixelSize(R.styleable.Tooltip_android_minHeight, 0);
        this.layoutMargin = attributes.getDimensionPixelSize(R.styleable.Tooltip_android_layout_margin, 0);
        // The TypedArray is recycled after its last read and must not be accessed past this line.
        attributes.recycle();
    }

    public TooltipDrawable(@NonNull Context context, AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        fontMetrics = new Paint.FontMetrics();
        textHelper = new TextDrawableHelper(this);
        windowFrame = new Rect();
        this.context = context;
        textHelper.getTextPaint().density = context.getResources().getDisplayMetrics().density;
        textHelper.getTextPaint().setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public int getIntrinsicWidth() {
        // Width is twice the padding plus the measured text width, raised to minWidth; for
        // example, padding 16 and text width 100 give 132, and with minWidth 150 the result is
        // 150.
        return (int) Math.max((float) ((padding * 2) + getTextWidth()), (float) minWidth);
    }

    @Override
    public int getIntrinsicHeight() {
        // Height is the text size, raised to minHeight when smaller; padding is not added here.
        return (int) Math.max(textHelper.getTextPaint().getTextSize(), (float) minHeight);
    }


    @Override
    public boolean onStateChange(int[] state) {
        return super.onStateChange(state);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The arrow offset clamp depends on the bounds width, so the edge shape is rebuilt
        // whenever the bounds change.
        this.setShapeAppearanceModel(getShapeAppearanceModel().toBuilder().setBottomEdge(createArrowShape()).build());
    }

    public void setPadding(@Px int padding) {
        this.padding = padding;
        invalidateSelf();
    }


    public void setText(@Nullable CharSequence text) {
        // Setting equal text does nothing; new text marks the cached width dirty so the next
        // getTextWidth measures again.
        if (!TextUtils.equals(this.text, text)) {
            this.text = text;
            textHelper.setTextWidthDirty(true);
            invalidateSelf();
        }
    }


    public void setTextRes(@StringRes int resId) {
        setText(context.getResources().getString(resId));
    }


    public void setTextAppearanceRes(@StyleRes int id) {
        setTextAppearance(new TextAppearance(context, id));
    }

    public void setTextAppearance(@Nullable TextAppearance textAppearance) {
        textHelper.setTextAppearance(textAppearance, context);
    }

    @Nullable
    public TextAppearance getTextHelperDrawable() {
        return textHelper.getTextAppearance();
    }

    /**
     * Sets both axes to scale. scaleProgress maps the range 0.19 to 1 onto 0 to 1 and holds 0
     * below it; for example, scale 0.595 gives (0.595−0.19)/0.81 = 0.5.
     */
    public void setScale(@FloatRange(from = 0.0, to = 1.0) float scale) {
        // With the pivot below the bounds, scaling grows the bubble toward a point under its
        // bottom edge, where the arrow is.
        this.pivotY = 1.2F;
        this.scaleX = this.scaleY = scale;
        this.scaleProgress = AnimationUtils.lerp(0.0F, 1.0F, 0.19F, 1.0F, scale);
        this.invalidateSelf();
    }

    public final float getTextWidth() {
        if (text == null) {
            return 0;
        }
        return (float) textHelper.getTextWidth(String.valueOf(text));
    }

    /**
     * Ascent is negative and descent is positive, so their mean is the offset from the baseline to
     * the glyphs' vertical middle; getTextY subtracts it to center the text on bounds.centerY().
     */
    public final float getTextCenterOffset() {
        textHelper.getTextPaint().getFontMetrics(fontMetrics);
        return (fontMetrics.descent + fontMetrics.ascent) / 2;
    }

    /**
     * Horizontal shift that keeps the bubble inside the visible window plus layoutMargin. For
     * example, window right 1080, bounds right 200, locationX 900 and margin 16 give
     * 1080−200−900−16 = −36, a 36 px shift left. The right edge is checked first, and the result
     * is 0 when neither side overflows.
     */
    public final float getArrowOffsetX() {
        if (windowFrame.right - getBounds().right - locationX - layoutMargin < 0) {
            //  不在屏幕内，往左偏移
            return windowFrame.right - getBounds().right - locationX - layoutMargin;
        } else if (windowFrame.left - getBounds().left - locationX + layoutMargin > 0) {
            //  不在屏幕内，往右偏移
            return windowFrame.left - getBounds().left - locationX + layoutMargin;
        }
        return 0;
    }

    public final float getTextY(@NonNull Rect bounds) {
        return bounds.centerY() - getTextCenterOffset();
    }

    public final EdgeTreatment createArrowShape() {
        // The arrow moves opposite to the bubble's shift, so it stays over the anchor.
        float offset = (float) (-getArrowOffsetX());
        // The offset is clamped to half of the width minus the arrow's diagonal; for example,
        // width 200 and arrowSize 10 give (200−14.14)/2 ≈ 92.9 px either way.
        float maxCornerCut = (float) (getBounds().width() - arrowSize * Math.sqrt(2)) / 2;
        return new OffsetEdgeTreatment(new MarkerEdgeTreatment(this.arrowSize), Math.min(Math.max(offset, -maxCornerCut), maxCornerCut));
    }

    /**
     * Null views are ignored. Until a view is attached, locationX is 0 and windowFrame is empty,
     * and getArrowOffsetX measures against that empty frame.
     */
    public void attachToView(@Nullable View view) {
        if (view == null) {
            return;
        }
        updateLocation(view);
        // The listener refreshes the location on each layout of the view and stays registered
        // until removeLayoutListener is called with the same view.
        view.addOnLayoutChangeListener(layoutChangeListener);
    }

    public void removeLayoutListener(@Nullable View view) {
        if (view == null) {
            return;
        }
        view.removeOnLayoutChangeListener(layoutChangeListener);
    }

    private class LayoutChangeListener implements View.OnLayoutChangeListener {
        @Override
        public void onLayoutChange(android.view.View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            onLayoutChanged(TooltipDrawable.this, v);
        }
    }

    public static void onLayoutChanged(TooltipDrawable tooltip, android.view.View v) {
        tooltip.updateLocation(v);
    }

    public int getPadding() {
        return this.padding;
    }

    public int getMinWidth() {
        return this.minWidth;
    }

    public int getMinHeight() {
        return this.minHeight;
    }

    @Nullable
    public CharSequence getText() {
        return text;
    }


    public void setMinWidth(@Px int minWidth) {
        this.minWidth = minWidth;
        invalidateSelf();
    }


    public void setMinHeight(@Px int minHeight) {
        this.minHeight = minHeight;
        invalidateSelf();
    }

    @Override
    public void onTextSizeChange() {
        invalidateSelf();
    }


    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.save();
        //  防止因子View超出屏幕而箭头一直指向中心
        float arrowOffsetX = getArrowOffsetX();
        // Moves the drawing up by arrowSize·√2 minus arrowSize; for arrowSize 10 that is about
        // 4.14 px.
        float arrowOffsetY = (float) (-(arrowSize * Math.sqrt(2) - arrowSize));
        // The scale is applied before the translate, around the horizontal center and the pivotY
        // point, so both offsets are scaled with the shape.
        canvas.scale(scaleX, scaleY, getBounds().left + getBounds().width() * pivotX, getBounds().top + getBounds().height() * pivotY);
        canvas.translate(arrowOffsetX, arrowOffsetY);
        super.draw(canvas);
        // The text is drawn under the same transform as the shape, so it moves and scales with the
        // bubble.
        drawText(canvas);
        // Undoes both the scale and the translate for later drawing on this canvas.
        canvas.restore();
    }

    public final void drawText(@NonNull Canvas canvas) {
        if (text == null) {
            return;
        }
        Rect bounds = getBounds();
        int textY = (int)getTextY(bounds);

        // Drawable state and alpha are applied only when a text appearance is set; otherwise the
        // paint is used unchanged.
        if (textHelper.getTextAppearance() != null) {
            textHelper.getTextPaint().drawableState = getState();
            textHelper.updateTextPaintDrawState(this.context);
            // Alpha follows scaleProgress, so the text stays invisible until the scale passes
            // 0.19.
            textHelper.getTextPaint().setAlpha((int) (scaleProgress * 255));
        }

        // The paint is center-aligned by the constructor, so bounds.centerX() is the text's
        // midpoint.
        canvas.drawText(text, 0, text.length(), bounds.centerX(), textY, textHelper.getTextPaint());
    }

    /**
     * Keeps only the x of the anchor's screen location, plus its visible display frame; it
     * requests no redraw, so the new values take effect at the next draw.
     */
    public final void updateLocation(@NonNull View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        locationX = location[0];
        anchor.getWindowVisibleDisplayFrame(windowFrame);
    }

    public int getLayoutMargin() {
        return this.layoutMargin;
    }


    public void setLayoutMargin(@Px int layoutMargin) {
        this.layoutMargin = layoutMargin;
        invalidateSelf();
    }
}
