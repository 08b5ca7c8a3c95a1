/*
 * Robolectric tests run TextViewAnimation effects on TextViews laid out in a real activity. Native
 * graphics mode lets shaders, gradient drawables and bitmap drawing actually run. The
 * Choreographer is paused, so animation frames advance only when step() idles the main looper in
 * 50 ms slices. RecordingTextView logs every setText and setTextColor call, so tests can check the
 * sequence of texts and colours an effect went through, not just its final state. textView() lays
 * out a view and clears its log before an effect is applied.
 */
package Master.Animation.Text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextViewAnimationTest {

    /** Records the texts and text colours that an effect sets. */
    static class RecordingTextView extends TextView {
        /**
         * This field is created lazily and has no initializer because a subclass's field
         * initializers run only after super() returns. A setText call made by the TextView
         * constructor would otherwise hit a null list, or have its entry wiped by the initializer.
         */
        List<CharSequence> texts;
        final List<Integer> colors = new ArrayList<>();

        RecordingTextView(Context context) {
            super(context);
        }

        @Override
        public void setText(CharSequence text, BufferType type) {
            if (texts == null) texts = new ArrayList<>();
            texts.add(text);
            super.setText(text, type);
        }

        @Override
        public void setTextColor(int color) {
            colors.add(color);
            super.setTextColor(color);
        }
    }

    private Activity activity;
    private LinearLayout layout;
    private TextViewAnimation animation;

    @Before
    public void setUp() {
        // While paused, frame callbacks run only as the looper clock is advanced, which ties
        // animation progress to step() calls.
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(layout);
        animation = new TextViewAnimation(activity);
    }

    private RecordingTextView textView(String text) {
        RecordingTextView view = new RecordingTextView(activity);
        view.setText(text);
        layout.addView(view);
        // Lets layout and the first frames happen, then the next line drops the initial text so
        // the log holds only what the effect sets.
        step(100);
        view.texts.clear();
        return view;
    }

    /**
     * The loop rounds up to whole 50 ms slices: step(130) idles at t = 0, 50 and 100, advancing
     * 150 ms in total.
     */
    private static void step(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static ForegroundColorSpan[] colorSpans(CharSequence text, int start, int end) {
        return ((Spanned) text).getSpans(start, end, ForegroundColorSpan.class);
    }

    @Test
    public void shaderEffectsPutALinearGradientOnThePaint() {
        List<Consumer<TextView>> effects = List.of(animation::startShimmerAnimation,
                animation::startZebraAnimation, animation::startRainbowAnimation,
                animation::apply3DEffect, animation::apply3DBoxEffect);
        // Each effect gets a fresh view, so a shader left by one effect cannot satisfy the check
        // for the next.
        for (Consumer<TextView> effect : effects) {
            TextView view = textView("Shader");
            effect.accept(view);
            step(200);
            assertTrue(view.getPaint().getShader() instanceof LinearGradient);
        }
    }

    @Test
    public void writeDeleteTypesDeletesAndTypesAgain() {
        RecordingTextView view = textView("");
        animation.animatedTextWriteDelete(view, "Hello");
        step(5000);

        int typed = -1;
        // The loop condition stops at the first logged text that is both "Hello" and Spanned. That
        // is the first time the full word was typed with colour spans.
        for (int i = 0; i < view.texts.size() && typed < 0; i++) {
            CharSequence text = view.texts.get(i);
            if (text.toString().equals("Hello") && text instanceof Spanned) typed = i;
        }
        assertTrue("never typed the whole text with spans", typed >= 0);
        for (int i = 0; i < 5; i++) {
            // Each of the five characters must lie under exactly one colour span.
            assertEquals(1, colorSpans(view.texts.get(typed), i, i + 1).length);
        }
        // List.indexOf calls "".equals(element), which is true only for an empty String, not an
        // empty Spanned. If no such entry exists, indexOf gives -1, so deleted becomes typed - 1
        // and the next assertion fails.
        int deleted = view.texts.subList(typed, view.texts.size()).indexOf("") + typed;
        assertTrue("never deleted back to empty", deleted > typed);
        boolean typesAgain = false;
        for (CharSequence text : view.texts.subList(deleted, view.texts.size())) {
            // Any non-empty text after the deletion counts as typing again.
            typesAgain |= text.length() > 0;
        }
        assertTrue("never typed again", typesAgain);
    }

    @Test
    public void characterColourEffectsSpanTheText() {
        TextView view = textView("");
        animation.applyColorEffect(view, "abc");
        for (int i = 0; i < 3; i++) {
            assertEquals(1, colorSpans(view.getText(), i, i + 1).length);
        }
        // Over the range 0 to 3 there are exactly three spans, so each character has its own span
        // and none covers more than one.
        assertEquals(3, colorSpans(view.getText(), 0, 3).length);

        animation.zebraText(view, "abcd");
        // Zebra colours alternate starting with red: a and c red, b and d blue.
        int[] expected = {Color.RED, Color.BLUE, Color.RED, Color.BLUE};
        for (int i = 0; i < 4; i++) {
            ForegroundColorSpan[] spans = colorSpans(view.getText(), i, i + 1);
            assertEquals(1, spans.length);
            assertEquals(expected[i], spans[0].getForegroundColor());
        }

        animation.highlightText(view, "abc", Color.GREEN);
        ForegroundColorSpan[] spans = colorSpans(view.getText(), 0, 3);
        // Highlighting uses a single span covering the whole text, checked below to run from 0 to
        // 3.
        assertEquals(1, spans.length);
        assertEquals(Color.GREEN, spans[0].getForegroundColor());
        assertEquals(0, ((Spanned) view.getText()).getSpanStart(spans[0]));
        assertEquals(3, ((Spanned) view.getText()).getSpanEnd(spans[0]));
    }

    /**
     * Returns every colour the effect passed to setTextColor during the given time.
     */
    private List<Integer> colorsOf(Consumer<TextView> effect, long millis) {
        RecordingTextView view = textView("Colours");
        effect.accept(view);
        step(millis);
        return view.colors;
    }

    /** The largest channel difference between the colour and the nearest colour of the cycle. */
    private static int distance(List<Integer> cycle, int color) {
        // Starts at 255, the largest possible channel difference, so an empty cycle gives 255 and
        // fails any bound of 2. The check is a maximum over channels, so one channel far off fails
        // it even when the others match. Example: 0xFF0178BE against 0xFF0077BE differs by 1 in
        // red and 1 in green, so it returns 1.
        int nearest = 255;
        for (int c : cycle) {
            int d = 0;
            for (int shift = 0; shift < 32; shift += 8) {
                // >> binds tighter than &, so each pass takes one byte (blue, green, red, then
                // alpha). The mask also drops the sign bits that the arithmetic shift brings in
                // for alpha.
                d = Math.max(d, Math.abs((c >> shift & 0xFF) - (color >> shift & 0xFF)));
            }
            nearest = Math.min(nearest, d);
        }
        return nearest;
    }

    @Test
    public void colourCyclesPassThroughTheirColours() {
        List<Integer> water = colorsOf(animation::waterLikeColorMix, 5300);
        for (int color : new int[]{0xFF006994, 0xFF0077BE, 0xFF40A4DF, 0xFF87CEEB, 0xFFB0E0E6}) {
            // A tolerance of 2 per channel accepts frames that land near, rather than exactly on,
            // each key colour.
            assertTrue(Integer.toHexString(color), distance(water, color) <= 2);
        }
        List<Integer> transition = colorsOf(animation::colorTransition, 3300);
        for (int color : new int[]{Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE}) {
            assertTrue(Integer.toHexString(color), distance(transition, color) <= 2);
        }
        List<Integer> wave = colorsOf(animation::titanicWave, 2300);
        // The wave's very first colour must be exactly blue, while red only needs to be
        // approached.
        assertEquals(Color.BLUE, (int) wave.get(0));
        assertTrue(distance(wave, Color.RED) <= 2);
    }

    @Test
    public void animatedGradientChangesTheBackgroundColours() {
        TextView view = textView("Gradient");
        animation.animatedGradientText(view);
        step(100);
        assertTrue(view.getBackground() instanceof GradientDrawable);
        int[] before = ((GradientDrawable) view.getBackground()).getColors();
        step(1000);
        int[] after = ((GradientDrawable) view.getBackground()).getColors();
        // Only the first gradient colour is compared; it must have moved after a further second of
        // frames.
        assertNotEquals(before[0], after[0]);
    }

    @Test
    public void blurAndGlowSetAlphaLayerAndShadow() {
        TextView view = textView("Glow");
        animation.blurText(view);
        assertEquals(0.5f, view.getAlpha(), 0f);

        animation.glowEffect(view);
        assertEquals(View.LAYER_TYPE_SOFTWARE, view.getLayerType());
        assertEquals(Color.YELLOW, view.getShadowColor());
        assertEquals(10f, view.getShadowRadius(), 0f);
    }

    @Test
    public void autoTypingGrowsTheTextOneCharacterAtATime() throws InterruptedException {
        RecordingTextView view = textView("old");
        animation.autoTyping(view, "abc");
        // Polls in real time, sleeping 20 ms and then running due main-looper tasks, for at most 5
        // s. If the text never reaches abc, the loop ends at the deadline and the list assertion
        // below fails.
        long deadline = System.currentTimeMillis() + 5000;
        while (!view.getText().toString().equals("abc") && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> typed = new ArrayList<>();
        for (CharSequence text : view.texts) typed.add(text.toString());
        // Typing first clears the old text to "", then sets one more character at a time.
        assertEquals(List.of("", "a", "ab", "abc"), typed);

        RecordingTextView empty = textView("old");
        animation.autoTyping(empty, "");
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // With nothing to type, the only call clears the old text.
        assertEquals(1, empty.texts.size());
        assertEquals("", empty.getText().toString());
    }

    @Test
    public void shapeReadyEffectSpansEachCharacterAndDraws() {
        TextView view = textView("Shape");
        animation.applyShapeReadyTextEffect(view);
        step(500);
        for (int i = 0; i < 5; i++) {
            assertEquals(1, ((Spanned) view.getText()).getSpans(i, i + 1, CharacterStyle.class).length);
        }
        // createBitmap throws IllegalArgumentException for a zero width or height, so this also
        // relies on the view having been laid out. Drawing checks that the spanned text renders
        // without throwing.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
    }

    @Test
    public void linkTextMakesTheTextALink() {
        TextView view = textView("");
        animation.linkText(view, "Example", "https://example.com");
        assertTrue(view.getMovementMethod() instanceof LinkMovementMethod);
        String text = view.getText().toString();
        // Both the label and the URL must show in the visible text.
        assertTrue(text.contains("https://example.com"));
        assertTrue(text.contains("Example"));
    }
}
