/*
 * Provides effects for a TextView: property animations built with ObjectAnimator or ValueAnimator,
 * gradient shaders set on the view's paint, and spans that color single characters. Most public
 * methods take only the target view and start a local animator at once; none is stored in a field
 * or returned. Methods that need the view's size either defer through post or read getWidth and
 * getHeight at call time. The write and delete methods start each other from their end listeners,
 * and the write pass recolors every frame through applyColorEffect. The shape-ready effect
 * rebuilds the view's text each frame with one span per character.
 */
package Master.Animation.Text;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.UpdateAppearance;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import n.NPStringFog;

public class TextViewAnimation {

    private Context context;

    /**
     * Stores the given context; each effect takes everything it uses from its TextView argument.
     */
    public TextViewAnimation(Context context) {
        this.context = context;
    }

    //**** Animated Shimmer effect
    public void startShimmerAnimation(TextView textView) {
        // Deferring through post means getWidth is read when the queued runnable runs on the UI
        // thread rather than at call time, and the shader's extent depends on that width.
        textView.post(() -> {
            // The gradient spans x = -width to 0: transparent white, opaque white at the midpoint,
            // then transparent again. For a 200 px view the bright band sits at x = -100, and
            // CLAMP gives points outside that span the end colors.
            LinearGradient shimmerShader = new LinearGradient(-textView.getWidth(), 0,
                    0, 0, new int[]{0x00FFFFFF, 0xFFFFFFFF, 0x00FFFFFF},
                    new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
            // A shader on the paint takes precedence over the text color for later draws of this
            // view.
            textView.getPaint().setShader(shimmerShader);

            // Animates the property named by the decoded string from -width to +width; REVERSE
            // with INFINITE repeat sweeps it back and forth, 2000 ms per direction.
            ObjectAnimator animator = ObjectAnimator.ofFloat(textView, NPStringFog.decode(new byte[]{}, "", 1.9672093E09F), -textView.getWidth(), textView.getWidth());
            animator.setDuration(2000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.start();
        });
    }

    public void startZebraAnimation(TextView textView) {
        textView.post(() -> {
            // Stops 0, 0.5, 0.5, 1 with doubled colors give hard edges: black over the first half
            // of the width, white over the second, and REPEAT tiles that pattern beyond the width.
            LinearGradient zebraShader = new LinearGradient(0, 0,
                    textView.getWidth(), 0, new int[]{Color.BLACK, Color.BLACK, Color.WHITE, Color.WHITE},
                    new float[]{0f, 0.5f, 0.5f, 1f}, Shader.TileMode.REPEAT);
            textView.getPaint().setShader(zebraShader);

            // Values run from 0 to the width read inside the posted runnable, then back.
            ObjectAnimator animator = ObjectAnimator.ofFloat(textView, NPStringFog.decode(new byte[]{}, "", -1286128622L), 0, textView.getWidth());
            animator.setDuration(2000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.start();
        });
    }

    public void startCurvedAnimation(TextView textView) {
        // Runs at call time, so the keyframes -height, 0, +height use whatever height the view
        // reports now.
        ObjectAnimator animator = ObjectAnimator.ofFloat(textView, NPStringFog.decode(new byte[]{}, "", false), -textView.getHeight(), 0, textView.getHeight());
        // OvershootInterpolator pushes the animated value past the final keyframe before settling
        // back onto it.
        animator.setInterpolator(new OvershootInterpolator());
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    public void startRainbowAnimation(TextView textView) {
        // This animator starts at once with the width read now, while the shader below is built
        // later through post; the two do not depend on each other.
        ObjectAnimator animator = ObjectAnimator.ofFloat(textView, NPStringFog.decode(new byte[]{}, "", 1.553385E08F), 0, -textView.getWidth());
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();

        textView.post(() -> {
            // With null positions the seven colors are spread evenly from x = 0 to the width, and
            // CLAMP holds the first and last colors outside that range.
            LinearGradient rainbowShader = new LinearGradient(0, 0,
                    textView.getWidth(), 0, new int[]{Color.RED, 0xFFFF7F00, Color.YELLOW, Color.GREEN, Color.BLUE, 0xFF4B0082, 0xFF8B00FF},
                    null, Shader.TileMode.CLAMP);
            textView.getPaint().setShader(rainbowShader);
            // Redraws so the new shader shows without waiting for another change to the view.
            textView.invalidate();
        });
    }

    //**** Animated Text Write Delete Animation
    public void animatedTextWriteDelete(TextView textView, String text) {
        // Clears the view so each write pass starts from empty text.
        textView.setText("");
        // The index runs from 0 to text.length(); a 10-character text over 2000 ms gains about one
        // character every 200 ms.
        ValueAnimator animator = ValueAnimator.ofInt(0, text.length());
        animator.setDuration(2000); // Adjust as needed
        animator.addUpdateListener(animation -> {
            int currentIndex = (int) animation.getAnimatedValue();
            // The default interpolator keeps the index between 0 and the length, so substring
            // stays in bounds.
            String updatedText = text.substring(0, currentIndex);
            textView.setText(updatedText);

            // Color each character randomly
            applyColorEffect(textView, updatedText);
        });
        // When the write pass ends the delete pass starts, and the delete pass's end listener
        // calls back here, so the two keep alternating.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Begin another animation to delete the text
                startDeleteAnimation(textView, text);
            }
        });
        animator.start();
    }

    // Method to start an animation to delete the text
    public void startDeleteAnimation(TextView textView, String text) {
        // Counts down from the length to 0. Setting a plain String here drops the per-character
        // colors the write pass applied.
        ValueAnimator animator = ValueAnimator.ofInt(text.length(), 0);
        animator.setDuration(2000); // Adjust as needed
        animator.addUpdateListener(animation -> {
            int currentIndex = (int) animation.getAnimatedValue();
            String updatedText = text.substring(0, currentIndex);
            textView.setText(updatedText);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Begin the write animation again
                animatedTextWriteDelete(textView, text);
            }
        });
        animator.start();
    }


