/*
 * Stand-in for the SVGA animation player's parser (com.opensource.svgaplayer), which no registry serves.
 * It keeps the shrunk names its caller uses: SVGAParser.e_4.b() is the shared parser, t(Context) initialises it.
 */
package com.opensource.svgaplayer;

import android.content.Context;

public class SVGAParser {
    public static final Companion e_4 = new Companion();
    private static final SVGAParser SHARED = new SVGAParser();

    private Context context;

    public void t(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public static class Companion {
        public SVGAParser b() {
            return SHARED;
        }
    }
}
