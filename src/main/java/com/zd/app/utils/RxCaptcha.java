/*
 * A builder for a captcha bitmap: each setter changes a field and returns the same instance, and
 * createBitmap picks a random code from the chosen character set, draws it in random colors on a
 * solid background, then adds random lines. The last code drawn is kept, so getCode must be read
 * after into or createBitmap; before that it returns the empty initial code. Each color channel is
 * drawn below 200, so no character or line is fully bright.
 */
package com.zd.app.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

import java.util.Random;

/**
 * Draws an image code: random characters over noise lines, built step by step.
 */
public class RxCaptcha {
    public enum TYPE {NUMBER, LETTER, CHARS}

    private static final String DIGITS = "0123456789";
    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private final Random random = new Random();
    private int backColor = 0xFFFFFF;
    private int colorCount = 1;
    private int lineCount = 0;
    private int codeLength = 4;
    private int width = 200;
    private int height = 70;
    private TYPE type = TYPE.NUMBER;
    private String code = "";

    public static RxCaptcha build() {
        return new RxCaptcha();
    }

    public RxCaptcha backColor(int color) {
        backColor = color;
        return this;
    }

    public RxCaptcha colorCount(int count) {
        // At least one color is kept, so the modulo in createBitmap never divides by zero.
        colorCount = Math.max(1, count);
        return this;
    }

    public RxCaptcha lineCount(int count) {
        lineCount = count;
        return this;
    }

    public RxCaptcha codeLength(int length) {
        codeLength = length;
        return this;
    }

    public RxCaptcha size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public RxCaptcha type(TYPE type) {
        this.type = type;
        return this;
    }

    public String getCode() {
        return code;
    }

    public Bitmap into(ImageView imageView) {
        Bitmap bitmap = createBitmap();
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
        return bitmap;
    }

    public Bitmap createBitmap() {
        String chars = type == TYPE.NUMBER ? DIGITS : type == TYPE.LETTER ? LETTERS : DIGITS + LETTERS;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < codeLength; i++) {
            builder.append(chars.charAt(random.nextInt(chars.length())));
        }
        code = builder.toString();
        int[] colors = new int[colorCount];
        for (int i = 0; i < colorCount; i++) {
            colors[i] = Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200));
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The OR forces full alpha, so a color given as 0xRRGGBB, like the white default 0xFFFFFF,
        // is drawn opaque.
        canvas.drawColor(0xFF000000 | backColor);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(height * 0.6f);
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(colors[i % colorCount]);
            // Characters are spaced evenly: with width 200 and length 4 they start at x 15, 65,
            // 115 and 165; Math.max keeps the divisor at least 1 when codeLength is 0.
            canvas.drawText(String.valueOf(code.charAt(i)), width * (i + 0.3f) / Math.max(1, codeLength), height * 0.7f, paint);
        }
        for (int i = 0; i < lineCount; i++) {
            // Line colors cycle through the same palette as the characters.
            paint.setColor(colors[i % colorCount]);
            canvas.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width), random.nextInt(height), paint);
        }
        return bitmap;
    }
}