    //**** Text Animation Effects
    public void fadeIn(TextView textView) {
        // Animates the decoded property from 0 to 1 over 1000 ms and plays once.
        ObjectAnimator animator = ObjectAnimator.ofFloat(textView,
                NPStringFog.decode(new byte[]{}, "", 5294), 0f, 1f);
        animator.setDuration(1000); // Adjust as needed
        animator.start();
    }

    public void fadeOut(TextView textView) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(textView,
                NPStringFog.decode(new byte[]{}, "", 880674371L), 1f, 0f);
        animator.setDuration(1000); // Adjust as needed
        animator.start();
    }

    public void blink(TextView textView) {
        // Keyframes 1, 0, 1 read the same in reverse, so each 500 ms pass, forward or back, dips
        // the value and returns it, with no end.
        ObjectAnimator animator = ObjectAnimator.ofFloat(textView,
                NPStringFog.decode(new byte[]{}, "", -330349068L), 1f, 0f, 1f);
        animator.setDuration(500); // Adjust as needed
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    public void slideUp(TextView textView) {
        // Moves the view down by its height before the animator starts, so it does not show at
        // rest for a frame. The animator's values then go from that height to 0.
        textView.setTranslationY(textView.getHeight());
        ObjectAnimator animator = ObjectAnimator.ofFloat(textView,
                NPStringFog.decode(new byte[]{}, "", true, false), textView.getHeight(), 0f);
        animator.setDuration(500); // Adjust as needed
        animator.start();
    }

    public void slideDown(TextView textView) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(textView,
                NPStringFog.decode(new byte[]{}, "", -7637), 0f, textView.getHeight());
        animator.setDuration(500); // Adjust as needed
        animator.start();
    }

    public void slideDownSmooth(TextView textView) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(textView,
                NPStringFog.decode(new byte[]{}, "", -8.5764205E08F), -textView.getHeight(), 0f);
        animator.setDuration(500); // Adjust as needed
        animator.start();
    }

    public void slideInFromLeft(TextView textView) {
        // Same idea as slideUp on the horizontal axis: the view is placed one width to the left
        // before values run from -width to 0.
        textView.setTranslationX(-textView.getWidth());
        ObjectAnimator animator = ObjectAnimator.ofFloat(textView,
                NPStringFog.decode(new byte[]{}, "", 341726139L), -textView.getWidth(), 0f);
        animator.setDuration(500); // Adjust as needed
        animator.start();
    }

    public void slideOutToRight(TextView textView) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(textView,
                NPStringFog.decode(new byte[]{}, "", 1.2278592E09F), 0f, textView.getWidth());
        animator.setDuration(500); // Adjust as needed
        animator.start();
    }

    public void rotate(TextView textView) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(textView,
                NPStringFog.decode(new byte[]{}, "", -9417), 0f, 360f);
        animator.setDuration(1000); // Adjust as needed
        animator.start();
    }

    public void scale(TextView textView) {
        // Two animators on separate decoded properties, each going 0 to 1, started back to back
        // with equal durations so they run together.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(textView,
                NPStringFog.decode(new byte[]{}, "", true), 0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(textView,
                NPStringFog.decode(new byte[]{}, "", true, false), 0f, 1f);
        scaleX.setDuration(500); // Adjust as needed
        scaleY.setDuration(500); // Adjust as needed
        scaleX.start();
        scaleY.start();
    }

    public void shake(TextView textView) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(textView,
                NPStringFog.decode(new byte[]{}, "", -732813780L), -10f, 10f);
        animator.setDuration(100); // Adjust as needed
        animator.setRepeatCount(5);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.start();
    }

    //**** Color and Gradient Effects
    public void changeColor(TextView textView, String color) {
        // ofArgb blends in ARGB space from the color parsed from the decoded string to the
        // caller's color. Color.parseColor throws IllegalArgumentException for a string it cannot
        // parse.
        ObjectAnimator colorAnimator = ObjectAnimator.ofArgb(textView, NPStringFog.decode(new byte[]{}, "", -9.65857251E08), Color.parseColor(NPStringFog.decode(new byte[]{}, "", false)), Color.parseColor(color));
        colorAnimator.setDuration(1000); // Adjust as needed
        colorAnimator.start();
    }

    // Gives each character a random color
    public void applyColorEffect(TextView textView, String text) {
        SpannableString spannableString = new SpannableString(text);
        for (int i = 0; i < text.length(); i++) {
            // Math.random() * 255.0 truncated to int gives 0 to 254 per channel.
            int color = Color.rgb((int) (Math.random() * 255.0), (int) (Math.random() * 255.0), (int) (Math.random() * 255.0));
            // An EXCLUSIVE_EXCLUSIVE span over [i, i + 1) covers exactly one char, and text
            // inserted beside it does not take the span.
            spannableString.setSpan(new ForegroundColorSpan(color), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
    }

    //**** Creative Effects
    public void bounce(TextView textView) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(textView,
                NPStringFog.decode(new byte[]{}, "", true), -50f, 0f);
        animator.setDuration(500); // Adjust as needed
        animator.setRepeatCount(1);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.start();
    }

    public void fallDown(TextView textView) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(textView,
                NPStringFog.decode(new byte[]{}, "", false), -200f, 0f);
        animator.setDuration(1000); // Adjust as needed
        animator.start();
    }

    public void flyUp(TextView textView) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(textView,
                NPStringFog.decode(new byte[]{}, "", 1.924227358E09), 0f, -200f);
        animator.setDuration(1000); // Adjust as needed
        animator.start();
    }

    public void flip(TextView textView) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(textView,
                NPStringFog.decode(new byte[]{}, "", false), 0f, 180f);
        animator.setDuration(1000); // Adjust as needed
        animator.start();
    }

    public void zoomIn(TextView textView) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(textView,
                NPStringFog.decode(new byte[]{}, "", -31104), 0.5f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(textView,
                NPStringFog.decode(new byte[]{}, "", 1.484889522E09), 0.5f, 1f);
        scaleX.setDuration(500); // Adjust as needed
        scaleY.setDuration(500); // Adjust as needed
        scaleX.start();
        scaleY.start();
    }

    public void zoomOut(TextView textView) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(textView,
                NPStringFog.decode(new byte[]{}, "", 3650), 1f, 0.5f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(textView,
                NPStringFog.decode(new byte[]{}, "", -8.322117E07F), 1f, 0.5f);
        scaleX.setDuration(500); // Adjust as needed
        scaleY.setDuration(500); // Adjust as needed
        scaleX.start();
        scaleY.start();
    }


    //Text effect special
    public void waterLikeColorMix(TextView textView) {
        // Define the water-like color transitions
        int[] waterColors = {0xFF006994, 0xFF0077BE, 0xFF40A4DF, 0xFF87CEEB, 0xFFB0E0E6};

        // With five keyframes, each 5000 ms pass splits into four equal 1250 ms segments between
        // neighboring colors, and REVERSE walks them back.
        ValueAnimator colorAnimator = ValueAnimator.ofArgb(waterColors[0], waterColors[1], waterColors[2], waterColors[3], waterColors[4]);
        colorAnimator.setDuration(5000); // Adjust duration as needed
        colorAnimator.setRepeatCount(ValueAnimator.INFINITE);
        colorAnimator.setRepeatMode(ValueAnimator.REVERSE);

        colorAnimator.addUpdateListener(animation -> {
            int color = (int) animation.getAnimatedValue();
            // Each update writes the blended color as the view's text color.
            textView.setTextColor(color);
        });

        colorAnimator.start();
    }

    public void titanicWave(TextView textView) {
        // A two-color blend, 2000 ms each way and repeating with no end.
        ValueAnimator colorAnimator = ValueAnimator.ofArgb(Color.BLUE, Color.RED);

        colorAnimator.setDuration(2000);
        colorAnimator.setRepeatCount(ValueAnimator.INFINITE);
        colorAnimator.setRepeatMode(ValueAnimator.REVERSE);

        colorAnimator.addUpdateListener(animation -> {
            int color = (int) animation.getAnimatedValue();
            textView.setTextColor(color);
        });

        colorAnimator.start();
    }


    // Alternating red and blue characters
    public void zebraText(TextView textView, String text) {
        SpannableString spannableString = new SpannableString(text);

        for (int i = 0; i < text.length(); i++) {
            // Even indexes are red and odd ones blue, so "abc" gives red, blue, red. Indexes count
            // UTF-16 chars, so a surrogate pair gets two spans.
            int color = (i % 2 == 0) ? Color.RED : Color.BLUE;
            spannableString.setSpan(new ForegroundColorSpan(color), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
    }


    //**** Text Background and Effects
    public void highlightText(TextView textView, String text, int color) {
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(color);
        // One span over the whole text; ForegroundColorSpan changes the glyph color, not the
        // background.
        spannableString.setSpan(highlightSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    public void blurText(TextView textView) {
        // A fixed half alpha on the whole view, with no animation.
        textView.setAlpha(0.5f);
    }

    public void colorTransition(TextView textView) {
        int[] colors = new int[]{Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE};
        // Five colors split each 3000 ms pass into four 750 ms segments, played forward and then
        // in reverse.
        ValueAnimator colorAnimator = ValueAnimator.ofArgb(colors[0], colors[1], colors[2], colors[3], colors[4]);
        colorAnimator.setDuration(3000); // Adjust as needed
        colorAnimator.setRepeatCount(ValueAnimator.INFINITE);
        colorAnimator.setRepeatMode(ValueAnimator.REVERSE);
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int color = (int) animation.getAnimatedValue();
                textView.setTextColor(color);
            }
        });
        colorAnimator.start();
    }

    public void animatedGradientText(TextView textView) {
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.RED, Color.BLUE});
        // The drawable becomes the view's background; the text paint is not touched.
        textView.setBackground(gradientDrawable);

        ValueAnimator animator = ValueAnimator.ofArgb(Color.RED, Color.BLUE);
        animator.setDuration(3000); // Adjust as needed
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(animation -> {
            // Each frame replaces the colors with the current red-to-blue blend on the left and
            // yellow on the right, so the constructor's red-blue pair shows only until the first
            // update. invalidateSelf then asks the view to redraw it.
            gradientDrawable.setColors(new int[]{(int) animation.getAnimatedValue(), Color.YELLOW});
            gradientDrawable.invalidateSelf();
        });
        animator.start();
    }

    //**** Text interactivity
    public void linkText(TextView textView, String text, String url) {
        // Builds markup from three decoded pieces placed around url and text, and parses the
        // result with Html.fromHtml.
        textView.setText(Html.fromHtml(NPStringFog.decode(new byte[]{}, "", 9.14540476E08) + url
                + NPStringFog.decode(new byte[]{}, "", 2.083007911E09) + text + NPStringFog.decode(new byte[]{}, "", -511715301L)));
        // LinkMovementMethod makes the spans from the parsed markup respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //Auto typing
    public void autoTyping(TextView textView, String text){
        textView.setText("");
        // A one-element array lets the lambda change the counter, because captured locals must be
        // effectively final.
        final int[] currentIndex = {0};
        // A background thread paces the typing with sleep, while each step posts back to the view
        // so setText runs on the UI thread.
        new Thread(() -> {
            while (currentIndex[0] < text.length()) {
                // end is copied into a local so each posted runnable keeps its own length instead
                // of reading the counter later; for "hi" the posts show "h" and then "hi".
                int end = currentIndex[0] + 1;
                textView.post(() -> textView.setText(text.substring(0, end)));
                currentIndex[0]++;
                try {
                    // 100 ms per character, so a 20-character text takes about 2 s.
                    Thread.sleep(100); // Adjust the delay
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    //**** Apply animation shape ready
    public void apply3DEffect(TextView textView) {
        // Black shadow with radius 5, offset 10 right and 10 down.
        textView.setShadowLayer(5, 10, 10, Color.BLACK);

        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(textView, NPStringFog.decode(new byte[]{}, "", 1.6027174E9f), 0, 360);
        rotationAnimator.setDuration(2000);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // RESTART jumps back to 0 after each 360, so the turn keeps one direction.
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotationAnimator.start();

        textView.post(() -> {
            // A diagonal gradient from top-left to bottom-right, white through gray to dark gray,
            // using the size read inside the posted runnable.
            LinearGradient gradient = new LinearGradient(0, 0,
                    textView.getWidth(), textView.getHeight(), new int[]{Color.WHITE, Color.GRAY, Color.DKGRAY},
                    null, Shader.TileMode.CLAMP);
            textView.getPaint().setShader(gradient);
        });
    }

    public void apply3DBoxEffect(TextView textView) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(4000);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // Size is read on every frame, so a resize during the animation is picked up.
            float width = textView.getWidth();
            float height = textView.getHeight();

            // At value 0 the gradient runs from (0, 0) to (width, height); at 0.5 both ends sit at
            // x = width / 2, so it changes only with y; at 1 it runs from (width, 0) to (0,
            // height). MIRROR reflects the colors past both ends.
            LinearGradient gradient = new LinearGradient(
                    width * value, 0,
                    width * (1 - value), height,
                    new int[]{Color.LTGRAY, Color.GRAY, Color.DKGRAY},
                    null, Shader.TileMode.MIRROR
            );
            textView.getPaint().setShader(gradient);
            // Changing the paint's shader does not redraw by itself, so each frame invalidates.
            textView.invalidate();
        });
        animator.start();
    }

    public void glowEffect(TextView textView) {
        // Switches the view to a software layer, then adds a yellow shadow of radius 10 with no
        // offset, so it spreads evenly around the glyphs.
        textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        textView.setShadowLayer(10, 0, 0, Color.YELLOW);
    }


    //text animation shape ready
    public void applyShapeReadyTextEffect(TextView textView) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(4000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // Rebuilds from getText().toString(), which drops the previous frame's spans before
            // new ones carrying the current progress are added.
            textView.setText(applyColorSpan(textView.getText().toString(), value), TextView.BufferType.SPANNABLE);
        });
        animator.start();
    }

    private CharSequence applyColorSpan(String text, float progress) {
        SpannableString spannableString = new SpannableString(text);
        for (int i = 0; i < text.length(); i++) {
            // One span object per char, each holding the same progress.
            ShapeReadySpan span = new ShapeReadySpan(progress);
            spannableString.setSpan(span, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * UpdateAppearance marks a span that changes only drawing, not layout; updateDrawState gets
     * the paint before the text it covers is drawn.
     */
    private static class ShapeReadySpan extends CharacterStyle implements UpdateAppearance {
        private final float progress;

        ShapeReadySpan(float progress) {
            this.progress = progress;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            int[] colors = new int[]{Color.RED, 0xFFFF7F00, Color.YELLOW, Color.GREEN, Color.BLUE, 0xFF4B0082, 0xFF8B00FF};
            float[] positions = new float[]{0f, 0.16f, 0.33f, 0.5f, 0.66f, 0.83f, 1f};
            // The gradient length is the measured width of a decoded string at the paint's current
            // text size.
            LinearGradient shader = new LinearGradient(0, 0, tp.measureText(NPStringFog.decode(new byte[]{}, "", -2.04155399E08)), 0, colors, positions, Shader.TileMode.MIRROR);
            tp.setShader(shader);
            tp.setTextAlign(Paint.Align.CENTER);
            // STROKE with width 4 draws glyph outlines. The black color applies only where no
            // shader is set, and a shader is set again below.
            tp.setStyle(Paint.Style.STROKE);
            tp.setStrokeWidth(4f);
            tp.setColor(Color.BLACK);
            tp.setShader(null);
            tp.setShadowLayer(5, 0, 0, Color.BLACK);
            tp.setShader(shader);

            // Rotate the gradient start point by the progress angle
            double angle = 360f * progress;
            float dx = (float) Math.cos(Math.toRadians(angle)) * tp.measureText(NPStringFog.decode(new byte[]{}, "", false));
            float dy = (float) Math.sin(Math.toRadians(angle)) * tp.measureText(NPStringFog.decode(new byte[]{}, "", true));
            // Runs from (dx, dy) back to the origin with REPEAT tiling, and replaces the earlier
            // shader as the one used to draw.
            LinearGradient shader2 = new LinearGradient(dx, dy, 0, 0, colors, positions, Shader.TileMode.REPEAT);
            tp.setShader(shader2);
        }
    }
}
